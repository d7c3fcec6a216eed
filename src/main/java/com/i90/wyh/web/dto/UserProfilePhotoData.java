/*
 * Holds a list of UserPhoto entries; AddUserProfilePhotoResult carries a single UserPhoto of the
 * same type.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.profile.UserPhoto;

import java.util.List;

public class UserProfilePhotoData extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<UserPhoto> photoList;

	public List<UserPhoto> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<UserPhoto> photoList) {
		this.photoList = photoList;
	}
}
