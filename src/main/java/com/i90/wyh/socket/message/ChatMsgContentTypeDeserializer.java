/*
 * Supplies ChatMsgContentType and its UNKNOW constant to EnumJsonDeserializer as the enum type and
 * the default value.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.EnumJsonDeserializer;

public class ChatMsgContentTypeDeserializer extends EnumJsonDeserializer<ChatMsgContentType> {

	@Override
	public Class<? extends Enum> getEnumType() {
		return ChatMsgContentType.class;
	}

	@Override
	public ChatMsgContentType getDefaultEnum() {
		return ChatMsgContentType.UNKNOW;
	}

}
