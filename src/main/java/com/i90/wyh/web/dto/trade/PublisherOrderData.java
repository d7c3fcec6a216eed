/*
 * Extends the common order view with the publisher-side operation text, a single log entry and a
 * flag for whether the applicant's profile may be shown.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.app.model.view.ViewText;

public class PublisherOrderData extends CommonOrderData {
	private static final long serialVersionUID = 1L;
	/**
	 * Private and separate from JobberOrderData's default. Every new instance shares it until
	 * setOperTxt is called, and isProfileVisible starts false.
	 */
	private static final ViewText DEFAULT_TXT = new ViewText("", "");
	private ViewText operTxt = DEFAULT_TXT;//订单操作状态
	private JobOrderLogData logData; //操作状态修改
	private boolean isProfileVisible;//用户详情是否可见

	public ViewText getOperTxt() {
		return operTxt;
	}

	public void setOperTxt(ViewText operTxt) {
		this.operTxt = operTxt;
	}

	public JobOrderLogData getLogData() {
		return logData;
	}

	public void setLogData(JobOrderLogData logData) {
		this.logData = logData;
	}

	public boolean isProfileVisible() {
		return isProfileVisible;
	}

	public void setProfileVisible(boolean isProfileVisible) {
		this.isProfileVisible = isProfileVisible;
	}
}
