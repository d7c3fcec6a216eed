/*
 * Returns one long gold amount, which reads 0 until setGold is called.
 */
package com.i90.wyh.web.dto;

public class GoldOrderResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long gold;

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}
}
