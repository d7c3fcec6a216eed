/*
 * Reply with id 40102 to C2SCreateLiveRoomRequest, carrying the new room's LiveRoomInfo, a stream
 * URL and the host uid.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_S2CCreateLiveRoomResponse)
public class S2CCreateLiveRoomResponse extends BaseMessage{

	private static final long serialVersionUID = 1L;
	
	private LiveRoomInfo roomInfo;
	/**
	 * Kept apart from LiveRoomInfo.logo and from the playUrl that S2CEnterLiveRoomResponse
	 * carries.
	 */
	private String streamUrl;
	private long hostUid;
	
	public LiveRoomInfo getRoomInfo() {
		return roomInfo;
	}
	public void setRoomInfo(LiveRoomInfo roomInfo) {
		this.roomInfo = roomInfo;
	}
	public String getStreamUrl() {
		return streamUrl;
	}
	public void setStreamUrl(String streamUrl) {
		this.streamUrl = streamUrl;
	}
	public long getHostUid() {
		return hostUid;
	}
	public void setHostUid(long hostUid) {
		this.hostUid = hostUid;
	}


}
