/*
 * Holds a click count for a uid against a forum owner's uid and a share type. This class only
 * stores the count and does no counting itself.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

public class ShareForumClickLog extends BaseModel {
	private static final long serialVersionUID = 1L;

	/**
	 * The id uses the APP_MANUAL strategy, unlike the DB_AUTO id of ShareForumLog.
	 */
	@JdbcId(strategy = IdGenerationType.APP_MANUAL)
	private long id;

	private long forumUid;

	private long uid;

	/**
	 * Starts as UNKNOW rather than null.
	 */
	private ShareForumType type = ShareForumType.UNKNOW;

	/**
	 * Starts at 0 on a new instance.
	 */
	private int clickCnt;

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getForumUid() {
		return this.forumUid;
	}

	public void setForumUid(long forumUid) {
		this.forumUid = forumUid;
	}

	public long getUid() {
		return this.uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public ShareForumType getType() {
		return this.type;
	}

	public void setType(ShareForumType type) {
		this.type = type;
	}

	public int getClickCnt() {
		return this.clickCnt;
	}

	public void setClickCnt(int clickCnt) {
		this.clickCnt = clickCnt;
	}
}
