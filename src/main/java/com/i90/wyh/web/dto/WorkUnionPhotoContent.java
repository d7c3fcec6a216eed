/*
 * Holds one photo entry: its long photoId and ablumId, the picPath, a selfPhoto flag, createTm and
 * the WyhUserBaseViewInfo of a user. Every field is set independently, so nothing here checks that
 * selfPhoto agrees with userInfo.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;

import java.util.Date;

public class WorkUnionPhotoContent extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long photoId;
	/**
	 * The accessors are named getAblumId and setAblumId, so renaming them changes the JavaBeans
	 * property name ablumId, while renaming only the field leaves that name unchanged.
	 */
	private long ablumId;
	private String picPath;
	private boolean selfPhoto;
	private Date createTm;
	private WyhUserBaseViewInfo userInfo;

	public long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	public long getAblumId() {
		return ablumId;
	}

	public void setAblumId(long ablumId) {
		this.ablumId = ablumId;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public boolean isSelfPhoto() {
		return selfPhoto;
	}

	public void setSelfPhoto(boolean selfPhoto) {
		this.selfPhoto = selfPhoto;
	}

	public Date getCreateTm() {
		return createTm;
	}

	public void setCreateTm(Date createTm) {
		this.createTm = createTm;
	}

	public WyhUserBaseViewInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(WyhUserBaseViewInfo userInfo) {
		this.userInfo = userInfo;
	}
}
