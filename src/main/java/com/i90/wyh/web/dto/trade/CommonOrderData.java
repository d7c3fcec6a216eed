/*
 * Groups one job order with the job it belongs to and the operations on that order.
 * JobberOrderData and PublisherOrderData both extend it and add their own side's fields.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.app.model.wyh.trade.WyhJobOrder;
import com.i90.app.model.wyh.trade.WyhOrderOperation;
import com.i90.wyh.web.dto.BaseDTO;

import java.util.List;

public class CommonOrderData extends BaseDTO {
	private static final long serialVersionUID = 1L;
	private WyhJobOrder order;
	private WyhJobInfoData jobData;
	/**
	 * The setter keeps the caller's list reference itself, so later changes to that list show up
	 * here.
	 */
	private List<WyhOrderOperation> operations;

	public WyhJobOrder getOrder() {
		return order;
	}

	public void setOrder(WyhJobOrder order) {
		this.order = order;
	}

	public WyhJobInfoData getJobData() {
		return jobData;
	}

	public void setJobData(WyhJobInfoData jobData) {
		this.jobData = jobData;
	}

	public List<WyhOrderOperation> getOperations() {
		return operations;
	}

	public void setOperations(List<WyhOrderOperation> operations) {
		this.operations = operations;
	}
}
