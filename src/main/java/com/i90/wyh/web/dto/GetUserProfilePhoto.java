/*
 * Wraps a single UserProfilePhotoData for the response. The getter returns the same reference the
 * setter stored, or null if none was set.
 */
package com.i90.wyh.web.dto;

public class GetUserProfilePhoto extends BaseDTO {
	private static final long serialVersionUID = 1L;
	private UserProfilePhotoData profilePhotoData;

	public UserProfilePhotoData getProfilePhotoData() {
		return profilePhotoData;
	}

	public void setProfilePhotoData(UserProfilePhotoData profilePhotoData) {
		this.profilePhotoData = profilePhotoData;
	}

}
