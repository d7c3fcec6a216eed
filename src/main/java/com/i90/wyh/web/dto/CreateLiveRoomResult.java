/*
 * Result bean returning a room id, the host's WyhUserBaseShowInfo and a usePreviousRoom flag.
 */
package com.i90.wyh.web.dto;

public class CreateLiveRoomResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long roomId;

	private WyhUserBaseShowInfo hostUinfo;

	/**
	 * Explicitly false, the same as the boolean default, so only setUsePreviousRoom(true) changes
	 * it.
	 */
	private boolean usePreviousRoom = false;
	
	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public WyhUserBaseShowInfo getHostUinfo() {
		return hostUinfo;
	}

	public void setHostUinfo(WyhUserBaseShowInfo hostUinfo) {
		this.hostUinfo = hostUinfo;
	}

	public boolean isUsePreviousRoom() {
		return usePreviousRoom;
	}

	public void setUsePreviousRoom(boolean usePreviousRoom) {
		this.usePreviousRoom = usePreviousRoom;
	}

}
