/*
 * Result bean reporting a work union id, a user id and a WyhUserBaseViewInfo; the three fields are
 * set independently, so nothing here checks that uid matches userInfo.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;

public class AddWorkUnionMemberResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * An int, so it holds values up to 2,147,483,647, unlike the long uid below.
	 */
	private int workUnionId;

	private WyhUserBaseViewInfo userInfo;

	private long uid;

	public int getWorkUnionId() {
		return workUnionId;
	}

	public void setWorkUnionId(int workUnionId) {
		this.workUnionId = workUnionId;
	}

	public WyhUserBaseViewInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(WyhUserBaseViewInfo userInfo) {
		this.userInfo = userInfo;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
