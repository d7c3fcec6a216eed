/*
 * Message with id 40126 about a muted audience member, carrying the room id, that user's display
 * info and a text message. Its shape matches S2CCancleMuteMsg (40133).
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

@MessageEntity(id = MessageIdConst.ID_S2CMuteAudienceMsg)
public class S2CMuteAudienceMsg extends BaseMessage{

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
	 * The getuInfo and setuInfo accessors keep the field's lowercase-u spelling.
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
