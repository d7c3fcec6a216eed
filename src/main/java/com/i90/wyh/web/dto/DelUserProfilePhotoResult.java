/*
 * Result bean with a photo id, its UserPhotoType and a suc flag. photoType is null and suc is
 * false until set, so a result that was never filled in reads as suc false.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.profile.UserPhotoType;

public class DelUserProfilePhotoResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long photoId;

	private UserPhotoType photoType;

	private boolean suc;

	public long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	public UserPhotoType getPhotoType() {
		return photoType;
	}

	public void setPhotoType(UserPhotoType photoType) {
		this.photoType = photoType;
	}

	public boolean isSuc() {
		return suc;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}

}
