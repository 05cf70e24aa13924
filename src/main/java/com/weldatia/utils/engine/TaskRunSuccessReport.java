/*
 * Holds the outcome of one task run that ended in success: the task's code and class, its string
 * parameters and result, and its start and end times. Values are gathered in the nested Builder,
 * and build hands the builder to the constructor. The constructor takes each field through
 * DomainUtils, then runs guardInvariants so that a missing code, class or timestamp is caught
 * before the report is used. Accessors only read the fields, and equality, hash and text form are
 * computed by reflection over all six fields.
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
 * Task success report.
 * 
 *
 */
public class TaskRunSuccessReport { 

    private String code;
    private String taskClass;
    private Map<String, String> parameters;
    private Map<String, String> result;
    private Date startTimestamp;
    private Date endTimestamp;
    
    public static class Builder {
        private String code;
        private String taskClass;
        /**
         * Both maps start empty, so a report built without setParameters or setResult still passes
         * the map checks and returns empty maps, not null.
         */
        private Map<String, String> parameters = new HashMap<String, String>();
        private Map<String, String> result = new HashMap<String, String>();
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
            this.parameters = DomainUtils.softCopyMap(parameters);
            return this;
        }
        public Builder setResult(Map<String, String> result) {
            this.result = DomainUtils.softCopyMap(result);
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
        public TaskRunSuccessReport build() {
            return new TaskRunSuccessReport(this);
        }
    }
    
	public TaskRunSuccessReport(Builder builder) {
	    code = builder.code;
	    taskClass = builder.taskClass;
	    parameters = DomainUtils.softCopyUnmodifiableMap(builder.parameters);
	    result = DomainUtils.softCopyUnmodifiableMap(builder.result);
	    startTimestamp = DomainUtils.copyDate(builder.startTimestamp);
	    endTimestamp = DomainUtils.copyDate(builder.endTimestamp);
        // Runs after every field is assigned, since the checks read the report's own fields and
        // not the builder's.
        guardInvariants();
	}
    
    private void guardInvariants() {
        ValidationUtils.guardNotEmpty(code, "code cannot be empty");
        ValidationUtils.guardNotEmpty(taskClass, "taskClass cannot be empty");
        ValidationUtils.guardNotEmptyNullMap(parameters, "parameters cannot have empty key or null value");
        ValidationUtils.guardNotEmptyNullMap(result, "result cannot have empty key or null value");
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

    public Map<String, String> getResult() {
        return result;
    }

    public Date getStartTimestamp() {
        return startTimestamp;
    }

    public Date getEndTimestamp() {
        return endTimestamp;
    }
    
    /**
     * Takes the difference of the two Date values in milliseconds since the epoch; a start of 1000
     * and an end of 4500 give 3500.
     */
    public long getDuration() {
    	return endTimestamp.getTime() - startTimestamp.getTime();
    }

	@Override
	public int hashCode() {
		// Reflection covers every field, so two reports with equal strings, maps and dates are
		// equal and hash alike, and a field added later joins the comparison without further code.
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
