package com.i90.app.model.job;

/**
 * Kinds of content a reply can come from.
 */
public enum ReplySource {
	snstalk, // 话题
	ep, // 企业
	news, // 资讯
	activity, // 活动
	wyhvideo// 拍客

}
