/*
 * Input form for placing an order and paying in one step, naming the shop item, the quantity, the
 * payment channel and a free-text description.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.order.PayChannel;

/**
 * 下单并支付表单
 */
public class PlaceOrderAndPayForm extends BaseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * 商品id
	 */
	private int shopItemId;
	/**
	 * 购买商品数量，如：50 （钻石）
	 */
	private int num;
	/**
	 * 支付渠道
	 */
	private PayChannel payChannel;
	/**
	 * 描述
	 */
	private String descr;

	public int getShopItemId() {
		return shopItemId;
	}

	public void setShopItemId(int shopItemId) {
		this.shopItemId = shopItemId;
	}

	/**
	 * No range check is applied here, so whatever quantity the caller set is returned as is.
	 */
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
