/*
 * Returns a project with its jobs and their button states, plus userLeftCnt, an int that stays 0
 * unless set.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.wyh.web.dto.BaseDTO;

public class GetWyhProjectResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private BusinessProjectData projectData;
	private int userLeftCnt;

	public BusinessProjectData getProjectData() {
		return projectData;
	}

	public void setProjectData(BusinessProjectData projectData) {
		this.projectData = projectData;
	}

	public int getUserLeftCnt() {
		return userLeftCnt;
	}

	public void setUserLeftCnt(int userLeftCnt) {
		this.userLeftCnt = userLeftCnt;
	}

}
