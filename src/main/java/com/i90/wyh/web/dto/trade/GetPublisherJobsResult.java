/*
 * Returns the publisher's jobs, each paired with a task count, along with the
 * PublisherJobViewOption (ALL or WAIT_HANDLE) that goes with the list.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.wyh.web.dto.BaseDTO;

import java.util.List;

/** 主页-任务-发布的 */
public class GetPublisherJobsResult extends BaseDTO {
	private static final long serialVersionUID = 1L;
	private List<PublisherJobData> jobInfos;
	private PublisherJobViewOption option;

	public List<PublisherJobData> getJobInfos() {
		return jobInfos;
	}

	public void setJobInfos(List<PublisherJobData> jobInfos) {
		this.jobInfos = jobInfos;
	}

	public PublisherJobViewOption getOption() {
		return option;
	}

	public void setOption(PublisherJobViewOption option) {
		this.option = option;
	}
}
