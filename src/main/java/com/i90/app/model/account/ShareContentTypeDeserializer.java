/*
 * Connects ShareContentType to the shared enum reader from the parent package with unknow as the
 * fallback, so "agentjob" in lower case reads as unknow.
 */
package com.i90.app.model.account;

import com.i90.app.model.EnumJsonDeserializer;

public class ShareContentTypeDeserializer extends EnumJsonDeserializer<ShareContentType>{

	@Override
	public Class<? extends Enum> getEnumType() {
		return ShareContentType.class;
	}

	@Override
	public ShareContentType getDefaultEnum() {
		return ShareContentType.unknow;
	}

}
