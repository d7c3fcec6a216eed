/*
 * Gives the shared enum deserializer ForumReplyType with unknow as its default, not the common
 * value that the ForumReply constructor uses.
 */
package com.i90.app.model.sns;

import com.i90.app.model.EnumJsonDeserializer;

public class ForumReplyTypeDeserializer extends
		EnumJsonDeserializer<ForumReplyType> {

	@Override
	public Class<? extends Enum> getEnumType() {
		return ForumReplyType.class;
	}

	@Override
	public ForumReplyType getDefaultEnum() {
		return ForumReplyType.unknow;
	}

}
