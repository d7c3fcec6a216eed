/*
 * Stores one payment: payer ID, channel, mode, status, payment time, request IP, amount and three
 * third-party strings whose meaning changes with the channel. Fields are read and written only
 * through getters and setters; nothing here checks or advances the status, and the enum fields
 * start at their UNKONW/UNKNOW values.
 */
package com.i90.app.model.order;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

import java.util.Date;

/**
 * 
 *         TODO:支付表
 */
public class Payment extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * id stays 0 until set; payDate and spbillIp start null, while the three third-party strings
	 * start empty, so checks for a missing value differ between them.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;
	/**
	 * 用户ID
	 */
	private long uid;
	/**
	 * 支付通道
	 */
	private PayChannel payChannel = PayChannel.UNKONW;
	/**
	 * 支付模式
	 */
	private PayMode payMode = PayMode.UNKNOW;
	/**
	 * 交易状态，默认待付款
	 */
	private PayStatus status = PayStatus.UNKONW;

	/**
	 * 付款时间，设置订单关闭时间，或者提前15分钟提醒用户订单即将被关闭
	 */
	private Date payDate;

	/**
	 * 发起APP支付的设备（一般用）
	 */
	private String spbillIp;

	/**
	 * 订单金额（以元为单位）
	 */
	private float money;

	/**
	 * 微信提供的支付交易号
	 * 微信：微信流水号
	 * 苹果支付作为收据Id
	 * 支付宝为商户交易号（与本地生成的交易号一样）
	 */
	private String thirdPayTradeId = "";


	/**
	 * 微信提供支付用户的唯一标识Id
	 * 苹果支付不保存用户信息，作为苹果支付购买设备的标识
	 * 支付宝提供用户支付的帐号
	 */
	private String thirdPayUid = "";

	/**
	 * 微信所提供的唯一key
	 * 苹果需要提取收据项目叫做RECEIPT串
	 * 支付宝暂时不需要保存所提供的密钥
	 */
    private String thirdReceiptKey ="";

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public PayChannel getPayChannel() {
		return payChannel;
	}

	public void setPayChannel(PayChannel payChannel) {
		this.payChannel = payChannel;
	}

	public PayMode getPayMode() {
		return payMode;
	}

	public void setPayMode(PayMode payMode) {
		this.payMode = payMode;
	}

	public PayStatus getStatus() {
		return status;
	}

	public void setStatus(PayStatus status) {
		this.status = status;
	}

	public Date getPayDate() {
		return payDate;
	}

	public void setPayDate(Date payDate) {
		this.payDate = payDate;
	}

	public String getSpbillIp() {
		return spbillIp;
	}

	public void setSpbillIp(String spbillIp) {
		this.spbillIp = spbillIp;
	}

	public float getMoney() {
		return money;
	}

	/**
	 * Amount in yuan as a float, so a fractional value such as 0.1 is stored only approximately.
	 */
	public void setMoney(float money) {
		this.money = money;
	}

	public String getThirdPayTradeId() {
		return thirdPayTradeId;
	}

	public void setThirdPayTradeId(String thirdPayTradeId) {
		this.thirdPayTradeId = thirdPayTradeId;
	}

	/**
	 * Static accessor that returns the serialVersionUID constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getThirdPayUid() {
		return thirdPayUid;
	}

	public void setThirdPayUid(String thirdPayUid) {
		this.thirdPayUid = thirdPayUid;
	}

	/**
	 * Read together with payChannel, since what this key holds depends on the channel.
	 */
	public String getThirdReceiptKey() {
		return thirdReceiptKey;
	}

	public void setThirdReceiptKey(String thirdReceiptKey) {
		this.thirdReceiptKey = thirdReceiptKey;
	}
}
