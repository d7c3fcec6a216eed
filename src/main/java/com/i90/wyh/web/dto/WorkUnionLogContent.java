/*
 * Holds one log line: the WyhUserBaseViewInfo of the user concerned, a msg string and its
 * createTm. WorkUnionPhotoContent pairs the same user type with a createTm.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;

import java.util.Date;

public class WorkUnionLogContent extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private WyhUserBaseViewInfo userInfo;
	private String msg;
	/**
	 * The getter returns the stored Date itself, so changes made through it alter this entry.
	 */
	private Date createTm;

	public WyhUserBaseViewInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(WyhUserBaseViewInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Date getCreateTm() {
		return createTm;
	}

	public void setCreateTm(Date createTm) {
		this.createTm = createTm;
	}
}
