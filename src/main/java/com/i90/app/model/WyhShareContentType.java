package com.i90.app.model;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@JsonDeserialize(using=WyhShareContentTypeDeserializer.class)
public enum WyhShareContentType {
	UNKNOW,
	VIDEO,    //视频
	RWD_ACTIVITY,     //活动，点赞返荣誉的活动
	WORKUNION,   //小圈子
	LIVE,     //直播
	USERPROFILE,  //名片
	JOB,  //普通岗位
	JOB_PROJECT_LIST, //订单列表
	/**
	 * The trailing comma is legal, so constants can be appended after it.
	 */
	JOB_PROJECT,     //订单
}
