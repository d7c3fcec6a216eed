/*
 * Holds the job list, each entry a job with its project summary, plus a flag for whether sharing
 * is offered.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.wyh.web.dto.BaseDTO;

import java.util.List;

/** 主页-任务-列表 */
public class GetJobListResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private List<WyhJobInfoData> jobInfoDataList;
	/**
	 * False unless setCanShare(true) is called.
	 */
	private boolean canShare;

	public List<WyhJobInfoData> getJobInfoDataList() {
		return jobInfoDataList;
	}

	public void setJobInfoDataList(List<WyhJobInfoData> jobInfoDataList) {
		this.jobInfoDataList = jobInfoDataList;
	}

	public boolean isCanShare() {
		return canShare;
	}

	public void setCanShare(boolean canShare) {
		this.canShare = canShare;
	}
}
