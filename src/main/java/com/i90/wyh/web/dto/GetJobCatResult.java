/*
 * Wraps the list of JobCat dictionary entries; like the other list results here, it keeps the list
 * reference it is given.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.dic.JobCat;

import java.util.List;

public class GetJobCatResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<JobCat> jobCatList;

	public List<JobCat> getJobCatList() {
		return jobCatList;
	}

	public void setJobCatList(List<JobCat> jobCatList) {
		this.jobCatList = jobCatList;
	}
}
