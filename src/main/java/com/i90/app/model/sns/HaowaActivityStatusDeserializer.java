/*
 * Gives the shared enum deserializer HaowaActivityStatus with UNKNOW as its default, the enum's
 * first constant.
 */
package com.i90.app.model.sns;

import com.i90.app.model.EnumJsonDeserializer;

public class HaowaActivityStatusDeserializer extends
		EnumJsonDeserializer<HaowaActivityStatus> {

	@Override
	public Class<? extends Enum> getEnumType() {
		return HaowaActivityStatus.class;
	}

	@Override
	public HaowaActivityStatus getDefaultEnum() {
		return HaowaActivityStatus.UNKNOW;
	}

}
