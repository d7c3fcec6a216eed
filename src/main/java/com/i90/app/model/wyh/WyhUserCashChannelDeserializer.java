/*
 * Binds the cash channel enum to the shared enum JSON deserializer, supplying the enum class and
 * UNKNOW as the default.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.EnumJsonDeserializer;

public class WyhUserCashChannelDeserializer extends EnumJsonDeserializer<WyhUserCashChannel> {

	@Override
	public Class<? extends Enum> getEnumType() {
		return WyhUserCashChannel.class;
	}

	@Override
	public WyhUserCashChannel getDefaultEnum() {
		return WyhUserCashChannel.UNKNOW;
	}

}
