/*
 * Result bean holding one long userProjectExpId, which is zero until setUserProjectExpId is
 * called.
 */
package com.i90.wyh.web.dto;

public class DelUserProjectExpResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long userProjectExpId;

	public long getUserProjectExpId() {
		return userProjectExpId;
	}

	public void setUserProjectExpId(long userProjectExpId) {
		this.userProjectExpId = userProjectExpId;
	}

}
