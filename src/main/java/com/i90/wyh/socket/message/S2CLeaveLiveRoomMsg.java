/*
 * Server message with id 40118 for a user leaving a room, carrying that user's display info and
 * the online count.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

@MessageEntity(id = MessageIdConst.ID_S2CLeaveLiveRoomMsg)
public class S2CLeaveLiveRoomMsg extends BaseMessage {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Unlike S2CEnterLiveRoomMsg, this message has no roomId field.
	 */
	private WyhUserBaseShowInfo uinfo;
	private int onlineCnt;
	
	public WyhUserBaseShowInfo getUinfo() {
		return uinfo;
	}
	public void setUinfo(WyhUserBaseShowInfo uinfo) {
		this.uinfo = uinfo;
	}
	public int getOnlineCnt() {
		return onlineCnt;
	}
	public void setOnlineCnt(int onlineCnt) {
		this.onlineCnt = onlineCnt;
	}

}
