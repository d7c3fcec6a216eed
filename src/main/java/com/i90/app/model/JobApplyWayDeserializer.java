/*
 * Connects JobApplyWay to the shared enum reader, so "tel" reads as tel and "email" reads as
 * unknow.
 */
package com.i90.app.model;

public class JobApplyWayDeserializer extends EnumJsonDeserializer<JobApplyWay> {

	@Override
	public Class<? extends Enum> getEnumType() {
		return JobApplyWay.class;
	}

	@Override
	public JobApplyWay getDefaultEnum() {
		return JobApplyWay.unknow;
	}
}
