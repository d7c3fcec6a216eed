/*
 * Server message with id 40117 announcing that a user entered a room. It carries the room id, that
 * user's display info and the online count.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

@MessageEntity(id=MessageIdConst.ID_S2CEnterLiveRoomMsg)
public class S2CEnterLiveRoomMsg extends BaseMessage {

	private static final long serialVersionUID = 1L;
	private long roomId;
	private WyhUserBaseShowInfo uinfo;
	/**
	 * The count is whatever the sender sets, and it is 0 if never set.
	 */
	private int onlineCnt;
	
	public long getRoomId() {
		return roomId;
	}
	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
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
