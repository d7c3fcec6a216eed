/*
 * Video kinds read from JSON through VideoTypeDeserializer, with UNKNOW at ordinal 0.
 */
package com.i90.app.model.wyhmedia;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * 视频类型<br/>
 * COMMON：一般<br/>
 * PROFILE：个人信息视频<br/>
 */
@JsonDeserialize(using = VideoTypeDeserializer.class)
public enum VideoType {
	UNKNOW,
	COMMON,
	PROFILE
}
