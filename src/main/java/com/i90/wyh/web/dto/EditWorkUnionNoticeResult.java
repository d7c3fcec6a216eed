/*
 * Reports a long notice id together with a success flag, both left at their defaults (0 and false)
 * until set.
 */
package com.i90.wyh.web.dto;

public class EditWorkUnionNoticeResult extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private long noticeId;

	private boolean isSuc;

	public long getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(long noticeId) {
		this.noticeId = noticeId;
	}

	/**
	 * With isSuc() and setSuc(), bean introspection sees this property as suc, not isSuc.
	 */
	public boolean isSuc() {
		return isSuc;
	}

	public void setSuc(boolean isSuc) {
		this.isSuc = isSuc;
	}

}
