/*
 * Records one step in an order's process: owner ID, trade number, log type, description, a JSON
 * attachment string and pay channel. The public constructor fills every field except id and type,
 * which stay 0 and UNKNOW until their setters run.
 */
package com.i90.app.model.order;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

/**
 * 
 *         TODO: 订单流程日志
 */
public class OrderLog extends BaseModel {

	private static final long serialVersionUID = 1L;

	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;

	/**
	 * 用户ID(订单所有者)
	 */
	private long uid;
	/**
	 * 订单预约交易号
	 */
	private String tradeNo;
	/**
	 * 订单操作类型，参照{@link OrderLogType}
	 */
	private OrderLogType type = OrderLogType.UNKNOW;
	/**
	 * 日志描述
	 */
	private String descr = "";
	/**
	 * json格式
	 */
	private String attach = "";
    
	/**
	 * 支付渠道
	 */
    private PayChannel payChannel;
	/**
	 * Package-private, so code outside this package must use the five-argument constructor;
	 * payChannel stays null on this path.
	 */
	OrderLog() {
	}

	/**
	 * Turns null strings into empty strings and a null channel into PayChannel.UNKONW, so a log
	 * built here holds no null in those four fields; the setters do not repeat these checks.
	 */
	public OrderLog(long uid, String tradeNo, PayChannel payChannel, String descr, String attach) {
		super();
		this.uid = uid;
		this.descr = descr == null ? "" : descr;
		this.attach = attach == null ? "" : attach;
		this.tradeNo = tradeNo == null ? "" : tradeNo;
		this.payChannel = payChannel == null ? PayChannel.UNKONW:payChannel;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String attach) {

		this.attach = attach;
	}


	public PayChannel getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(PayChannel payChannel) {
		this.payChannel = payChannel;
	}

	public OrderLogType getType() {
		return type;
	}

	public void setType(OrderLogType type) {
		this.type = type;
	}
}
