/*
 * Holds one notice by its long noticeId, title, content and createTm. Unlike the log and photo
 * contents in this package, it carries no user info. noticeId reads 0 and the other fields read
 * null until set.
 */
package com.i90.wyh.web.dto;

import java.util.Date;

public class WorkUnionNoticeContent extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long noticeId;
	private String title;
	private String content;
	private Date createTm;

	public long getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(long noticeId) {
		this.noticeId = noticeId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTm() {
		return createTm;
	}

	public void setCreateTm(Date createTm) {
		this.createTm = createTm;
	}
}
