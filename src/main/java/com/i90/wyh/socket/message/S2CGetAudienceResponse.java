/*
 * Message that returns a list of WyhUserBaseShowInfo entries under its MessageEntity id.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

import java.util.List;

@MessageEntity(id = MessageIdConst.ID_S2CGetAudienceResponse)
public class S2CGetAudienceResponse extends BaseMessage {

	private static final long serialVersionUID = 1L;

	/**
	 * The list is stored and returned as the same reference, so changes made through the getter
	 * alter this message; it is null until set.
	 */
	private List<WyhUserBaseShowInfo> audiences;

	public List<WyhUserBaseShowInfo> getAudiences() {
		return audiences;
	}

	public void setAudiences(List<WyhUserBaseShowInfo> audiences) {
		this.audiences = audiences;
	}
}
