/*
 * Records one user's seckill entry: uid, itemid, a message, an internal status that defaults to
 * hit, descr and operTime. It also holds transient views of the user and of the item for display.
 * The class has no logic beyond accessors.
 */
package com.i90.app.model.account;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

public class UserSecKillLog extends BaseModel{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The key uses the DB_AUTO strategy, unlike the APP_AUTO logs in this package.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;
	private int uid;
	private String message="";
	@JdbcTransient
	private UserBaseViewInfo uinfo;
	private int itemid;
	/**
	 * Each new entry starts at status hit. The status is hidden from JSON, as are descr and
	 * operTime.
	 */
	@JsonIgnore
	private UserSecKillStatus status=UserSecKillStatus.hit;
	@JsonIgnore
	private String descr="";
	
	/**
	 * There are two separate SecKillItem fields. secKillItem is hidden from JSON and Java
	 * serialization, while item below is sent in JSON; setting one leaves the other untouched.
	 */
	@JsonIgnore
	@JdbcTransient
	private transient SecKillItem secKillItem;;

	@JdbcTransient
	private SecKillItem item;
	@JdbcTransient
	@JsonIgnore
	private transient User userInfo;
	@JsonIgnore
	private Date operTime;
	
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
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public UserBaseViewInfo getUinfo() {
		return uinfo;
	}
	public void setUinfo(UserBaseViewInfo uinfo) {
		this.uinfo = uinfo;
	}
	public int getItemid() {
		return itemid;
	}
	public void setItemid(int itemid) {
		this.itemid = itemid;
	}
	public SecKillItem getItem() {
		return item;
	}
	public void setItem(SecKillItem item) {
		this.item = item;
	}
	public UserSecKillStatus getStatus() {
		return status;
	}
	public void setStatus(UserSecKillStatus status) {
		this.status = status;
	}
	public User getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(User userInfo) {
		this.userInfo = userInfo;
	}
	public SecKillItem getSecKillItem() {
		return secKillItem;
	}
	public void setSecKillItem(SecKillItem secKillItem) {
		this.secKillItem = secKillItem;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	public Date getOperTime() {
		return operTime;
	}
	public void setOperTime(Date operTime) {
		this.operTime = operTime;
	}
	
	
}
