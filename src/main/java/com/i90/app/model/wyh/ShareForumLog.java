/*
 * Records one share event: the sharing uid, the forum id, the forum owner's uid and the share
 * type.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

public class ShareForumLog extends BaseModel {
	private static final long serialVersionUID = 1L;

	/**
	 * The id uses the DB_AUTO strategy, unlike the APP_MANUAL id of ShareForumClickLog.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;

	private long forumId;

	private long forumUid;

	private long uid;

	/**
	 * Defaults to UNKNOW, so a log built without a type holds UNKNOW and not null.
	 */
	private ShareForumType type = ShareForumType.UNKNOW;

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getForumId() {
		return this.forumId;
	}

	public void setForumId(long forumId) {
		this.forumId = forumId;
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
}
