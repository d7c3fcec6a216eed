/*
 * Declares the job and order calls: adding, editing, deleting, applying for and looking up jobs,
 * plus order lists, detail and operations for both the jobber and the publisher side. Every method
 * returns void and hands its typed result to an I90RPCCallbackHandler. Jobs, orders and projects
 * are all named by long ids, so a job id and an order id can be swapped without a compile error.
 */
package com.i90s.app.frogs.api;

import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.wyh.web.dto.AddOrEditJobResult;
import com.i90.wyh.web.dto.trade.CommonTradeOperResult;
import com.i90.wyh.web.dto.trade.DelJobResult;
import com.i90.wyh.web.dto.trade.GetJobDetailResult;
import com.i90.wyh.web.dto.trade.GetJobListResult;
import com.i90.wyh.web.dto.trade.GetJobberOrderDetailResult;
import com.i90.wyh.web.dto.trade.GetJobberOrdersResult;
import com.i90.wyh.web.dto.trade.GetPublisherJobDetailResult;
import com.i90.wyh.web.dto.trade.GetPublisherJobsResult;
import com.i90.wyh.web.dto.trade.GetPublisherOrdersResult;
import com.i90.wyh.web.dto.trade.GetWyhProjectResult;
import com.i90.wyh.web.dto.trade.JobberOrderData;
import com.i90.wyh.web.dto.trade.JobberOrderViewOption;
import com.i90.wyh.web.dto.trade.PublisherJobViewOption;
import com.i90.wyh.web.dto.trade.PublisherOrderData;
import com.i90.wyh.web.dto.trade.PublisherOrderViewOption;
import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface TradeHandler extends com.i90.wyh.web.handler.api.TradeHandler {

	/**
	 * One call covers adding and editing alike, and it takes the whole WyhJobInfo rather than
	 * separate fields.
	 */
	public void addOrEditJob(WyhJobInfo job, I90RPCCallbackHandler<AddOrEditJobResult> callback);

	public void delJob(long jobId, I90RPCCallbackHandler<DelJobResult> callback);

	/**
	 * applyJob and operateOrder share CommonTradeOperResult, so one result handler can serve both.
	 */
	public void applyJob(long jobId, I90RPCCallbackHandler<CommonTradeOperResult> callback);

	public void getWyhProject(long projectId, I90RPCCallbackHandler<GetWyhProjectResult> callback);

	public void getJobberOrders(JobberOrderViewOption viewOption, int pageIndex, int pageSize, I90RPCCallbackHandler<GetJobberOrdersResult> callback);

	/**
	 * Returns the publisher's PublisherOrderData for one order, the counterpart of
	 * getJobberOrderData for the other side.
	 */
	public void getPublisherOrderData(long orderId, I90RPCCallbackHandler<PublisherOrderData> callback);

	public void getJobList(int pageIndex, int pageSize, I90RPCCallbackHandler<GetJobListResult> callback);

	public void getJobDetail(long jobId, I90RPCCallbackHandler<GetJobDetailResult> callback);

	public void getJobberOrderData(long orderId, I90RPCCallbackHandler<JobberOrderData> callback);

	public void getJobberOrderDetail(long orderId, I90RPCCallbackHandler<GetJobberOrderDetailResult> callback);

	public void getPublisherJobs(PublisherJobViewOption viewOption, int pageIndex, int pageSize, I90RPCCallbackHandler<GetPublisherJobsResult> callback);

	public void getPublisherJobDetail(long jobId, I90RPCCallbackHandler<GetPublisherJobDetailResult> callback);

	/**
	 * operType is a plain int, so the compiler checks no range for it.
	 */
	public void operateOrder(long orderId, int operType, I90RPCCallbackHandler<CommonTradeOperResult> callback);

	/**
	 * Combines one job id with a PublisherOrderViewOption and paging to list that job's orders.
	 */
	public void getPublisherJobOrders(long jobId, PublisherOrderViewOption viewOption, int pageIndex, int pageSize, I90RPCCallbackHandler<GetPublisherOrdersResult> callback);

}
