/*
 * Message bean tagged by @MessageEntity with id 40125 that carries a room id and a
 * WyhUserBaseShowInfo; it does no work and holds only what its setters store.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

@MessageEntity(id = 40125)
public class S2CMuteHostResponse extends BaseMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * A long field, so it reads 0 until setRoomId is called.
	 */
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
