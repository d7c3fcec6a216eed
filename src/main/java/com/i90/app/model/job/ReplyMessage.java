/*
 * Abstract reply model that maps its short field names onto the IReplyMessage interface. fid
 * serves as the forum id, rid as the parent reply id, and the inherited ctime as the reply time.
 * Each concrete subclass is reported as the reply kind through getReplyDNS. View info for the two
 * users can be attached in uinf and ruinf.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.account.User;
import com.i90.app.model.account.UserBaseViewInfo;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.sns.IReplyMessage;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

public abstract class ReplyMessage extends BaseModel implements IReplyMessage {
	private static final long serialVersionUID = 1L;

	@JdbcId(strategy = IdGenerationType.APP_MANUAL)
	private long id;
	private long fid;
	private long rid;
	/**
	 * uid and ruid are stored as int, although the interface methods use long.
	 */
	private int uid;
	private int ruid;
	private String msg;

	@Override
	public long getForumId() {
		return this.fid;
	}

	@Override
	public void setForumId(long forumId) {
		this.setFid(forumId);
	}

	/**
	 * Returns false for every subclass that does not override it.
	 */
	@Override
	public boolean isLikeReply() {
		return false;
	}

	/**
	 * ctime comes from BaseModel; nothing in this class sets it.
	 */
	@Override
	public Date getReplyTime() {
		return this.ctime;
	}

	/**
	 * Returns the runtime subclass name, so each concrete subclass reports its own value without
	 * overriding.
	 */
	@Override
	public String getReplyDNS() {
		return this.getClass().getSimpleName();
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public long getParentReplyId() {
		return rid;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getFid() {
		return fid;
	}

	public void setFid(long fid) {
		this.fid = fid;
	}

	public long getRid() {
		return rid;
	}

	public void setRid(long rid) {
		this.rid = rid;
	}

	@Override
	public long getUid() {
		return uid;
	}

	/**
	 * The cast keeps only the low 32 bits, so 4294967301 (2^32 + 5) is stored as 5; setRuid
	 * narrows the same way.
	 */
	public void setUid(long uid) {
		this.uid = (int) uid;
	}

	@Override
	public long getRuid() {
		return ruid;
	}

	@Override
	public void setRuid(long ruid) {
		this.ruid = (int) ruid;
	}

	@Override
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/** 将用户信息装入其中 **/
	@JdbcTransient
	private UserBaseViewInfo uinf;
	@JdbcTransient
	private UserBaseViewInfo ruinf;

	public UserBaseViewInfo getUinf() {
		return uinf;
	}

	public void setUinf(UserBaseViewInfo uinf) {
		this.uinf = uinf;
	}

	public UserBaseViewInfo getRuinf() {
		return ruinf;
	}

	public void setRuinf(UserBaseViewInfo ruinf) {
		this.ruinf = ruinf;
	}

	/**
	 * userInfo is dropped by Java serialization and by Jackson, while uinf and ruinf stay in JSON.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient User userInfo;

	public User getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(User userInfo) {
		this.userInfo = userInfo;
	}

}
