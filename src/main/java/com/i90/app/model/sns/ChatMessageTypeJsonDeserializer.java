/*
 * Gives the shared enum deserializer the ChatMessageType class and unknow as its default enum
 * value.
 */
package com.i90.app.model.sns;

import com.i90.app.model.EnumJsonDeserializer;

public class ChatMessageTypeJsonDeserializer extends
		EnumJsonDeserializer<ChatMessageType> {

	@Override
	public Class<? extends Enum> getEnumType() {
		return ChatMessageType.class;
	}

	@Override
	public ChatMessageType getDefaultEnum() {
		return ChatMessageType.unknow;
	}

}
