/*
 * Describes one order: trade number, buyer, shop item ID, quantity, unit price, payment ID, order
 * and service status, request IP and remarks. The ShopItem and Payment references are marked
 * JdbcTransient and ignored by Jackson; they are filled only when callers use their setters, apart
 * from the plain shopItemId and payId numbers.
 */
package com.i90.app.model.order;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.wyh.item.ShopItem;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 
 *         TODO: 订单基本信息
 */
public class OrderInfo extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * id is 0 until set; status starts at NOTPAY and serviceStatus at NO, while tradeNo, spbillIp
	 * and descr start as empty strings rather than null.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;
	/**
	 * 交易号
	 */
	private String tradeNo = "";
	/**
	 * 用户ID
	 */
	private long uid;
	/**
	 * 商品项
	 */
	private int shopItemId;
	/**
	 * 购买数量
	 */
	private int num;
	/**
	 * 单价
	 */
	private float price;
	/**
	 * 支付ID
	 */
	private long payId;

	/**
	 * 订单状态，默认待付款
	 */
	private OrderStatus status = OrderStatus.NOTPAY;

	/**
	 * 服务状态，默认未服务
	 */
	private OrderServiceStatus serviceStatus = OrderServiceStatus.NO;

	/**
	 * 发起下单的ID（app，微信）
	 */
	private String spbillIp = "";
	/**
	 * 备注
	 */
	private String descr = "";

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public int getShopItemId() {
		return shopItemId;
	}

	public void setShopItemId(int shopItemId) {
		this.shopItemId = shopItemId;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * Unit price as a float; no total is computed here, so the order amount comes from multiplying
	 * by num, e.g. price 12.5 with num 3 gives 37.5.
	 */
	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public long getPayId() {
		return payId;
	}

	public void setPayId(long payId) {
		this.payId = payId;
	}

	public OrderStatus getStatus() {
		return status;
	}

	public void setStatus(OrderStatus status) {
		this.status = status;
	}

	public OrderServiceStatus getServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(OrderServiceStatus serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	/**
	 * 商品项
	 */
	@JdbcTransient
	@JsonIgnore
	private ShopItem shopItem;

	/**
	 * Returns whatever was set; nothing here checks that its ID matches shopItemId.
	 */
	public ShopItem getShopItem() {
		return shopItem;
	}

	public void setShopItem(ShopItem shopItem) {
		this.shopItem = shopItem;
	}

	public String getSpbillIp() {
		return spbillIp;
	}

	public void setSpbillIp(String spbillIp) {
		this.spbillIp = spbillIp;
	}

	@JdbcTransient
	@JsonIgnore
	private Payment payment;

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * Like shopItem, this is not tied to payId by any code here.
	 */
	public Payment getPayment() {
		return payment;
	}

	public void setPayment(Payment payment) {
		this.payment = payment;
	}
}
