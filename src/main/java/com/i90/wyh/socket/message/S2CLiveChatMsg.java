/*
 * Chat line with id 40106 sent to a room. It carries the sender's display info, the room id, the
 * text and a ChatMsgContentType that gives the kind of line, such as CHAT, GIFT or ENTER.
 */
package com.i90.wyh.socket.message;

import com.i90.app.model.annotation.MessageEntity;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

@MessageEntity(id = MessageIdConst.ID_S2CLiveChatMsg)
public class S2CLiveChatMsg extends BaseMessage{

	private static final long serialVersionUID = 1L;
	private WyhUserBaseShowInfo uinfo;
	private long roomId;
	private String msg;
	/**
	 * Read through ChatMsgContentTypeDeserializer when parsed from JSON, and null until set.
	 */
	private ChatMsgContentType msgType;
	
	public WyhUserBaseShowInfo getUinfo() {
		return uinfo;
	}
	public void setUinfo(WyhUserBaseShowInfo uinfo) {
		this.uinfo = uinfo;
	}
	public long getRoomId() {
		return roomId;
	}
	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public ChatMsgContentType getMsgType() {
		return msgType;
	}
	public void setMsgType(ChatMsgContentType msgType) {
		this.msgType = msgType;
	}


}
