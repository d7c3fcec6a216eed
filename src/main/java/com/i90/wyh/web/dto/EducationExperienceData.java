/*
 * Wraps a list of UserEducationExp records. GetProfileOverview embeds it as one of its parts, and
 * the list reference is stored without copying.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.profile.UserEducationExp;

import java.util.List;

public class EducationExperienceData extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<UserEducationExp> educationExperienceList;

	public List<UserEducationExp> getEducationExperienceList() {
		return educationExperienceList;
	}

	public void setEducationExperienceList(List<UserEducationExp> educationExperienceList) {
		this.educationExperienceList = educationExperienceList;
	}

}
