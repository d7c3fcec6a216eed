/*
 * Wraps one job and its project summary for the publisher's job detail request; the field is null
 * until set.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.wyh.web.dto.BaseDTO;

public class GetPublisherJobDetailResult extends BaseDTO {
	private static final long serialVersionUID = 1L;
	private WyhJobInfoData jobData;

	public WyhJobInfoData getJobData() {
		return jobData;
	}

	public void setJobData(WyhJobInfoData jobData) {
		this.jobData = jobData;
	}

}
