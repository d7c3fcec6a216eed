/*
 * Records one cash withdrawal request: the uid and amount, a status that starts at APPLY, handling
 * and payment times, and operator ids for handling and for payment. It also holds ids of a payout
 * account and of two cash log entries. userPayAccount and sysMessageContent are JdbcTransient.
 * operDescr, messageIds, payTime and both of those fields are JsonIgnore.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JSONField;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 用户申请提现
 * 
 */
public class WyhUserApplyCashLog extends BaseModel {
	private static final long serialVersionUID = 1L;

	/**
	 * id
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;

	/**
	 * uid
	 */
	private long uid;

	/**
	 * 提现金额
	 */
	private float cash;


	/**
	 * 提现状态
	 */
	private WyhUserApplyCashStatus status = WyhUserApplyCashStatus.APPLY;

	/**
	 * 处理时间
	 */
	private Date operTime;

	/**
	 * 处理描述
	 */
	@JsonIgnore
	private String operDescr = "";
	
	/**
	 * 消息Id
	 */
	@JSONField()
	@JsonIgnore
	private List<Long> messageIds = Collections.emptyList();
	
	/**
	 * Returns the shared immutable Collections.emptyList() until setMessageIds replaces it, so
	 * adding to the default list throws UnsupportedOperationException. The field is marked
	 * JSONField as well as JsonIgnore.
	 */
	public List<Long> getMessageIds() {
		return messageIds;
	}

	/**
	 * Stores the given list reference as is. A null replaces the empty default.
	 */
	public void setMessageIds(List<Long> messageIds) {
		this.messageIds = messageIds;
	}



	/**
	 * 关联的提现帐号id
	 */
	private long payAccountId;

	/**
	 * 关联的现金流水log
	 */
	private long cashLogId;
	

	/**
	 * 打款时间
	 */
	@JsonIgnore
	private Date payTime;

	/**
	 * 关联的返回现金流水log
	 */
	private long returnCashLogId;

	/**
	 * 生效的运营者id
	 */
	private int operMUid;

	/**
	 * 打款生效的运营者id
	 */
	private int payMUid;
	
	/**
	 * Held alongside payAccountId, but nothing in this class keeps the two in step.
	 */
	@JdbcTransient
	@JsonIgnore
	private UserPayAccount userPayAccount;
	
	
	/**
	 * 系统消息内容
	 */
	@JdbcTransient
	@JsonIgnore
	private transient String sysMessageContent = "";
	
	/**
	 * sysMessageContent is Java transient, so after standard deserialization it is null rather
	 * than its "" default.
	 */
	public String getSysMessageContent() {
		return sysMessageContent;
	}

	public void setSysMessageContent(String sysMessageContent) {
		this.sysMessageContent = sysMessageContent;
	}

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

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}

	

	/**
	 * Starts at APPLY. The enum also has UNKNOW, CONFORM, PAID and REJECT, and this setter checks
	 * no transition between them.
	 */
	public WyhUserApplyCashStatus getStatus() {
		return status;
	}

	public void setStatus(WyhUserApplyCashStatus status) {
		this.status = status;
	}

	/**
	 * operTime and payTime have no default, so they are null until set.
	 */
	public Date getOperTime() {
		return operTime;
	}

	public void setOperTime(Date operTime) {
		this.operTime = operTime;
	}

	public String getOperDescr() {
		return operDescr;
	}

	public void setOperDescr(String operDescr) {
		this.operDescr = operDescr;
	}

	public long getPayAccountId() {
		return payAccountId;
	}

	public void setPayAccountId(long payAccountId) {
		this.payAccountId = payAccountId;
	}

	public long getCashLogId() {
		return cashLogId;
	}

	public void setCashLogId(long cashLogId) {
		this.cashLogId = cashLogId;
	}

	public Date getPayTime() {
		return payTime;
	}

	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}

	/**
	 * returnCashLogId, like cashLogId and payAccountId, is 0 until set.
	 */
	public long getReturnCashLogId() {
		return returnCashLogId;
	}

	public void setReturnCashLogId(long returnCashLogId) {
		this.returnCashLogId = returnCashLogId;
	}

	public int getOperMUid() {
		return operMUid;
	}

	public void setOperMUid(int operMUid) {
		this.operMUid = operMUid;
	}

	public int getPayMUid() {
		return payMUid;
	}

	public void setPayMUid(int payMUid) {
		this.payMUid = payMUid;
	}

	/**
	 * @return the userPayAccount
	 */
	public UserPayAccount getUserPayAccount() {
		return userPayAccount;
	}

	/**
	 * @param userPayAccount the userPayAccount to set
	 */
	public void setUserPayAccount(UserPayAccount userPayAccount) {
		this.userPayAccount = userPayAccount;
	}
}
