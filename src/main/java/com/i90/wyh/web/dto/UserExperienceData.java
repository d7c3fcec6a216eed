/*
 * Wraps a list of UserExperience entries; the list is null until setExperienceList runs, which is
 * distinct from an empty list.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.profile.UserExperience;

import java.util.List;

public class UserExperienceData extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<UserExperience> experienceList;

	public List<UserExperience> getExperienceList() {
		return experienceList;
	}

	public void setExperienceList(List<UserExperience> experienceList) {
		this.experienceList = experienceList;
	}
}
