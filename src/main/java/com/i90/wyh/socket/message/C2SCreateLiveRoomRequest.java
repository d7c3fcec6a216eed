/*
 * Client request to open a live room, tagged with id 40101 through MessageIdConst. It carries the
 * caller's LiveAuthData and a roomId that is 0 when not set.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_C2SCreateLiveRoomRequest)
public class C2SCreateLiveRoomRequest extends BaseMessage{

	private static final long serialVersionUID = 1L;
	private LiveAuthData authData;
	private long roomId;
	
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
}
