/*
 * Persisted fan relation row pairing fansUid with the uid of the host user, plus an id under the
 * DB_AUTO strategy; it only carries values through getters and setters.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

/**
 * Entity implementation class for Entity: WyhUserFansInfo
 * @desc 用户Fans关系表
 */
public class WyhUserFansInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;
	
	/**
	 * Fans UserId
	 */
	private long fansUid;
	
	/**
	 * Host User Id
	 */
	private long uid;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getFansUid() {
		return fansUid;
	}

	public void setFansUid(long fansUid) {
		this.fansUid = fansUid;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	} 
	
}
