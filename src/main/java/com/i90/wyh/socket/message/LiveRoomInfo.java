/*
 * Room summary shared by the create and enter responses and by the room-closed message. It holds
 * the host's display info, the online count, the room id and a logo.
 */
package com.i90.wyh.socket.message;

import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

import java.io.Serializable;

public class LiveRoomInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private WyhUserBaseShowInfo hostUinfo;
	/**
	 * A plain int snapshot; nothing here keeps it in step with users joining and leaving.
	 */
	private int onlineCnt;//人数
	private long roomId;
	private String logo;
	
	public WyhUserBaseShowInfo getHostUinfo() {
		return hostUinfo;
	}
	public void setHostUinfo(WyhUserBaseShowInfo hostUinfo) {
		this.hostUinfo = hostUinfo;
	}
	public int getOnlineCnt() {
		return onlineCnt;
	}
	public void setOnlineCnt(int onlineCnt) {
		this.onlineCnt = onlineCnt;
	}
	public long getRoomId() {
		return roomId;
	}
	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}

}
