/*
 * Records one cash movement for a user: pay channel, business channel, amount, a related data ID
 * and a description. An instance is built either empty, which keeps the UNKONW/UNKNOW and
 * empty-string defaults, or through the six-argument constructor, and is then read and changed
 * through getters and setters.
 */
package com.i90.app.model.order;

import com.i90.app.model.BaseModel;
import com.i90.app.model.account.CashBusinChannel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

/**
 * 
 *         TODO: 用户资金流水日志
 */
public class CashFlowingLog extends BaseModel {

	private static final long serialVersionUID = 1L;

	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;

	/**
	 * 客户ID
	 */
	private long uid;
	/**
	 * 支付渠道，参照{@link PayChannel}
	 */
	private PayChannel payChannel = PayChannel.UNKONW;
	/**
	 * 业务类型
	 */
	private CashBusinChannel businChannel = CashBusinChannel.UNKNOW;
	
	/**
	 * 明细描述，
	 */
	private String descr = "";

	/**
	 * 关联数据ID
	 */
	private long dataId;
	/**
	 * 资金发生额
	 */
	private float cash;

	/**
	 * Leaves every default in place; id, uid, dataId and cash stay 0.
	 */
	public CashFlowingLog() {
	}

	/**
	 * Copies each argument as given, with no null checks, so a null descr, payChannel or
	 * businChannel replaces the field default with null. The argument order puts cash before
	 * dataId, the reverse of the field order.
	 */
	public CashFlowingLog(long uid, PayChannel payChannel, CashBusinChannel businChannel, float cash, long dataId, String descr) {
		super();
		this.uid = uid;
		this.payChannel = payChannel;
		this.businChannel = businChannel;
		this.dataId = dataId;
		this.descr = descr;
		this.cash = cash;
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

	public PayChannel getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(PayChannel payChannel) {
		this.payChannel = payChannel;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public CashBusinChannel getBusinChannel() {
		return businChannel;
	}

	public void setBusinChannel(CashBusinChannel businChannel) {
		this.businChannel = businChannel;
	}

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}
}
