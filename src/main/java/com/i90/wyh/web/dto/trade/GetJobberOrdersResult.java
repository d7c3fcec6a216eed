/*
 * Returns a jobber's orders together with the JobberOrderViewOption that goes with the list: ALL,
 * WAIT_CONFIRMED or CONFIRMED.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.wyh.web.dto.BaseDTO;

import java.util.List;

/** 主页-任务-成员-订单 */
public class GetJobberOrdersResult extends BaseDTO {
	private static final long serialVersionUID = 1L;
	private List<JobberOrderData> orders;
	private JobberOrderViewOption option;

	public List<JobberOrderData> getOrders() {
		return orders;
	}

	public void setOrders(List<JobberOrderData> orders) {
		this.orders = orders;
	}

	public JobberOrderViewOption getOption() {
		return option;
	}

	public void setOption(JobberOrderViewOption option) {
		this.option = option;
	}
}
