package com.i90.wyh.web.dto.trade;

import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.wyh.web.dto.BaseDTO;

public class PublisherJobData extends BaseDTO {
	private static final long serialVersionUID = 1L;
	private WyhJobInfo jobInfo;
	/**
	 * Set independently of jobInfo; defaults to 0 when never set.
	 */
	private int taskCnt;

	public WyhJobInfo getJobInfo() {
		return jobInfo;
	}

	public void setJobInfo(WyhJobInfo jobInfo) {
		this.jobInfo = jobInfo;
	}

	public int getTaskCnt() {
		return taskCnt;
	}

	public void setTaskCnt(int taskCnt) {
		this.taskCnt = taskCnt;
	}
}
