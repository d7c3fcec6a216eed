/*
 * Reply to a forum post that adds a reply type, a status and a source to ReplyMessage. The
 * constructor sets these to common, notCheck and snstalk, so none of the three is null on a new
 * reply.
 */
package com.i90.app.model.sns;

import com.i90.app.model.job.ReplyMessage;
import com.i90.app.model.job.ReplySource;

public class ForumReply extends ReplyMessage {
	private static final long serialVersionUID = 1L;
	private ForumReplyType type;
	private ForumStatus status;
	private ReplySource source;
	
	public ForumReply(){
		this.type = ForumReplyType.common;
		status = ForumStatus.notCheck;
		source = ReplySource.snstalk;
	}
	
	@Override
	public boolean isLikeReply(){
		// Calls equals on the constant, so a null type returns false instead of throwing.
		return ForumReplyType.like.equals(type);
	}

	public ForumReplyType getType() {
		return type;
	}

	public void setType(ForumReplyType type) {
		this.type = type;
	}

	public ForumStatus getStatus() {
		return status;
	}

	public void setStatus(ForumStatus status) {
		this.status = status;
	}

	@Override
	public ReplySource getSource() {
		return source;
	}

	@Override
	public void setSource(ReplySource source) {
		this.source = source;
	}
}
