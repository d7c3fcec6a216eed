/*
 * Result bean holding one long educationExperienceId, which is zero until set; it is serializable
 * through BaseDTO.
 */
package com.i90.wyh.web.dto;

public class DelEducationExperienceResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long educationExperienceId;

	public long getEducationExperienceId() {
		return educationExperienceId;
	}

	public void setEducationExperienceId(long educationExperienceId) {
		this.educationExperienceId = educationExperienceId;
	}

}
