/*
 * Result bean wrapping a single ProfileBaseInfo, which is null until set; it is serializable
 * through BaseDTO.
 */
package com.i90.wyh.web.dto;

public class AddProfileBaseInfoResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private ProfileBaseInfo profileBaseInfo;

	public ProfileBaseInfo getProfileBaseInfo() {
		return profileBaseInfo;
	}

	public void setProfileBaseInfo(ProfileBaseInfo profileBaseInfo) {
		this.profileBaseInfo = profileBaseInfo;
	}

}
