/*
 * Result bean with a user id, the applied and remaining amounts as floats, and a UserWXBindData.
 * Nothing here ties leftCash to applyCash, so callers must set both.
 */
package com.i90.wyh.web.dto;

/**
 * 提现结果.
 */
public class ApplyCashResult2 extends BaseDTO {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Reads 0 until setUid is called.
	 */
	private long uid;

	/**
	 * 提现金额
	 */
	private float applyCash;

	/**
	 * 剩余可提现金额
	 */
	private float leftCash;

	/**
	 * 绑定的微信账号信息.
	 */
	private UserWXBindData wxBindData;

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public float getApplyCash() {
		return applyCash;
	}

	public void setApplyCash(float applyCash) {
		this.applyCash = applyCash;
	}

	public float getLeftCash() {
		return leftCash;
	}

	public void setLeftCash(float leftCash) {
		this.leftCash = leftCash;
	}

	public UserWXBindData getWxBindData() {
		return wxBindData;
	}

	public void setWxBindData(UserWXBindData wxBindData) {
		this.wxBindData = wxBindData;
	}
}
