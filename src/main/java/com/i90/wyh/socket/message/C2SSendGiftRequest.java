/*
 * Client request under id 40115 that sends one LiveGiftInfo into the room named by roomId. The
 * matching response id is 40116.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_C2SSendGiftRequest)
public class C2SSendGiftRequest extends BaseMessage{

	private static final long serialVersionUID = 1L;
	
	private LiveGiftInfo gift;
	private long roomId;
	
	public LiveGiftInfo getGift() {
		return gift;
	}
	public void setGift(LiveGiftInfo gift) {
		this.gift = gift;
	}
	public long getRoomId() {
		return roomId;
	}
	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

}
