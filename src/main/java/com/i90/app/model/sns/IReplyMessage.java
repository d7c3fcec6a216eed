/*
 * Reply contract covering ids, parent reply, target user, text, time, like flag and source. Only
 * the source, forum id and ruid have setters.
 */
package com.i90.app.model.sns;

import com.i90.app.model.job.ReplySource;

import java.util.Date;

public interface IReplyMessage {
	long getId();
	long getParentReplyId();
	String getReplyDNS();
	long getUid();
	long getRuid();
	String getMsg();
	Date getReplyTime();
	boolean isLikeReply();
	ReplySource getSource();
	void setSource(ReplySource source);
	long getForumId();
	void setForumId(long id);
	void setRuid(long ruid);
}
