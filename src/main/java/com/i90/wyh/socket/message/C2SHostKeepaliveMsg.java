/*
 * Host-to-server message with id 40128 that reports a room id and a stream flag.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_C2SHostKeepaliveMsg)
public class C2SHostKeepaliveMsg extends BaseMessage {

	private static final long serialVersionUID = 1L;
	
	private long roomId;
	/**
	 * Defaults to false, so a message built without setting it reports the stream as not OK.
	 */
	private boolean streamOK;
	
	public long getRoomId() {
		return roomId;
	}
	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
	public boolean isStreamOK() {
		return streamOK;
	}
	public void setStreamOK(boolean streamOK) {
		this.streamOK = streamOK;
	}

}
