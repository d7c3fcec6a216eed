/*
 * Pairs a work union's record with the show info of its administrator, each stored and returned by
 * reference.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.union.WorkUnion;

public class WorkUnionContent extends BaseDTO {
	
	private static final long serialVersionUID = 1L;

	/**
	 * 工会信息
	 */
	private WorkUnion workUnion;

	/**
	 * 工会管理员信息
	 */
	private WyhUserBaseShowInfo userInfo;

	public WorkUnion getWorkUnion() {
		return workUnion;
	}

	public void setWorkUnion(WorkUnion workUnion) {
		this.workUnion = workUnion;
	}

	/**
	 * Null until setUserInfo is called.
	 */
	public WyhUserBaseShowInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(WyhUserBaseShowInfo userInfo) {
		this.userInfo = userInfo;
	}

}
