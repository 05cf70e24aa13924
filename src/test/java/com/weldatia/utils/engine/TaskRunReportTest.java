/*
 * Checks the report classes. For a success report it checks duration, value equality and rejection
 * of bad fields; for an exception report and a stop report it checks the kept throwable, the
 * duration and rejection of a missing field. Each case starts from a builder with valid values and
 * changes one field.
 */
package com.weldatia.utils.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Collections;
import java.util.Date;

import org.junit.Test;

public class TaskRunReportTest {

	/**
	 * Returns a fresh builder on each call, so a field changed in one assertion never leaks into
	 * the next; 1000 to 4500 ms gives the 3500 checked below.
	 */
	private static TaskRunSuccessReport.Builder success() {
		return new TaskRunSuccessReport.Builder().setCode("run-1").setTaskClass("com.example.Task")
				.setParameters(Collections.singletonMap("input", "a.png")).setResult(Collections.singletonMap("frames", "3"))
				.setStartTimestamp(new Date(1000)).setEndTimestamp(new Date(4500));
	}

	@Test
	public void successReportGivesItsDurationEqualsAReportBuiltAlikeAndRefusesBadFields() {
		TaskRunSuccessReport report = success().build();
		assertEquals(3500, report.getDuration());
		assertEquals(success().build(), report);
		assertEquals(success().build().hashCode(), report.hashCode());

		assertThrows(IllegalArgumentException.class, () -> success().setCode("").build());
		assertThrows(IllegalArgumentException.class, () -> success().setParameters(Collections.singletonMap("", "a.png")).build());
		assertThrows(IllegalArgumentException.class, () -> success().setParameters(Collections.<String, String>singletonMap("input", null)).build());
	}

	@Test
	public void exceptionAndStopReportsKeepTheirRunAndRefuseMissingFields() {
		IllegalStateException failure = new IllegalStateException("disk full");
		TaskRunExceptionReport.Builder exception = new TaskRunExceptionReport.Builder().setCode("run-2").setTaskClass("com.example.Task")
				.setException(failure).setStartTimestamp(new Date(1000)).setEndTimestamp(new Date(1250));
		TaskRunExceptionReport report = exception.build();
		assertSame(failure, report.getException());
		assertEquals(250, report.getDuration());
		// Reuses the builder already built from; report was made first, so it keeps its throwable.
		assertThrows(IllegalArgumentException.class, () -> exception.setException(null).build());

		// Parameters are left at their empty default, so the empty taskClass alone makes build
		// fail.
		assertThrows(IllegalArgumentException.class, () -> new TaskRunStopReport.Builder().setCode("run-3").setTaskClass("")
				.setStartTimestamp(new Date(1000)).setEndTimestamp(new Date(2000)).build());
	}

}
