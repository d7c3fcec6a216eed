/*
 * Form bean carrying a shop item id, a quantity num, a PayChannel and a descr string; it has the
 * same fields and accessors as CopyOfPlaceOrderAndPayResult and does no validation.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.order.PayChannel;

public class CopyOfPlaceForm extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long shopItemId;

	/**
	 * An int with no lower bound enforced here, so zero or negative quantities pass through.
	 */
	private int num;

	private PayChannel payChannel;

	private String descr;

	public long getShopItemId() {
		return shopItemId;
	}

	public void setShopItemId(long shopItemId) {
		this.shopItemId = shopItemId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public PayChannel getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(PayChannel payChannel) {
		this.payChannel = payChannel;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

}
