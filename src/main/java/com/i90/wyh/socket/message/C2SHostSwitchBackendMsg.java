/*
 * Message registered under its MessageEntity id that carries only a room id, which is 0 when never
 * set.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_C2SHostSwitchBackendMsg)
public class C2SHostSwitchBackendMsg extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private long roomId;

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
}
