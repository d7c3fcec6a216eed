/*
 * Describes an item that can be bought with score: status, name, description, picture, display
 * order, required score, discount, stock and exchange count. The class has only plain getters and
 * setters, with no price or stock logic. The picture URL is transient and hidden from JSON, so it
 * is filled in memory after loading.
 */
package com.i90.app.model.account;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 
 * @Description 积分兑换商店物品
 */
public class ScoreShopItem extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Uses DB_AUTO, like the other account models here.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private int id;

	// 状态
	private ScoreShopItemStatus status;

	// 物品名称
	private String name;

	// 物品描述
	private String descr;

	// 图片路径
	private String picPath;

	// 矩阵列表显示排序
	private int orderval;

	// 所需积分数
	private int reqScore;

	// 折扣 ， 取值范围(0，1] , 为0不打折 默认0
	private double discount = 0D;

	// 库存 没有库存可以购买
	private int stockCount = 10000;

	// 兑换数
	private int exchangeCount = 0;

	@JdbcTransient
	@JsonIgnore
	private transient String picHttpUrl;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	public ScoreShopItemStatus getStatus() {
		return status;
	}

	public void setStatus(ScoreShopItemStatus status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public int getOrderval() {
		return orderval;
	}

	public void setOrderval(int orderval) {
		this.orderval = orderval;
	}

	public int getReqScore() {
		return reqScore;
	}

	public void setReqScore(int reqScore) {
		this.reqScore = reqScore;
	}

	/**
	 * Returns the stored value unchecked; by the field note, 0 means no discount and values in (0,
	 * 1] are a rate.
	 */
	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}


	/**
	 * New items start with 10000 in stock and 0 exchanged; neither counter changes here, so
	 * callers must update both.
	 */
	public int getStockCount() {
		return stockCount;
	}

	public void setStockCount(int stockCount) {
		this.stockCount = stockCount;
	}

	public int getExchangeCount() {
		return exchangeCount;
	}

	public void setExchangeCount(int exchangeCount) {
		this.exchangeCount = exchangeCount;
	}

	public String getPicHttpUrl() {
		return picHttpUrl;
	}

	public void setPicHttpUrl(String picHttpUrl) {
		this.picHttpUrl = picHttpUrl;
	}
	
}
