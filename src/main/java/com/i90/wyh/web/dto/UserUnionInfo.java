/*
 * Describes a union by its int id, name and logoPath, together with a WorkUnionStatus value.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.union.WorkUnionStatus;

public class UserUnionInfo extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private int unionId;
	private String name;
	private String logoPath;
	/**
	 * unionStatus is null until set, unlike unionId, which defaults to 0; check both before
	 * treating the record as filled in.
	 */
	private WorkUnionStatus unionStatus;

	public int getUnionId() {
		return unionId;
	}

	public void setUnionId(int unionId) {
		this.unionId = unionId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public WorkUnionStatus getUnionStatus() {
		return unionStatus;
	}

	public void setUnionStatus(WorkUnionStatus unionStatus) {
		this.unionStatus = unionStatus;
	}
}
