/*
 * Message with id 40114 telling a room that a gift arrived. It carries who sent it, the
 * LiveGiftInfo, the room id and the host's current energy.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

@MessageEntity(id = MessageIdConst.ID_S2CLiveRoomReceiveGiftMsg)
public class S2CLiveRoomReceiveGiftMsg extends BaseMessage{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Display info of the sender, not of the host.
	 */
	private WyhUserBaseShowInfo sendUinfo;
	private int hostEnergy;//主播当前能量
	/**
	 * Same LiveGiftInfo type the client sends in C2SSendGiftRequest (40115).
	 */
	private LiveGiftInfo gift;
	private long roomId;
	
	public long getRoomId() {
		return roomId;
	}
	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
	public LiveGiftInfo getGift() {
		return gift;
	}
	public void setGift(LiveGiftInfo gift) {
		this.gift = gift;
	}
	public WyhUserBaseShowInfo getSendUinfo() {
		return sendUinfo;
	}
	public void setSendUinfo(WyhUserBaseShowInfo sendUinfo) {
		this.sendUinfo = sendUinfo;
	}
	public int getHostEnergy() {
		return hostEnergy;
	}
	public void setHostEnergy(int hostEnergy) {
		this.hostEnergy = hostEnergy;
	}

}
