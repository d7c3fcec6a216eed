/*
 * A holder, with no persistence annotations, for a uid's summed cash and its entry count.
 */
package com.i90.app.model.wyh;

public class UserCashLogCountData {

	private long uid;
	/**
	 * The total is a float.
	 */
	private float totalCash;
	private int count;

	public UserCashLogCountData() {
		super();
	}

	public UserCashLogCountData(long uid, float totalCash, int count) {
		super();
		this.uid = uid;
		this.totalCash = totalCash;
		this.count = count;
	}

	/**
	 * Starts a uid at zero. For example, new UserCashLogCountData(7) gives totalCash 0.0 and count
	 * 0, ready for a caller to add to.
	 */
	public UserCashLogCountData(long uid) {
		this(uid, 0, 0);
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public float getTotalCash() {
		return totalCash;
	}

	public void setTotalCash(float totalCash) {
		this.totalCash = totalCash;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
