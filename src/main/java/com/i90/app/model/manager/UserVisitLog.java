/*
 * Holds one visit log record that links two user IDs with a visit outcome and a free-text
 * description, through plain getters and setters. The ManagerUser reference travels alongside but
 * is marked JdbcTransient, ignored by Jackson and left out of Java serialization, so it holds a
 * value only after a caller sets it.
 */
package com.i90.app.model.manager;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 
 *         TODO 用户拜访日志
 */
public class UserVisitLog extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * id is 0 until set and carries the DB_AUTO strategy of JdbcId; vstatus likewise starts at
	 * unknow rather than null.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;

	/** 安诊用户UID */
	private int uid;
	/** 房源管家UID */
	private int ccuid;
	/** 拜访结果 **/
	private VisitStatus vstatus = VisitStatus.unknow;
	/** 拜访日志描述 **/
	private String descr;

	/**
	 * Set independently of ccuid, and nothing here keeps the two in step.
	 */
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

	public VisitStatus getVstatus() {
		return vstatus;
	}

	public void setVstatus(VisitStatus vstatus) {
		this.vstatus = vstatus;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public ManagerUser getCcUser() {
		return ccUser;
	}

	public void setCcUser(ManagerUser ccUser) {
		this.ccUser = ccUser;
	}
}
