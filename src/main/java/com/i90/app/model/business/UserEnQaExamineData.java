/*
 * Rebate review row holding expected and actual settlement dates, pay and rebate statuses, the
 * rebate amount and date, staff and leave state, a pass flag, and two integer links named
 * examineId and uesId. It is a plain bean: each accessor reads or writes one field with no checks,
 * and defaults come from field initializers.
 */
package com.i90.app.model.business;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

import java.util.Date;

/**
 * 录用人员返款审核表
 */
public class UserEnQaExamineData extends BaseModel {
	private static final long serialVersionUID = 1L;
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private int id;
	/**
	 * The Date fields have no initializer and stay null until set.
	 */
	private Date payEstimateTm;
	/**
	 * @see com.i90.app.model.business.RebateStatus
	 */
	private RebateStatus payStatus=RebateStatus.unknow;
	private Date payTm;
	/**
	 * @see com.i90.app.model.business.RebateStatus
	 */
	private RebateStatus rebateStatus=RebateStatus.unknow;
	/**
	 * Boxed Float starting at 0.0f; the setter accepts null, so getRebateMoney may return null.
	 */
	private Float rebateMoney = 0.0f;
	private Date rebateTm;
	/**
	 * @see com.i90.app.model.business.StaffStatus
	 */
	private StaffStatus staffStatus = StaffStatus.on;
	private Date leaveTm;
	private String leaveCause = "";

	/**
	 * Plain int flag, 0 when unset; no range is enforced.
	 */
	private int isPass;
    
    private int examineId;
	private int uesId; 
    
	/**
	 * The only constructor; field initializers supply every default.
	 */
	public UserEnQaExamineData() {
		
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Date getPayEstimateTm() {
		return payEstimateTm;
	}

	public void setPayEstimateTm(Date payEstimateTm) {
		this.payEstimateTm = payEstimateTm;
	}

	/**
	 * payStatus and rebateStatus both start as unknow and share the RebateStatus type.
	 */
	public RebateStatus getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(RebateStatus payStatus) {
		this.payStatus = payStatus;
	}

	public Date getPayTm() {
		return payTm;
	}

	public void setPayTm(Date payTm) {
		this.payTm = payTm;
	}

	public RebateStatus getRebateStatus() {
		return rebateStatus;
	}

	public void setRebateStatus(RebateStatus rebateStatus) {
		this.rebateStatus = rebateStatus;
	}

	public Float getRebateMoney() {
		return rebateMoney;
	}

	public void setRebateMoney(Float rebateMoney) {
		this.rebateMoney = rebateMoney;
	}

	public Date getRebateTm() {
		return rebateTm;
	}

	public void setRebateTm(Date rebateTm) {
		this.rebateTm = rebateTm;
	}

	/**
	 * Defaults to on for a new row.
	 */
	public StaffStatus getStaffStatus() {
		return staffStatus;
	}

	public void setStaffStatus(StaffStatus staffStatus) {
		this.staffStatus = staffStatus;
	}

	public Date getLeaveTm() {
		return leaveTm;
	}

	public void setLeaveTm(Date leaveTm) {
		this.leaveTm = leaveTm;
	}

	public String getLeaveCause() {
		return leaveCause;
	}

	public void setLeaveCause(String leaveCause) {
		this.leaveCause = leaveCause;
	}

	public int getIsPass() {
		return isPass;
	}

	public void setIsPass(int isPass) {
		this.isPass = isPass;
	}

	public int getExamineId() {
		return examineId;
	}

	public void setExamineId(int examineId) {
		this.examineId = examineId;
	}

	public int getUesId() {
		return uesId;
	}

	public void setUesId(int uesId) {
		this.uesId = uesId;
	}

}
