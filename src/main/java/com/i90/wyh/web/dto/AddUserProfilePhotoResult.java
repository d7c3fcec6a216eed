/*
 * Result object holding one UserPhoto in photo, which stays null until setPhoto is called.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.profile.UserPhoto;

public class AddUserProfilePhotoResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private UserPhoto photo;

	public UserPhoto getPhoto() {
		return photo;
	}

	public void setPhoto(UserPhoto photo) {
		this.photo = photo;
	}
}
