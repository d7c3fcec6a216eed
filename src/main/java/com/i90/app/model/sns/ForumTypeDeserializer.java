/*
 * Gives the shared enum deserializer ForumType with common as its default, since ForumType has no
 * unknow constant.
 */
package com.i90.app.model.sns;

import com.i90.app.model.EnumJsonDeserializer;

public class ForumTypeDeserializer extends
		EnumJsonDeserializer<ForumType> {

	@Override
	public Class<? extends Enum> getEnumType() {
		return ForumType.class;
	}

	@Override
	public ForumType getDefaultEnum() {
		return ForumType.common;
	}

}
