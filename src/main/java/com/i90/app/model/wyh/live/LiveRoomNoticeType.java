/*
 * Notice kinds for a live room; besides UNKNOW, only the chat system notice.
 */
package com.i90.app.model.wyh.live;

public enum LiveRoomNoticeType {
	UNKNOW,
	CHAT_SYS_NOTICE //聊天公告,系统提示
}
