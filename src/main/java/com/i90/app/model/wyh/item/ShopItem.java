/*
 * Item entry with an int id, a name, a picture path, a count and a float price, each read and
 * written through plain accessors.
 */
package com.i90.app.model.wyh.item;

import com.i90.app.model.BaseModel;

public class ShopItem extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String picPath;
	/**
	 * num and price are independent primitives that both read 0 until set; nothing here derives a
	 * total from them.
	 */
	private int num;
	private float price;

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

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}
}
