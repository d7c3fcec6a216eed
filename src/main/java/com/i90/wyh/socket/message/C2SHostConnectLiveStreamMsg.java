/*
 * Message registered under its MessageEntity id that carries a room id and a reconnect flag.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_C2SHostConnectLiveStreamMsg)
public class C2SHostConnectLiveStreamMsg extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private long roomId;
	/**
	 * A boolean, so it reads false unless set; a message built without calling setReconnect looks
	 * the same as one with the flag set to false.
	 */
	private boolean reconnect;

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public boolean isReconnect() {
		return reconnect;
	}

	public void setReconnect(boolean reconnect) {
		this.reconnect = reconnect;
	}
}
