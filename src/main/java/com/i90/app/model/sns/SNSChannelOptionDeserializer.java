/*
 * Gives the shared enum deserializer SNSChannelOption with CLIENT_RW as its default, the same
 * value as SNSChannel's field initializer.
 */
package com.i90.app.model.sns;

import com.i90.app.model.EnumJsonDeserializer;

public class SNSChannelOptionDeserializer extends
		EnumJsonDeserializer<SNSChannelOption> {

	@Override
	public Class<? extends Enum> getEnumType() {
		return SNSChannelOption.class;
	}

	@Override
	public SNSChannelOption getDefaultEnum() {
		return SNSChannelOption.CLIENT_RW;
	}

}
