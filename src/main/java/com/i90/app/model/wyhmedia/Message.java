/*
 * Holds one message addressed to user uid, with the sender's id, message type, content type, text
 * and a string map of content parameters. The two constructors set uid, msg and contentType, and
 * optionally contentParam. They leave messageType at unknow and sendUid at 0 until the setters
 * change them. sendUserInfo is marked @JdbcTransient and is filled only through its setter.
 */
package com.i90.app.model.wyhmedia;

import com.i90.app.model.BaseModel;
import com.i90.app.model.WyhContentType;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JSONField;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;

import java.util.Map;

public class Message extends BaseModel {
	private static final long serialVersionUID = 1L;

	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;

	/**发送者ID*/
	private long sendUid;
	
	@JdbcTransient
	private WyhUserBaseViewInfo sendUserInfo;
	
	/**消息类型*/
	private MessageType messageType = MessageType.unknow;
	
	/**内容类型*/
	private WyhContentType contentType = WyhContentType.unknow;

	private long uid;
	
	public Message(){}
	
	/**
	 * Field initializers run before this body, so messageType keeps unknow. A null contentType
	 * argument replaces the unknow default with null.
	 */
	public Message(long uid,String msg,WyhContentType contentType){
		this.uid = uid;
		this.msg = msg;
		this.contentType = contentType;
	}
	
	/**
	 * Keeps the caller's map reference as it is, so later changes to that map show through
	 * contentParam.
	 */
	public Message(long uid,String msg,WyhContentType contentType,Map<String,String> contentParam){
		this.uid = uid;
		this.msg = msg;
		this.contentType = contentType;
		this.contentParam = contentParam;
	}

	/**
	 * Declaring msg after the constructors changes nothing: it has no initializer, so their
	 * assignments stand.
	 */
	private String msg;
	
	/**内容相关的参数*/
	@JSONField
	private Map<String,String> contentParam;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSendUid() {
		return sendUid;
	}

	public void setSendUid(long sendUid) {
		this.sendUid = sendUid;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * Assigns the reference directly; the map is not copied.
	 */
	public void setContentParam(Map<String, String> contentParam) {
		this.contentParam = contentParam;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public MessageType getMessageType() {
		return messageType;
	}

	public void setMessageType(MessageType messageType) {
		this.messageType = messageType;
	}

	public WyhContentType getContentType() {
		return contentType;
	}

	public void setContentType(WyhContentType contentType) {
		this.contentType = contentType;
	}

	public Map<String, String> getContentParam() {
		return contentParam;
	}

	public WyhUserBaseViewInfo getSendUserInfo() {
		return sendUserInfo;
	}

	public void setSendUserInfo(WyhUserBaseViewInfo sendUserInfo) {
		this.sendUserInfo = sendUserInfo;
	}

}
