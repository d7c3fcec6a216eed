/*
 * Message bean tagged with id 40121 that pairs a WyhUserBaseShowInfo with a msg string; both start
 * null, and the setters store them by reference.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

@MessageEntity(id = 40121)
public class S2CShareLiveRoomMsg extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private WyhUserBaseShowInfo uinfo;

	private String msg;

	public WyhUserBaseShowInfo getUinfo() {
		return uinfo;
	}

	public void setUinfo(WyhUserBaseShowInfo uinfo) {
		this.uinfo = uinfo;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
