/*
 * Job status values whose Jackson reading goes through UserJobStatusDeserializer.
 */
package com.i90.app.model.job;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using = UserJobStatusDeserializer.class)
public enum UserJobStatus {
	UNKNOW, ENTRY, LEAVE
}
