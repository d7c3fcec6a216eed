package com.i90.app.model.account;

/**
 * muteTalk and muteEComment follow lock, and keeping this order preserves ordinal().
 */
public enum UserStatus {
	unknow,
	normal,
	mute,
	lock//锁定
	,muteTalk//禁言发帖
	,muteEComment//禁言自动评论
	;
}
