/*
 * Record of a task run that ended with an exception. A Builder collects the code, task class,
 * parameters, throwable and start and end times, and the constructor copies them and throws if any
 * is missing or empty. Equality, hash and text form are derived reflectively from all fields, and
 * getDuration subtracts the start time from the end time.
 */
package com.weldatia.utils.engine;

import com.weldatia.utils.DomainUtils;
import com.weldatia.utils.ValidationUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Task exception report.
 * 
 *
 */
public class TaskRunExceptionReport { 

    private String code;
    private String taskClass;
    private Map<String, String> parameters;
    /**
     * Kept by reference, not copied; reflective equals compares it with Throwable's identity
     * equals, so two reports are equal only when they hold the same throwable instance.
     */
    private Throwable exception;
    private Date startTimestamp;
    private Date endTimestamp;
    
    public static class Builder {
        private String code;
        private String taskClass;
        /**
         * Defaults to an empty map, which passes the guard, so parameters may be left unset;
         * setParameters(null) stores null here, and build then fails.
         */
        private Map<String, String> parameters = new HashMap<String, String>();
        private Throwable exception;
        private Date startTimestamp;
        private Date endTimestamp;
        public Builder setCode(String code) {
            this.code = code;
            return this;
        }
        public Builder setTaskClass(String taskClass) {
            this.taskClass = taskClass;
            return this;
        }
        public Builder setParameters(Map<String, String> parameters) {
            // Copied on entry, so later changes to the caller's map do not reach the builder.
            this.parameters = DomainUtils.softCopyMap(parameters);
            return this;
        }
        public Builder setException(Throwable exception) {
            this.exception = exception;
            return this;
        }
        public Builder setStartTimestamp(Date startTimestamp) {
            this.startTimestamp = DomainUtils.copyDate(startTimestamp);
            return this;
        }
        public Builder setEndTimestamp(Date endTimestamp) {
            this.endTimestamp = DomainUtils.copyDate(endTimestamp);
            return this;
        }
        /**
         * May be called repeatedly; each call builds an independent report from the builder's
         * current values.
         */
        public TaskRunExceptionReport build() {
            return new TaskRunExceptionReport(this);
        }
    }
    
	public TaskRunExceptionReport(Builder builder) {
	    code = builder.code;
	    taskClass = builder.taskClass;
	    // A read-only view over a fresh copy, so neither the builder nor the caller can change the
	    // report's parameters afterwards.
	    parameters = DomainUtils.softCopyUnmodifiableMap(builder.parameters);
	    exception = builder.exception;
	    startTimestamp = DomainUtils.copyDate(builder.startTimestamp);
	    endTimestamp = DomainUtils.copyDate(builder.endTimestamp);
        // Runs after every field is assigned, so a failure throws IllegalArgumentException out of
        // build and no report escapes.
        guardInvariants();
	}
    
    private void guardInvariants() {
        ValidationUtils.guardNotEmpty(code, "code cannot be empty");
        ValidationUtils.guardNotEmpty(taskClass, "taskClass cannot be empty");
        ValidationUtils.guardNotEmptyNullMap(parameters, "parameters cannot have empty key or null value");
        ValidationUtils.guardNotNull(exception, "exception cannot be null");
        ValidationUtils.guardNotNull(startTimestamp, "startTimestamp cannot be null");
        ValidationUtils.guardNotNull(endTimestamp, "endTimestamp cannot be null");
    }

    public String getCode() {
        return code;
    }

    public String getTaskClass() {
        return taskClass;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public Throwable getException() {
        return exception;
    }

    public Date getStartTimestamp() {
        return startTimestamp;
    }

    public Date getEndTimestamp() {
        return endTimestamp;
    }
    
    /**
     * End minus start in milliseconds; for example, 1000 and 1250 give 250. The guards do not
     * order the two times, so an earlier end gives a negative value.
     */
    public long getDuration() {
    	return endTimestamp.getTime() - startTimestamp.getTime();
    }

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this);
	}
    
}
