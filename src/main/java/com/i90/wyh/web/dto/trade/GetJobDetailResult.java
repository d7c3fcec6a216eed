/*
 * Carries a job's detail view: the job and its project summary, how many users applied and their
 * profiles, the button state and a remaining count. All fields are independent. applyCnt is stored
 * separately from applyUsers, so it need not equal that list's size.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.wyh.web.dto.BaseDTO;

import java.util.List;

public class GetJobDetailResult extends BaseDTO {
	private static final long serialVersionUID = 1L;
	private WyhJobInfoData jobData;
	private int applyCnt;
	private List<WyhUserBaseViewInfo> applyUsers;
	private UserJobUIState buttonState;
	/**
	 * Defaults to 0 when never set.
	 */
	private int userLeftCnt;

	public WyhJobInfoData getJobData() {
		return jobData;
	}

	public void setJobData(WyhJobInfoData jobData) {
		this.jobData = jobData;
	}

	public int getApplyCnt() {
		return applyCnt;
	}

	public void setApplyCnt(int applyCnt) {
		this.applyCnt = applyCnt;
	}

	public List<WyhUserBaseViewInfo> getApplyUsers() {
		return applyUsers;
	}

	public void setApplyUsers(List<WyhUserBaseViewInfo> applyUsers) {
		this.applyUsers = applyUsers;
	}

	public UserJobUIState getButtonState() {
		return buttonState;
	}

	public void setButtonState(UserJobUIState buttonState) {
		this.buttonState = buttonState;
	}

	public int getUserLeftCnt() {
		return userLeftCnt;
	}

	public void setUserLeftCnt(int userLeftCnt) {
		this.userLeftCnt = userLeftCnt;
	}
}
