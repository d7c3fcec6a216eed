/*
 * Describes a user's wallet for one response: uid, cash, binding data, gold and energy balances,
 * an apply description, the weekday and the withdrawal limits, each held in its own field.
 */
package com.i90.wyh.web.dto;

public class GetWyhUserWalletResult2 extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private long uid;// 用户Id
	/**
	 * Cash and both limits are float, while gold and energy are long counts.
	 */
	private float cash;// 现金
	private UserWXBindData wxBindData; // 微信绑定信息
	private long gold;// 金币
	private long energy;// 能量币
	/**
	 * Starts as an empty String, so the getter returns a non-null value unless null is passed to
	 * the setter.
	 */
	private String applyDescr = "";// 申请支付的描述信息
	/**
	 * The weekday is held as an int and reads as 0 if never set.
	 */
	private int  week;//当前是星期几
	
	/**
	 * minCash and maxCash default to 0.0. Nothing here checks that minCash is at most maxCash, or
	 * that cash falls between them.
	 */
	private float  minCash;// 最小提现金额
	private float  maxCash;// 最大提现金额

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}

	public UserWXBindData getWxBindData() {
		return wxBindData;
	}

	public void setWxBindData(UserWXBindData wxBindData) {
		this.wxBindData = wxBindData;
	}

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public long getEnergy() {
		return energy;
	}

	public void setEnergy(long energy) {
		this.energy = energy;
	}

	public String getApplyDescr() {
		return applyDescr;
	}

	public void setApplyDescr(String applyDescr) {
		this.applyDescr = applyDescr;
	}

	public int getWeek() {
		return week;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	public float getMinCash() {
		return minCash;
	}

	public void setMinCash(float minCash) {
		this.minCash = minCash;
	}

	public float getMaxCash() {
		return maxCash;
	}

	public void setMaxCash(float maxCash) {
		this.maxCash = maxCash;
	}
	
	
}
