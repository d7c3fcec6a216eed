/*
 * Persisted live room owned by uid. It holds an entry type, title and logo, lifecycle timestamps,
 * a session id, counters for users, chat, peak users, energy and shares, and a LiveRoomStatus. A
 * new instance starts at COMMON and CREATE, with empty strings, null dates and zero counts. The
 * class only holds values and enforces no transitions between them.
 */
package com.i90.app.model.wyh.live;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

import java.util.Date;

public class LiveRoom extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Long key generated under DB_AUTO.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;
	
	private LiveEntryType entryType = LiveEntryType.COMMON;
	
	/**
	 * 直播标题
	 */
	private String title = "";
	
	private String logo = "";
	
	/**
	 * createTm, shutDowmTm, activeTm and sessionClosedTm all stay null until their setters run.
	 */
	private Date createTm;
	
	private Date shutDowmTm;
	
	/**
	 * 最后一次活动时间
	 */
	private Date activeTm;
	
	private Date sessionClosedTm;

	private long uid;

	private long extId; //关联实体id
	
	/**
	 * Counters are plain ints set wholesale through setters; the class adds nothing itself, and an
	 * int wraps past 2147483647.
	 */
	private int userCnt; //用户累计参与数量
	
	private int chatCnt; //聊天累计次数
	
	private String sessionId = "";
	
	/**
	 * Kept apart from userCnt, since setUserCnt does not update it.
	 */
	private int peakUserCnt; //峰值用户数
	
	private int receivedEnergy; //接收到的能量值
	
	private int shareCnt; //分享次数
	
	/**
	 * Starts at CREATE rather than UNKNOW; setStatus accepts any value, including null.
	 */
	private LiveRoomStatus status = LiveRoomStatus.CREATE;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public LiveRoomStatus getStatus() {
		return status;
	}

	public void setStatus(LiveRoomStatus status) {
		this.status = status;
	}

	public LiveEntryType getEntryType() {
		return entryType;
	}

	public void setEntryType(LiveEntryType entryType) {
		this.entryType = entryType;
	}

	public Date getCreateTm() {
		return createTm;
	}

	public void setCreateTm(Date createTm) {
		this.createTm = createTm;
	}

	public Date getShutDowmTm() {
		return shutDowmTm;
	}

	public void setShutDowmTm(Date shutDowmTm) {
		this.shutDowmTm = shutDowmTm;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public Date getActiveTm() {
		return activeTm;
	}

	public void setActiveTm(Date activeTm) {
		this.activeTm = activeTm;
	}
	
	public int getUserCnt() {
		return userCnt;
	}

	public void setUserCnt(int userCnt) {
		this.userCnt = userCnt;
	}

	public int getChatCnt() {
		return chatCnt;
	}

	public void setChatCnt(int chatCnt) {
		this.chatCnt = chatCnt;
	}

	public Date getSessionClosedTm() {
		return sessionClosedTm;
	}

	public void setSessionClosedTm(Date sessionClosedTm) {
		this.sessionClosedTm = sessionClosedTm;
	}

	public int getPeakUserCnt() {
		return peakUserCnt;
	}

	public void setPeakUserCnt(int peakUserCnt) {
		this.peakUserCnt = peakUserCnt;
	}

	public int getReceivedEnergy() {
		return receivedEnergy;
	}

	public void setReceivedEnergy(int receivedEnergy) {
		this.receivedEnergy = receivedEnergy;
	}

	public int getShareCnt() {
		return shareCnt;
	}

	public void setShareCnt(int shareCnt) {
		this.shareCnt = shareCnt;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public long getExtId() {
		return extId;
	}

	public void setExtId(long extId) {
		this.extId = extId;
	}
}
