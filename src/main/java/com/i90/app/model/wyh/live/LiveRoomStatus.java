/*
 * Lifecycle states of a LiveRoom, which starts at CREATE by default.
 */
package com.i90.app.model.wyh.live;

public enum LiveRoomStatus {
	UNKNOW,
	CREATE,
	PLAYING,
	SHUTDOWN,
	SESSION_CLOSED, //通信会话断开
	SESSION_BACKEND //用户后台
}
