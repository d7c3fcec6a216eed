/*
 * Returns the orders on one job, identified by jobId, together with a count for each publisher
 * view option.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.wyh.web.dto.BaseDTO;

import java.util.List;
import java.util.Map;

/** 主页-任务详情-申请 */
public class GetPublisherOrdersResult extends BaseDTO {
	private static final long serialVersionUID = 1L;
	private long jobId;
	private List<PublisherOrderData> orders;
	/**
	 * Keyed by PublisherOrderViewOption. An option with no entry gives null from get rather than
	 * 0, so reading it into an int needs a null check.
	 */
	private Map<PublisherOrderViewOption, Integer> optionCount;

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public List<PublisherOrderData> getOrders() {
		return orders;
	}

	public void setOrders(List<PublisherOrderData> orders) {
		this.orders = orders;
	}

	public Map<PublisherOrderViewOption, Integer> getOptionCount() {
		return optionCount;
	}

	public void setOptionCount(Map<PublisherOrderViewOption, Integer> optionCount) {
		this.optionCount = optionCount;
	}
}
