package com.i90.app.model.wyh.live;

/**
 * Kinds of live room entry; LiveRoom defaults to COMMON, not UNKNOW.
 */
public enum LiveEntryType {
	UNKNOW,
	COMMON ,   //普通直播
	LIVEHERALD // 直播预告
}
