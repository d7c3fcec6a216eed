package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;

/**
 * A refusal from the server: code and a message to show.
 */
@MessageEntity(id = MessageIdConst.ID_ErrorMessage)
public class ErrorMessage extends BaseMessage {

	private static final long serialVersionUID = 1L;

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
