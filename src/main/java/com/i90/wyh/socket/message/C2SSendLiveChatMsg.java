/*
 * Message registered under its MessageEntity id that carries a room id, a user id and a text.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_C2SSendLiveChatMsg)
public class C2SSendLiveChatMsg extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private long roomId;
	private long uid;
	/**
	 * msg is a String with no length check and no null check here.
	 */
	private String msg;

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

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
