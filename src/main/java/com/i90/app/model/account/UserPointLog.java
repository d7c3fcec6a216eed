/*
 * Records one change to a user's points: the target uid, the operUid who made it, the int point
 * amount and a float hisPoint. opUinfo carries the operator's view info for output. The class is a
 * plain bean with no logic.
 */
package com.i90.app.model.account;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

import org.codehaus.jackson.annotate.JsonIgnore;

public class UserPointLog extends BaseModel{


	private static final long serialVersionUID = 1L;
	@JdbcId(strategy = IdGenerationType.APP_AUTO)
	private long id;
	private int uid;
	private int operUid;
	private int point;
	/**
	 * hisPoint is a float while point is an int, so mixing them in arithmetic yields a float.
	 * hisPoint is hidden from JSON.
	 */
	@JsonIgnore
	private float hisPoint;
	private UserBaseViewInfo opUinfo;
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
	public int getOperUid() {
		return operUid;
	}
	public void setOperUid(int operUid) {
		this.operUid = operUid;
	}
	public int getPoint() {
		return point;
	}
	public void setPoint(int point) {
		this.point = point;
	}
	public float getHisPoint() {
		return hisPoint;
	}
	public void setHisPoint(float hisPoint) {
		this.hisPoint = hisPoint;
	}
	public UserBaseViewInfo getOpUinfo() {
		return opUinfo;
	}
	public void setOpUinfo(UserBaseViewInfo opUinfo) {
		this.opUinfo = opUinfo;
	}
	
}
