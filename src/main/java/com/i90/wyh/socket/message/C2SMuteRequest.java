/*
 * Message naming a room id and a user id, registered under its MessageEntity id; both longs read 0
 * until set.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_C2SMuteRequest)
public class C2SMuteRequest extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private long roomId;
	private long uid;

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
