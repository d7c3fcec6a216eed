/*
 * Client request to enter a live room under id 40107, carrying LiveAuthData, the room id and an
 * enterCount.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_C2SEnterLiveRoomRequest)
public class C2SEnterLiveRoomRequest extends BaseMessage{

	private static final long serialVersionUID = 1L;
	
	private LiveAuthData authData;
	private long roomId;
	/**
	 * Plain int with no checks here, and it reads 0 when the client leaves it out.
	 */
	private int enterCount;
	
	public LiveAuthData getAuthData() {
		return authData;
	}
	public void setAuthData(LiveAuthData authData) {
		this.authData = authData;
	}
	public long getRoomId() {
		return roomId;
	}
	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
	public int getEnterCount() {
		return enterCount;
	}
	public void setEnterCount(int enterCount) {
		this.enterCount = enterCount;
	}
}
