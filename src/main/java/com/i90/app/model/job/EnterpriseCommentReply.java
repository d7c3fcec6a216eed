/*
 * Extends a reply message into an enterprise user's reply to a comment. It adds a review status
 * starting at notCheck and overrides the source accessors with its own field, which starts as ep.
 */
package com.i90.app.model.job;

import com.i90.app.model.annotation.JdbcTransient;

/**
 * 企业用户回复点评
 * Titles: 企业用户回复点评(UCOM)
 */
public class EnterpriseCommentReply extends ReplyMessage {
	private static final long serialVersionUID = 1L;

	/** 审核状态*/
	private EnterpriseCommentStatus status = EnterpriseCommentStatus.notCheck;
	
	@JdbcTransient
	private ReplySource source = ReplySource.ep;

	public EnterpriseCommentStatus getStatus() {
		return status;
	}

	public void setStatus(EnterpriseCommentStatus status) {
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
