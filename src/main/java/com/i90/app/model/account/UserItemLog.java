/*
 * Records one change to a user's items: the owning uid, the itemid, a dataid, the amount num, a
 * hisNum figure, whether the item was got or cost, and the channel. senderUid stores who sent it.
 * senderUinfo carries a display view of that sender and is kept out of JDBC and Java
 * serialization. The class has no logic beyond accessors.
 */
package com.i90.app.model.account;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

public class UserItemLog extends BaseModel{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The key uses the APP_AUTO strategy.
	 */
	@JdbcId(strategy = IdGenerationType.APP_AUTO)
	private long id;
	private int uid;
	private int itemid;
	private long dataid;
	/**
	 * logType and channel have no default, so they are null until set. Code that switches on them
	 * must handle null.
	 */
	private UserItemLogType logType;
	/**
	 * channel is hidden from JSON, as are hisNum and message further down. JSON clients therefore
	 * see the item, amount and log type but not the channel or these extra details.
	 */
	@JsonIgnore
	private UserItemChangeChannel channel;
	private int senderUid;
	/**
	 * senderUinfo is neither stored nor Java-serialized, so only senderUid survives. It is still
	 * written to JSON when set.
	 */
	@JdbcTransient
	private transient UserBaseViewInfo senderUinfo;
	public int getSenderUid() {
		return senderUid;
	}
	public void setSenderUid(int senderUid) {
		this.senderUid = senderUid;
	}
	public UserBaseViewInfo getSenderUinfo() {
		return senderUinfo;
	}
	public void setSenderUinfo(UserBaseViewInfo senderUinfo) {
		this.senderUinfo = senderUinfo;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getItemid() {
		return itemid;
	}
	public void setItemid(int itemid) {
		this.itemid = itemid;
	}
	public long getDataid() {
		return dataid;
	}
	public void setDataid(long dataid) {
		this.dataid = dataid;
	}
	public UserItemLogType getLogType() {
		return logType;
	}
	public void setLogType(UserItemLogType logType) {
		this.logType = logType;
	}
	public UserItemChangeChannel getChannel() {
		return channel;
	}
	public void setChannel(UserItemChangeChannel channel) {
		this.channel = channel;
	}
	/**
	 * num is declared after the accessors above, but it is an ordinary field that is included in
	 * JSON.
	 */
	private int num;
	
	@JsonIgnore
	private int hisNum;
	@JsonIgnore
	private String message="";

	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public int getHisNum() {
		return hisNum;
	}
	public void setHisNum(int hisNum) {
		this.hisNum = hisNum;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	
	
}
