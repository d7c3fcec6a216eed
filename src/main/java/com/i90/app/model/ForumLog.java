/*
 * Records one forum action: which user did it, on which topic and reply, the kind of operation and
 * when.
 */
package com.i90.app.model;

import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

public class ForumLog extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Uses the APP_AUTO generation strategy, where the other models shown here use DB_AUTO.
	 */
	@JdbcId(strategy = IdGenerationType.APP_AUTO)
	private long id;

	/**
	 * 操作用户
	 */
	public int uid;

	/**
	 * 话题编号
	 */
	private long forumid;

	/**
	 * Takes a ForumOper value; ForumOper has no custom deserializer, so JSON input goes through
	 * Jackson's standard enum handling.
	 */
	private ForumOper oper;

	/**
	 * 回复id
	 */
	private long replyid;

	/**
	 * 操作时间
	 */
	private long tm;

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

	public long getForumid() {
		return forumid;
	}

	public void setForumid(long forumid) {
		this.forumid = forumid;
	}

	public ForumOper getOper() {
		return oper;
	}

	public void setOper(ForumOper oper) {
		this.oper = oper;
	}

	public long getReplyid() {
		return replyid;
	}

	public void setReplyid(long replyid) {
		this.replyid = replyid;
	}

	public long getTm() {
		return tm;
	}

	public void setTm(long tm) {
		this.tm = tm;
	}

}
