/*
 * Result bean wrapping one UserWorkSituation, which is null until set; serialization comes from
 * BaseDTO.
 */
package com.i90.wyh.web.dto;

public class AddWorkSituationResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private UserWorkSituation workSituation;

	public UserWorkSituation getWorkSituation() {
		return workSituation;
	}

	public void setWorkSituation(UserWorkSituation workSituation) {
		this.workSituation = workSituation;
	}

}
