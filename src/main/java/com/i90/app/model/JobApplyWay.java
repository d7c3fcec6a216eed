/*
 * Ways to apply for a job, online or by phone; unmatched JSON names read as unknow.
 */
package com.i90.app.model;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using=JobApplyWayDeserializer.class)
public enum JobApplyWay {
	unknow,
	apply,//在线申请
	tel;//拨打Tel
}
