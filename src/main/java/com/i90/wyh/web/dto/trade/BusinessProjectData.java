/*
 * Pairs a business project with the jobs under it, each job carrying its own button state. Both
 * values are plain references set by the caller and stay null until set.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.app.model.wyh.trade.BusinessProject;
import com.i90.wyh.web.dto.BaseDTO;

import java.util.List;

public class BusinessProjectData extends BaseDTO {
	private static final long serialVersionUID = 1L;
	private BusinessProject project;
	private List<WyhJobInfoData2> jobInfos;

	public BusinessProject getProject() {
		return project;
	}

	public void setProject(BusinessProject project) {
		this.project = project;
	}

	public List<WyhJobInfoData2> getJobInfos() {
		return jobInfos;
	}

	public void setJobInfos(List<WyhJobInfoData2> jobInfos) {
		this.jobInfos = jobInfos;
	}
}
