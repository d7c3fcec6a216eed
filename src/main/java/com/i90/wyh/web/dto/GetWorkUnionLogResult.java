/*
 * Carries a union's activity entries as a list of WorkUnionLogContent, stored and returned by
 * reference without copying.
 */
package com.i90.wyh.web.dto;

import java.util.List;

/**
 * @Title:GetWorkUnionLogResult.java
 * @Description:获取工会的动态
 */
public class GetWorkUnionLogResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private List<WorkUnionLogContent> workUnionLogs;

	public List<WorkUnionLogContent> getWorkUnionLogs() {
		return workUnionLogs;
	}

	public void setWorkUnionLogs(List<WorkUnionLogContent> workUnionLogs) {
		this.workUnionLogs = workUnionLogs;
	}

}
