/*
 * Extends the common order view with the jobber-side operation text and the order's log history.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.app.model.view.ViewText;

import java.util.List;

public class JobberOrderData extends CommonOrderData {
	private static final long serialVersionUID = 1L;
	/**
	 * Every new instance refers to this one shared object until setOperTxt replaces it.
	 */
	public static final ViewText DEFAULT_TXT = new ViewText("000000", "");
	private ViewText operTxt = DEFAULT_TXT;//操作状态
	private List<JobOrderLogData> orderLogDatas;

	public ViewText getOperTxt() {
		return operTxt;
	}

	public void setOperTxt(ViewText operTxt) {
		this.operTxt = operTxt;
	}

	public List<JobOrderLogData> getOrderLogDatas() {
		return orderLogDatas;
	}

	public void setOrderLogDatas(List<JobOrderLogData> orderLogDatas) {
		this.orderLogDatas = orderLogDatas;
	}
}
