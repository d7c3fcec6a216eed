/*
 * Message carrying a room id together with a start and rows pair, registered under its
 * MessageEntity id.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_C2SGetAudienceRequest)
public class C2SGetAudienceRequest extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private long roomId;
	/**
	 * start and rows are plain ints that read 0 until set; nothing here bounds them, so negative
	 * or zero values reach the reader of the message exactly as set.
	 */
	private int start;
	private int rows;

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}
}
