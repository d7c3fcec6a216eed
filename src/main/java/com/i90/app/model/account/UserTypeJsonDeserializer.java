/*
 * Plugs UserType into the shared EnumJsonDeserializer, giving unknow as its default constant.
 */
package com.i90.app.model.account;

import com.i90.app.model.EnumJsonDeserializer;

public class UserTypeJsonDeserializer  extends EnumJsonDeserializer<UserType>{
	@Override
	public Class<? extends Enum> getEnumType() {
		return UserType.class;
	}

	@Override
	public UserType getDefaultEnum() {
		return UserType.unknow;
	}

}
