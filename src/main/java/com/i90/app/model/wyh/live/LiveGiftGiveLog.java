/*
 * Persisted log row for a gift in a live room, holding the sUid and rUid user ids, roomId, giftId,
 * num and an isFree byte. Its id uses APP_AUTO, unlike the DB_AUTO keys of LiveRoom and
 * LiveHerald.
 */
package com.i90.app.model.wyh.live;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

public class LiveGiftGiveLog extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	
	@JdbcId(strategy = IdGenerationType.APP_AUTO)
	private long id;

	private long sUid;
	
	private long rUid;
	
	private long roomId;
	
	private int giftId;
	
	private int num;
	
	private byte isFree;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * The lower-case s after get keeps the bean property name sUid; getSUid would derive another
	 * name, and the same holds for getrUid.
	 */
	public long getsUid() {
		return sUid;
	}

	public void setsUid(long sUid) {
		this.sUid = sUid;
	}

	public long getrUid() {
		return rUid;
	}

	public void setrUid(long rUid) {
		this.rUid = rUid;
	}

	public long getRoomId() {
		return roomId;
	}

	public void setRoomId(long roomId) {
		this.roomId = roomId;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public byte getIsFree() {
		return isFree;
	}

	public void setIsFree(byte isFree) {
		this.isFree = isFree;
	}
}
