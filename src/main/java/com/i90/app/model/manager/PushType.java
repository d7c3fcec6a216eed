package com.i90.app.model.manager;

/**
 * Ordinals follow declaration order, so inserting a constant before another shifts that constant's
 * ordinal.
 */
public enum PushType {
	/**
	 * 未知
	 */
	unknow,
	/**
	 * 论坛消息推送
	 */
	forumMessage,
	/**
	 * 打开链接
	 */
	link,
	/**
	 * 打开求职应用
	 */
	job,
	/**
	 * 聊天推送
	 */
	chat,
	/**
	 * 有新的评论（回复了我的活动）
	 */
	replyActivity,
	/**
	 * 有新的评论（回复了我的新闻）
	 */
	replyNews,
	/**
	 * 有新的评论（新公司匹配）
	 */
	reEnterPriseComment,
	
	/**
	 * 通用消息
	 */
	custom,

	/**
	 * 频道列表
	 */
	SNSChannel,
	
	/**
	 * 活动
	 */
	activity,
	/**
	 * 直播
	 */
	live,
	/**
	 * 直播头条
	 */
	liveHerald,
	/**
	 * 网页
	 */
	web,
	/**
	 * 	工会
	 */
	workUnion,
	/**
	 * 	个人主页
	 */
	userHome,
	/**
	 * 视频
	 */
	video,
	
	bProject;
	
	
}
