/*
 * Plugs UserCashChangeChannel into the shared EnumJsonDeserializer by naming the enum class and
 * giving UNKNOW as its default constant.
 */
package com.i90.app.model.account;

import com.i90.app.model.EnumJsonDeserializer;

public class UserCashChangeChannelDeserializer extends
		EnumJsonDeserializer<UserCashChangeChannel> {
	@Override
	public Class<? extends Enum> getEnumType() {
		return UserCashChangeChannel.class;
	}

	@Override
	public UserCashChangeChannel getDefaultEnum() {
		return UserCashChangeChannel.UNKNOW;
	}

}
