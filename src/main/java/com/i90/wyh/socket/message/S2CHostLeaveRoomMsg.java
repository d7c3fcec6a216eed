/*
 * Message registered under its MessageEntity id that carries a single logo string, which is null
 * when unset.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

@MessageEntity(id = MessageIdConst.ID_S2CHostLeaveRoomMsg)
public class S2CHostLeaveRoomMsg extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private String logo;

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
