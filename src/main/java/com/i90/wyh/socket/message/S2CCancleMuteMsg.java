/*
 * Server broadcast under id 40133 for a cancelled mute. It carries the room id, the affected
 * user's display info and a text message.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

@MessageEntity(id = MessageIdConst.ID_S2CCancleMuteMsg)
public class S2CCancleMuteMsg extends BaseMessage{

	private static final long serialVersionUID = 1L;
	
	private long roomId;
	private WyhUserBaseShowInfo uInfo;
	private String msg;
	
	public long getRoomId() {
		return roomId;
	}
	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
	/**
	 * The accessors are getuInfo and setuInfo, matching the uInfo field name exactly.
	 */
	public WyhUserBaseShowInfo getuInfo() {
		return uInfo;
	}
	public void setuInfo(WyhUserBaseShowInfo uInfo) {
		this.uInfo = uInfo;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}

}
