/*
 * Pairs a job with its button state for use in BusinessProjectData's job list, whereas
 * WyhJobInfoData pairs a job with its project summary.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.wyh.web.dto.BaseDTO;

/** 项目详情页面的任务详情结构 */
public class WyhJobInfoData2 extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private WyhJobInfo jobInfo;
	private UserJobUIState buttonState;

	public WyhJobInfo getJobInfo() {
		return jobInfo;
	}

	public void setJobInfo(WyhJobInfo jobInfo) {
		this.jobInfo = jobInfo;
	}

	public UserJobUIState getButtonState() {
		return buttonState;
	}

	public void setButtonState(UserJobUIState buttonState) {
		this.buttonState = buttonState;
	}
}
