/*
 * Records one broadcast push sent by an operator: its PushType, message body, related info,
 * attached text, operator id, the send result and the receiving range, all behind plain get/set
 * pairs.
 */
package com.i90.app.model.manager;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

public class ManagerPushLog extends BaseModel {
	private static final long serialVersionUID = 1L;
	
	@JdbcId(strategy= IdGenerationType.DB_AUTO)
	private int id;

	//广播消息类型
	private PushType type = PushType.unknow;
	//广播消息内容（公告内容或者富文本内容json）
	private String msg = "";
	//相关信息(拓展附加字段)
	private String correlationInfo = "";
	//附加property
	private String attachMsg = "";
	//操作人
	private int operId;
	//发送消息的结果
	private boolean result;
	//推送消息接受人群
	private String receivingRange = "";
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * type starts as unknow and each string field as "", so a fresh log holds no nulls unless a
	 * setter is passed one.
	 */
	public PushType getType() {
		return type;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCorrelationInfo() {
		return correlationInfo;
	}

	public void setCorrelationInfo(String correlationInfo) {
		this.correlationInfo = correlationInfo;
	}

	public void setType(PushType type) {
		this.type = type;
	}

	public String getAttachMsg() {
		return attachMsg;
	}

	public void setAttachMsg(String attachMsg) {
		this.attachMsg = attachMsg;
	}

	public int getOperId() {
		return operId;
	}

	public void setOperId(int operId) {
		this.operId = operId;
	}

	public boolean getResult() {
		return result;
	}

	/**
	 * result is a primitive boolean, so false covers both a failed send and a log whose result was
	 * never set.
	 */
	public void setResult(boolean result) {
		this.result = result;
	}

	public String getReceivingRange() {
		return receivingRange;
	}

	public void setReceivingRange(String receivingRange) {
		this.receivingRange = receivingRange;
	}	
}
