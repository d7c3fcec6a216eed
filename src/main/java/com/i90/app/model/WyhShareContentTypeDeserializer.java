/*
 * Connects WyhShareContentType to the shared enum reader; because its constants are upper case, a
 * lower-case "video" falls back to UNKNOW.
 */
package com.i90.app.model;

public class WyhShareContentTypeDeserializer  extends EnumJsonDeserializer<WyhShareContentType>{

	@Override
	public Class<? extends Enum> getEnumType() {
		return WyhShareContentType.class;
	}

	@Override
	public WyhShareContentType getDefaultEnum() {
		return WyhShareContentType.UNKNOW;
	}
	
	
}
