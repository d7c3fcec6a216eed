/*
 * Describes one energy exchange for a user: the energy spent, the energy balance afterwards, and
 * two float cash figures. All fields are plain values set one by one.
 */
package com.i90.wyh.web.dto;

public class ExchangeEnergyResult extends BaseDTO {
	private static final long serialVersionUID = 1L;

	/**
	 * energy is an int while leftEnergy is a long. A single exchange therefore stays within int
	 * range, but the balance can go beyond it.
	 */
	private long uid;
	/**
	 * 本次兑换的能量值
	 */
	private int energy;
	/**
	 * 兑换完之后还剩多少的能量值
	 */
	private long leftEnergy;
	/**
	 * 兑换完之后剩余现值
	 */
	private float gotCash;
	/**
	 * 兑换的现金值
	 */
	private float cash;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public int getEnergy() {
		return energy;
	}

	public void setEnergy(int energy) {
		this.energy = energy;
	}

	public long getLeftEnergy() {
		return leftEnergy;
	}

	public void setLeftEnergy(long leftEnergy) {
		this.leftEnergy = leftEnergy;
	}

	public float getGotCash() {
		return gotCash;
	}

	public void setGotCash(float gotCash) {
		this.gotCash = gotCash;
	}

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}

}
