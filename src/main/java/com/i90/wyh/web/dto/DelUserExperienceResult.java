/*
 * Result bean with an experience id and a suc flag; suc stays false until setSuc(true), so an
 * unset result reads as false.
 */
package com.i90.wyh.web.dto;

public class DelUserExperienceResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long experienceId;

	private boolean suc;

	public long getExperienceId() {
		return experienceId;
	}

	public void setExperienceId(long experienceId) {
		this.experienceId = experienceId;
	}

	public boolean isSuc() {
		return suc;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}

}
