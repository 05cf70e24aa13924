/*
 * Receives the end of a task run through one callback per outcome (success, exception or stop),
 * each given the report of that kind.
 */
package com.weldatia.utils.engine;

/**
 * Task run listener. 
 * 
 */
public interface TaskRunListener {
	public void runFinishedBySuccess(final TaskRunSuccessReport report);
	public void runFinishedByExceptin(final TaskRunExceptionReport report);
	public void runFinishedByStop(final TaskRunStopReport report);
}
