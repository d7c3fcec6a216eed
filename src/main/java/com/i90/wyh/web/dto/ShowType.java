package com.i90.wyh.web.dto;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * 整个应用中共用。
 */
@JsonDeserialize(using = ShowTypeJsonDeserializer.class)
public enum ShowType {
	/**
	 * 未知类型
	 */
	unknow,
	/**
	 * 普通用户上传的作品
	 */
	common,
	/**
	 * 活动上传的作品
	 */
	activity,
	/**
	 * 精选作品
	 */
	excellent,
	/**
	 * 打赏作品
	 */
	reward,
	/**
	 * 合集
	 */
	collection,
	/**
	 * 直播间
	 */
	liveroom;
}
