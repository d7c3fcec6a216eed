/*
 * Settlement rule with a type (free, charge or pay), a double cash amount, a limit type with its
 * count, a frequency and a common status.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.CommonStatus;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

public class SettlementPolicy extends BaseModel {
	private static final long serialVersionUID = 1L;

	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private int id;
	/**
	 * 类型
	 */

	private SettlementType type = SettlementType.unknow;
	/**
	 * /单价
	 */

	private double cash;

	/**
	 * limitType and limitNum are set separately and start as unknow and 0.
	 */
	private SettlementLimitType limitType = SettlementLimitType.unknow;

	private int limitNum;
	/**
	 * /结算频率
	 */

	private SettlementFreqType freqType;
	/**
	 * 状态
	 */

	private CommonStatus status;
	@JdbcTransient
	@JsonIgnore
	private String descr;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public SettlementType getType() {
		return type;
	}

	public void setType(SettlementType type) {
		this.type = type;
	}

	/**
	 * cash is a double, so sums carry binary floating-point rounding: for example, 0.1 + 0.2 gives
	 * 0.30000000000000004.
	 */
	public double getCash() {
		return cash;
	}

	public void setCash(double cash) {
		this.cash = cash;
	}

	public SettlementLimitType getLimitType() {
		return limitType;
	}

	public void setLimitType(SettlementLimitType limitType) {
		this.limitType = limitType;
	}

	public int getLimitNum() {
		return limitNum;
	}

	public void setLimitNum(int limitNum) {
		this.limitNum = limitNum;
	}

	public SettlementFreqType getFreqType() {
		return freqType;
	}

	public void setFreqType(SettlementFreqType freqType) {
		this.freqType = freqType;
	}

	public CommonStatus getStatus() {
		return status;
	}

	public void setStatus(CommonStatus status) {
		this.status = status;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

}
