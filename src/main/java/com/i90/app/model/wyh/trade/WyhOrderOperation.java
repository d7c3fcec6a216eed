package com.i90.app.model.wyh.trade;

import com.i90.app.model.BaseModel;

/**
 * An operation that a role may take on an order in a given status; color is hex RGB without '#'.
 */
public class WyhOrderOperation extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String color;
	private WyhJobOrderStatus orderStatus;
	private TradeUserRole role;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public WyhJobOrderStatus getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(WyhJobOrderStatus orderStatus) {
		this.orderStatus = orderStatus;
	}

	public TradeUserRole getRole() {
		return role;
	}

	public void setRole(TradeUserRole role) {
		this.role = role;
	}
}
