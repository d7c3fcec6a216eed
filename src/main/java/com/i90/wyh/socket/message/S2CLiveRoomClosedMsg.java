/*
 * Message with id 40113 for a closed live room. It carries the room summary, duration, energy,
 * user count, a forbidden flag, a concern flag and a text message.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_S2CLiveRoomClosedMsg)
public class S2CLiveRoomClosedMsg extends BaseMessage{

	private static final long serialVersionUID = 1L;
	
	private LiveRoomInfo roomInfo;
	private int duration;
	private int energy;
	private int userCnt;
	/**
	 * Independent of ignoreConcern and isConcern, since each flag is set separately.
	 */
	private boolean forbidden;
	private boolean isConcern;
	private String msg;
	/**
	 * The only field that starts at a non-default value: it stays true unless a sender sets it
	 * false, while forbidden and isConcern start false.
	 */
	private boolean ignoreConcern = true;
	
	public LiveRoomInfo getRoomInfo() {
		return roomInfo;
	}
	public void setRoomInfo(LiveRoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getEnergy() {
		return energy;
	}
	public void setEnergy(int energy) {
		this.energy = energy;
	}
	public int getUserCnt() {
		return userCnt;
	}
	public void setUserCnt(int userCnt) {
		this.userCnt = userCnt;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public boolean isForbidden() {
		return forbidden;
	}
	public void setForbidden(boolean forbidden) {
		this.forbidden = forbidden;
	}
	/**
	 * The bean accessors expose isConcern as a property named concern.
	 */
	public boolean isConcern() {
		return isConcern;
	}
	public void setConcern(boolean isConcern) {
		this.isConcern = isConcern;
	}
	public boolean isIgnoreConcern() {
		return ignoreConcern;
	}
	public void setIgnoreConcern(boolean ignoreConcern) {
		this.ignoreConcern = ignoreConcern;
	}

}
