/*
 * Reports a user's energy balance and the terms for exchanging it: the rate, the minimum amount,
 * whether the balance qualifies, and a message to show afterward. Values are only stored here, and
 * no field is computed from another.
 */
package com.i90.wyh.web.dto;

public class LoadEnergyExchangeInfoResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	
	private long uid;
	/**
	 * Energy is a long and reads 0 when unset. The description text starts as an empty string
	 * rather than null.
	 */
	private long energy;
	//兑换比率
	private float exchangeRate;
	//兑换成功后，提示讯息
	private String descr = "";
	//表示用户拥有能量是否可以满足咬一口的门槛
	private boolean exchangeable;
	//兑换最小的能量阀值
	private int minExchangeEnergy;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public long getEnergy() {
		return energy;
	}

	public void setEnergy(long energy) {
		this.energy = energy;
	}

	public float getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(float exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public boolean isExchangeable() {
		return exchangeable;
	}

	public void setExchangeable(boolean exchangeable) {
		this.exchangeable = exchangeable;
	}

	public int getMinExchangeEnergy() {
		return minExchangeEnergy;
	}

	public void setMinExchangeEnergy(int minExchangeEnergy) {
		this.minExchangeEnergy = minExchangeEnergy;
	}

	
}
