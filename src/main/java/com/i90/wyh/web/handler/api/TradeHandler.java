package com.i90.wyh.web.handler.api;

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

import org.valvodex.common.RPCInterface;

/**
 * Publisher-side calls key by jobId and jobber-side calls key by orderId. getPublisherOrderData is
 * the exception: it also takes an orderId. Lists page by (pageId, pageSize), always as the last
 * two arguments, and getPublisherJobOrders puts jobId and its view option first. getJobList and
 * getJobDetail take no view option. operateOrder takes the operation as a raw int. applyJob
 * returns the same CommonTradeOperResult, so callers read both results the same way.
 */
@RPCInterface
public interface TradeHandler {
	/**
	 * 发布招聘/兼职信息
	 * 
	 * @param jobInfo
	 * @return
	 */
	AddOrEditJobResult addOrEditJob(WyhJobInfo jobInfo);

	/**
	 * 发布者删除招聘/兼职信息
	 * 
	 * @param jobId
	 * @return
	 */
	DelJobResult delJob(long jobId);

	/**
	 * 招聘列表查询，平台外视图使用（不带报名任务者信息）
	 * 
	 * @param pageId
	 * @param pageSize
	 * @return
	 */
	GetJobListResult getJobList(int pageId, int pageSize);

	/**
	 * 获取招聘详情，平台外视图使用
	 * 
	 * @param jobId
	 * @return
	 */
	GetJobDetailResult getJobDetail(long jobId);

	/**
	 * 发布者获取交易中心列表
	 * 
	 * @param viewOption
	 * @param pageId
	 * @param pageSize
	 * @return
	 */
	GetPublisherJobsResult getPublisherJobs(PublisherJobViewOption viewOption, int pageId, int pageSize);

	/**
	 * 发布者获取招聘信息订单列表
	 * 
	 * @param jobId
	 * @param viewOption
	 * @param pageId
	 * @param pageSize
	 * @return
	 */
	GetPublisherOrdersResult getPublisherJobOrders(long jobId, PublisherOrderViewOption viewOption, int pageId,
			int pageSize);

	/**
	 * 任务者获取交易中心信息列表
	 * 
	 * @param viewOption
	 * @param pageId
	 * @param pageSize
	 * @return
	 */
	GetJobberOrdersResult getJobberOrders(JobberOrderViewOption viewOption, int pageId, int pageSize);

	/**
	 * 操作订单
	 * 
	 * @param orderId
	 * @param operation
	 * @return
	 */
	CommonTradeOperResult operateOrder(long orderId, int operation);

	/**
	 * 申请招聘任务
	 * 
	 * @param jobId
	 * @return
	 */
	CommonTradeOperResult applyJob(long jobId);

	/**
	 * 发布者获取工作报名者,或查看投标者信息
	 * 
	 * @param orderId
	 * @return
	 */
	PublisherOrderData getPublisherOrderData(long orderId);

	/**
	 * 雇员获取工作或投标的详细信息
	 * 
	 * @param orderId
	 * @return
	 */
	JobberOrderData getJobberOrderData(long orderId);

	/**
	 * 获取派单的云会议详情
	 * 
	 * @param projectId
	 * @return
	 */
	GetWyhProjectResult getWyhProject(long projectId);

	/**
	 * 获取雇员跟云会议有关的招聘详情列表
	 * 
	 * @param orderId
	 * @return
	 */
	GetJobberOrderDetailResult getJobberOrderDetail(long orderId);

	/**
	 * 获取发布者跟云会议有关的招聘详情列表
	 * 
	 * @param jobId
	 * @return
	 */
	GetPublisherJobDetailResult getPublisherJobDetail(long jobId);
}
