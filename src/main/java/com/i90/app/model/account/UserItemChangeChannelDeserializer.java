/*
 * Plugs UserItemChangeChannel into the shared EnumJsonDeserializer by naming the enum class and
 * giving unknow as its default constant.
 */
package com.i90.app.model.account;

import com.i90.app.model.EnumJsonDeserializer;

public class UserItemChangeChannelDeserializer extends EnumJsonDeserializer<UserItemChangeChannel> {
	@Override
	public Class<? extends Enum> getEnumType() {
		return UserItemChangeChannel.class;
	}

	@Override
	public UserItemChangeChannel getDefaultEnum() {
		return UserItemChangeChannel.unknow;
	}
}
