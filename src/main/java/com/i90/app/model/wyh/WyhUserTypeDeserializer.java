/*
 * Binds WyhUserType to the shared enum JSON deserializer, giving COMMON rather than UNKNOW as the
 * default.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.EnumJsonDeserializer;

public class WyhUserTypeDeserializer extends EnumJsonDeserializer<WyhUserType> {

	@Override
	public Class<? extends Enum> getEnumType() {
		return WyhUserType.class;
	}

	@Override
	public WyhUserType getDefaultEnum() {
		return WyhUserType.COMMON;
	}
}
