/*
 * Plugs VideoType into EnumJsonDeserializer and names COMMON, not UNKNOW, as the default constant.
 */
package com.i90.app.model.wyhmedia;

import com.i90.app.model.EnumJsonDeserializer;

public class VideoTypeDeserializer extends
		EnumJsonDeserializer<VideoType> {

	@Override
	public Class<? extends Enum> getEnumType() {
		return VideoType.class;
	}

	@Override
	public VideoType getDefaultEnum() {
		return VideoType.COMMON;
	}

}
