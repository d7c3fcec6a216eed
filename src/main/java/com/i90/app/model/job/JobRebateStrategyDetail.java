/*
 * Plain entity for one detail row of a rebate strategy, holding a long strategy id, a month
 * number, a currency type and a cash amount, with only getters and setters.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

public class JobRebateStrategyDetail extends BaseModel {

	/** 实体序列化版本号 */
	private static final long serialVersionUID = 1L;

	/**
	 * Key field tagged for the JDBC layer with the DB_AUTO strategy; it stays 0 until setId is
	 * called.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;
	/** 策略ID */
	private long strategyId;

	/** 时间(按月) */
	private int month;
	/** 货币类型 */
	private CurrencyType ctype = CurrencyType.RMB;
	/** 现金 */
	private double cash;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getStrategyId() {
		return strategyId;
	}

	public void setStrategyId(long strategyId) {
		this.strategyId = strategyId;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	/**
	 * Returns RMB unless setCtype was called, since the field starts at CurrencyType.RMB.
	 */
	public CurrencyType getCtype() {
		return ctype;
	}

	public void setCtype(CurrencyType ctype) {
		this.ctype = ctype;
	}

	public double getCash() {
		return cash;
	}

	public void setCash(double cash) {
		this.cash = cash;
	}

}
