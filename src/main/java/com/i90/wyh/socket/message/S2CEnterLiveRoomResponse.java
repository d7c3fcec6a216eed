/*
 * Reply with id 40108 to C2SEnterLiveRoomRequest (40107). It gives the room summary, a play URL,
 * the caller's uid, a concern flag and the admin operations offered.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

import java.util.List;

@MessageEntity(id = MessageIdConst.ID_S2CEnterLiveRoomResponse)
public class S2CEnterLiveRoomResponse extends BaseMessage{

	private static final long serialVersionUID = 1L;
	
	private LiveRoomInfo roomInfo;
	private String playUrl;
	private boolean isConcern;
	private long uid;
	/**
	 * Null until set. It holds AdminOperation values such as FORBID_LIVE.
	 */
	private List<AdminOperation> adminOpers;
	
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public LiveRoomInfo getRoomInfo() {
		return roomInfo;
	}
	public void setRoomInfo(LiveRoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}
	public String getPlayUrl() {
		return playUrl;
	}
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}
	/**
	 * These accessors follow the boolean bean pattern, so they expose this field as a property
	 * named concern, not isConcern.
	 */
	public boolean isConcern() {
		return isConcern;
	}
	public void setConcern(boolean isConcern) {
		this.isConcern = isConcern;
	}
	public List<AdminOperation> getAdminOpers() {
		return adminOpers;
	}
	public void setAdminOpers(List<AdminOperation> adminOpers) {
		this.adminOpers = adminOpers;
	}


}
