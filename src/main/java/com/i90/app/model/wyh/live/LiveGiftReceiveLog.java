/*
 * Gift log row with the same fields as LiveGiftGiveLog, declared with rUid first, under the
 * APP_AUTO key strategy; it holds values only and does no counting.
 */
package com.i90.app.model.wyh.live;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

public class LiveGiftReceiveLog extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	
	@JdbcId(strategy = IdGenerationType.APP_AUTO)
	private long id;

	private long rUid;
	
	private long roomId;
	
	private long sUid;
	
	private int giftId;
	
	private int num;
	
	/**
	 * isFree is a byte, not a boolean, so any byte value can be stored and this class gives none
	 * of them a meaning.
	 */
	private byte isFree;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public long getsUid() {
		return sUid;
	}

	public void setsUid(long sUid) {
		this.sUid = sUid;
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
