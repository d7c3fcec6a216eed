/*
 * Assigns a user uid to a customer service staff uid and tracks follow-up visits: visitor id,
 * status, count, time and note. The User and ManagerUser objects are carried in fields that are
 * Java transient, @JsonIgnore and @JdbcTransient, and only setUser and setCcUser fill them.
 */
package com.i90.app.model.manager;

import com.i90.app.model.BaseModel;
import com.i90.app.model.account.User;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

public class UserAlloc  extends BaseModel {
	private static final long serialVersionUID = 1L;
	//用户ID
	private int uid;
	//客服人员ID
	private int ccuid;
	//自增长ID
	@JdbcId(strategy= IdGenerationType.DB_AUTO)
	private long id;
	//回访人ID
	private int vid;
	//回访状态
	private VisitStatus vstatus=VisitStatus.unknow;
	//回访次数
	private int vcount;
	//回访时间
	private Date vtm;
	//回访备注
	private String descr="";
	//用户
	@JdbcTransient
	@JsonIgnore
	private transient User user;
	//客服人员
	@JdbcTransient
	@JsonIgnore
	private transient ManagerUser ccUser;
	
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	public int getCcuid() {
		return ccuid;
	}
	public void setCcuid(int ccuid) {
		this.ccuid = ccuid;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public int getVid() {
		return vid;
	}
	public void setVid(int vid) {
		this.vid = vid;
	}
	/**
	 * vstatus starts at VisitStatus.unknow and descr at "", while vtm starts null and vid and
	 * vcount at 0.
	 */
	public VisitStatus getVstatus() {
		return vstatus;
	}
	public void setVstatus(VisitStatus vstatus) {
		this.vstatus = vstatus;
	}
	public Date getVtm() {
		return vtm;
	}
	public void setVtm(Date vtm) {
		this.vtm = vtm;
	}
	public int getVcount() {
		return vcount;
	}
	public void setVcount(int vcount) {
		this.vcount = vcount;
	}
	/**
	 * user is not loaded from uid here and is left out of both Java serialization and Jackson
	 * JSON, so it reads null after either round trip until setUser is called again.
	 */
	public User getUser() {
		return user;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public ManagerUser getCcUser() {
		return ccUser;
	}
	public void setCcUser(ManagerUser ccUser) {
		this.ccUser = ccUser;
	}
	public String getDescr() {
		return descr;
	}
	public void setDescr(String descr) {
		this.descr = descr;
	}
	
}
