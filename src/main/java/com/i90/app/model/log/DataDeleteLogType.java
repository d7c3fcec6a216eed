package com.i90.app.model.log;

/**
 * unknow is declared first, so it holds ordinal 0.
 */
public enum DataDeleteLogType {
	/**
	 * 未知
	 */
	unknow,
	/**
	 * 论坛主贴
	 */
	forum, 
	/**
	 * 论坛楼层贴
	 */
	forumReply,
	/**
	 * 评论
	 */
	ecomment,
	/**
	 * 评论回复
	 */
	ecommentReply
}
