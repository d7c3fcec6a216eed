/*
 * Tracks the watch time of one audience uid in one host's room on one day. totalTm holds the total
 * in milliseconds, and deltaTm, marked @JdbcTransient, holds an increment beside it; every field
 * is a plain get/set pair.
 */
package com.i90.app.model.log;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

public class LiveRoomTimeLineLog extends BaseModel {

	private static final long serialVersionUID = 1L;

	//观众uid
	private long audienceUid;
	
	//直播间ID
	private long roomId;
	
	//主播uid
	private long hostUid;
	
	//主播直播日期
	private int day;
	
	//总计时长(毫秒)
	private int totalTm;
	
	//增量时长(毫秒)
	@JdbcTransient
	private int deltaTm;
	
	//主键ID
	@JdbcId(strategy = IdGenerationType.APP_AUTO)
	private long id;

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public long getHostUid() {
		return hostUid;
	}

	public void setHostUid(long hostUid) {
		this.hostUid = hostUid;
	}

	public long getAudienceUid() {
		return audienceUid;
	}

	public void setAudienceUid(long audienceUid) {
		this.audienceUid = audienceUid;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getTotalTm() {
		return totalTm;
	}

	/**
	 * totalTm is an int of milliseconds, so it tops out at 2,147,483,647 ms, about 24.8 days, well
	 * above one day's total of 86,400,000 ms.
	 */
	public void setTotalTm(int totalTm) {
		this.totalTm = totalTm;
	}

	public int getDeltaTm() {
		return deltaTm;
	}

	public void setDeltaTm(int deltaTm) {
		this.deltaTm = deltaTm;
	}

	public long getId() {
		return id;
	}

	/**
	 * Its key is marked APP_AUTO rather than the DB_AUTO used by the other keyed models in this
	 * package.
	 */
	public void setId(long id) {
		this.id = id;
	}
}
