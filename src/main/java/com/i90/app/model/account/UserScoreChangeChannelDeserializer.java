/*
 * Plugs UserScoreChangeChannel into the shared EnumJsonDeserializer by naming the enum class and
 * giving unknow as its default constant.
 */
package com.i90.app.model.account;

import com.i90.app.model.EnumJsonDeserializer;

public class UserScoreChangeChannelDeserializer extends EnumJsonDeserializer<UserScoreChangeChannel> {
	@Override
	public Class<? extends Enum> getEnumType() {
		return UserScoreChangeChannel.class;
	}

	@Override
	public UserScoreChangeChannel getDefaultEnum() {
		return UserScoreChangeChannel.unknow;
	}
}
