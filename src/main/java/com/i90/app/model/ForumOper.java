package com.i90.app.model;

/**
 * 话题操作
 */
public enum ForumOper {
	/**
	 * Add and delete constants pair up for forums and for replies.
	 */
	unknow,
	addforum, // 发表
	delforum, // 删除
	addreply, // 回复
	delreply;// 删除回复
}
