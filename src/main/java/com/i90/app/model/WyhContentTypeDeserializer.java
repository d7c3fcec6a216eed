/*
 * Connects WyhContentType to the shared enum reader, so an unmatched name such as "Video" defaults
 * to unknow.
 */
package com.i90.app.model;

public class WyhContentTypeDeserializer extends EnumJsonDeserializer<WyhContentType>{

	@Override
	public Class<? extends Enum> getEnumType() {
		return WyhContentType.class;
	}

	@Override
	public WyhContentType getDefaultEnum() {
		return WyhContentType.unknow;
	}

}
