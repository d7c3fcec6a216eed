/*
 * Form DTO that holds a UserPhotoType and a photo path string for adding a profile photo.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.profile.UserPhotoType;

public class AddUserProfilePhotoForm extends BaseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields start as null; nothing here checks that a type or a path was supplied.
	 */
	private UserPhotoType photoType;
	private String photoPath;

	public UserPhotoType getPhotoType() {
		return photoType;
	}

	public void setPhotoType(UserPhotoType photoType) {
		this.photoType = photoType;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
}
