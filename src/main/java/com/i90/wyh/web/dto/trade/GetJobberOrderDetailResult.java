/*
 * Wraps a single jobber-side order, with its operation text and log entries, as the result of a
 * detail request.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.wyh.web.dto.BaseDTO;

public class GetJobberOrderDetailResult extends BaseDTO {
	private static final long serialVersionUID = 1L;
	private JobberOrderData orderData;

	public JobberOrderData getOrderData() {
		return orderData;
	}

	public void setOrderData(JobberOrderData orderData) {
		this.orderData = orderData;
	}

}
