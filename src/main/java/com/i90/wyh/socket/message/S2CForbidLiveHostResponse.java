/*
 * Reply with id 40130 to C2SForbidLiveHostRequest (40129) that names only a host uid.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_S2CForbidLiveHostResponse)
public class S2CForbidLiveHostResponse extends BaseMessage{

	private static final long serialVersionUID = 1L;

	private long hostUid;
	
	public long getHostUid() {
		return hostUid;
	}
	public void setHostUid(long hostUid) {
		this.hostUid = hostUid;
	}
}
