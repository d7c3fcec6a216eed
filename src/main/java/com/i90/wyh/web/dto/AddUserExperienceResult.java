/*
 * Result bean wrapping one UserExperience; the setter stores it by reference, and it is null until
 * set; it is serializable through BaseDTO.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.profile.UserExperience;

public class AddUserExperienceResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private UserExperience userExperience;

	public UserExperience getUserExperience() {
		return userExperience;
	}

	public void setUserExperience(UserExperience userExperience) {
		this.userExperience = userExperience;
	}

}
