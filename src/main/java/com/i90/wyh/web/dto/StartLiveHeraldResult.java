/*
 * Returns one long roomId, which reads 0 until setRoomId is called.
 */
package com.i90.wyh.web.dto;

public class StartLiveHeraldResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long roomId;

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
}
