/*
 * Result bean that wraps one UserEducationExp; it is serializable through BaseDTO, and the field
 * stays null until setEducationExperience is called.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.profile.UserEducationExp;

public class AddEducationExperienceResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private UserEducationExp educationExperience;

	public UserEducationExp getEducationExperience() {
		return educationExperience;
	}

	public void setEducationExperience(UserEducationExp educationExperience) {
		this.educationExperience = educationExperience;
	}

}
