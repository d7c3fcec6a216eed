/*
 * Records one monthly-ranking honor reward for a user: the cycle and range it belongs to, the rank
 * level, the honor amount, when it is paid and whether it has run. The user object is transient
 * and hidden from JSON, so it must be set after loading.
 */
package com.i90.app.model.account;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 月度荣誉排行榜返回荣誉的用户
 */
public class MonthRankRwdUser extends BaseModel {

	private static final long serialVersionUID = 1L;

	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;

	/**
	 * 周期编号
	 */
	private int cycleid;

	/**
	 * 返荣誉用户uid
	 */
	private int uid;

	/**
	 * 范围ID
	 */
	private int rangeId;

	/**
	 * 是否执行：0. 未执行 1. 执行
	 */
	private byte executed;

	/**
	 * 发放时间
	 */
	private Date rwdTime;

	/**
	 * 荣誉等级
	 */
	private int ranklv;

	/**
	 * 返荣誉数量
	 */
	private float honor;

	@JdbcTransient
	@JsonIgnore
	private transient User user;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getCycleid() {
		return cycleid;
	}

	public void setCycleid(int cycleid) {
		this.cycleid = cycleid;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getRangeId() {
		return rangeId;
	}

	public void setRangeId(int rangeId) {
		this.rangeId = rangeId;
	}

	/**
	 * Returns the raw byte flag, 0 before the reward runs and 1 after; other values are not
	 * checked.
	 */
	public byte getExecuted() {
		return executed;
	}

	public void setExecuted(byte executed) {
		this.executed = executed;
	}

	public Date getRwdTime() {
		return rwdTime;
	}

	public void setRwdTime(Date rwdTime) {
		this.rwdTime = rwdTime;
	}

	public int getRanklv() {
		return ranklv;
	}

	public void setRanklv(int ranklv) {
		this.ranklv = ranklv;
	}

	public float getHonor() {
		return honor;
	}

	/**
	 * Float amount with no range check, so negative or zero values are stored as given.
	 */
	public void setHonor(float honor) {
		this.honor = honor;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
