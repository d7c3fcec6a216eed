/*
 * Reply with id 40132 to C2SCancleMuteRequest (40131), returning the room id and the user's
 * display info. Unlike S2CCancleMuteMsg it has no text, and it spells the field uinfo.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

@MessageEntity(id = MessageIdConst.ID_S2CCancleMuteResponse)
public class S2CCancleMuteResponse extends BaseMessage {

	private static final long serialVersionUID = 1L;
	private long roomId;
	private WyhUserBaseShowInfo uinfo;
	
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

}
