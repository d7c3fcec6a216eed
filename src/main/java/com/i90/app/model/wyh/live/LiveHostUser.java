/*
 * Persisted live-host record keyed by the user's own id under the APP_MANUAL strategy, holding a
 * host type, last live time and IP, and an experience total; it only stores values.
 */
package com.i90.app.model.wyh.live;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.wyh.LiveHostType;

import java.util.Date;

public class LiveHostUser extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Unlike the DB_AUTO keys of rooms and heralds, this key is the user id itself.
	 */
	@JdbcId(strategy = IdGenerationType.APP_MANUAL)
	private long id; //user id
	
	private LiveHostType type = LiveHostType.UNKNOW;
	
	private Date lastLiveTime; //上一次直播时间
	
	/**
	 * lastIp starts empty and type starts at UNKNOW, while lastLiveTime is null until set.
	 */
	private String lastIp = ""; //上一次直播ip
	
	private int exp; //经验值

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public LiveHostType getType() {
		return type;
	}

	public void setType(LiveHostType type) {
		this.type = type;
	}

	public Date getLastLiveTime() {
		return lastLiveTime;
	}

	public void setLastLiveTime(Date lastLiveTime) {
		this.lastLiveTime = lastLiveTime;
	}

	public String getLastIp() {
		return lastIp;
	}

	public void setLastIp(String lastIp) {
		this.lastIp = lastIp;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

}
