/*
 * Reply record on a video that pairs each user id with a WyhUserBaseViewInfo, uid with uinf and
 * ruid with ruinf, alongside a ForumReplyType, message text and an embedded SimpleVideoInfo. Every
 * accessor reads or writes one field with no checks.
 */
package com.i90.app.model.wyhmedia;

import com.i90.app.model.BaseModel;
import com.i90.app.model.sns.ForumReplyType;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;

/**
 * A like or a comment on a video; rid is the comment replied to, 0 for none.
 */
public class VideoReply extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	private ForumReplyType type;
	private long uid;
	/**
	 * uid and uinf are set separately; nothing here keeps the id equal to the id held inside the
	 * view info.
	 */
	private WyhUserBaseViewInfo uinf;
	private long rid;
	/**
	 * ruid and ruinf pair up the same way, and read as 0 and null when never set.
	 */
	private long ruid;
	private WyhUserBaseViewInfo ruinf;
	/**
	 * msg may stay null; the class does not tie whether msg is present to the reply type.
	 */
	private String msg;
	private SimpleVideoInfo video;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public ForumReplyType getType() {
		return type;
	}

	public void setType(ForumReplyType type) {
		this.type = type;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public WyhUserBaseViewInfo getUinf() {
		return uinf;
	}

	public void setUinf(WyhUserBaseViewInfo uinf) {
		this.uinf = uinf;
	}

	public long getRid() {
		return rid;
	}

	public void setRid(long rid) {
		this.rid = rid;
	}

	public long getRuid() {
		return ruid;
	}

	public void setRuid(long ruid) {
		this.ruid = ruid;
	}

	public WyhUserBaseViewInfo getRuinf() {
		return ruinf;
	}

	public void setRuinf(WyhUserBaseViewInfo ruinf) {
		this.ruinf = ruinf;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public SimpleVideoInfo getVideo() {
		return video;
	}

	public void setVideo(SimpleVideoInfo video) {
		this.video = video;
	}
}
