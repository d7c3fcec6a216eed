/*
 * Holds a list of Message entries. GetWorkUnionMessageResult has the identical shape, so only the
 * type tells the two apart.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyhmedia.Message;

import java.util.List;

public class GetMessageResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<Message> messageList;

	public List<Message> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<Message> messageList) {
		this.messageList = messageList;
	}
}
