/*
 * Connects LinkType to the shared enum reader; any unmatched name, such as "web" in lower case,
 * becomes EMPTY.
 */
package com.i90.app.model;

public class LinkTypeDeserializer extends EnumJsonDeserializer<LinkType> {

	@Override
	public Class<? extends Enum> getEnumType() {
		return LinkType.class;
	}

	@Override
	public LinkType getDefaultEnum() {
		return LinkType.EMPTY;
	}
}
