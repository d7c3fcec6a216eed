/*
 * Records one push: type, message, related info, attached text, operator, send result, target type
 * and target value, plus an extParams map. Every field has a plain get/set pair and no method here
 * checks or combines fields.
 */
package com.i90.app.model.manager;

import com.i90.app.model.BaseModel;
import com.i90.app.model.alipush.TargetType;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import java.util.HashMap;

import org.codehaus.jackson.annotate.JsonIgnore;

public class PushLog extends BaseModel {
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
	//推送目标类型
	private TargetType targetType=TargetType.account;
	
    @JdbcTransient
	@JsonIgnore
	private transient HashMap<String,String> extParams;
	
	/**
	 * targetValue starts null while the other string fields start as "".
	 */
	private String targetValue;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	public void setResult(boolean result) {
		this.result = result;
	}

	/**
	 * targetType defaults to TargetType.account, so a log with no target set reads account rather
	 * than null.
	 */
	public TargetType getTargetType() {
		return targetType;
	}

	public void setTargetType(TargetType targetType) {
		this.targetType = targetType;
	}

	public HashMap<String, String> getExtParams() {
		return extParams;
	}

	public void setExtParams(HashMap<String, String> extParams) {
		this.extParams = extParams;
	}

	public String getTargetValue() {
		return targetValue;
	}

	public void setTargetValue(String targetValue) {
		this.targetValue = targetValue;
	}
	
	
}
