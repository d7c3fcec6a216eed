/*
 * Record of one user's application to a job, with account type, a workmate id, a common status, a
 * work status, idle, entry and leave dates, a school and a jobStop byte. No field carries
 * @JsonIgnore, so Jackson output includes each of them.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.CommonStatus;
import com.i90.app.model.account.AccountType;
import com.i90.app.model.account.WorkStatus;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

import java.util.Date;

public class UserApplyJobLog extends BaseModel {
	private static final long serialVersionUID = 1L;
	@JdbcId(strategy = IdGenerationType.APP_AUTO)
	private long id;
	/**
	 * userid is an int while jobId and workmateId are longs, the same split that
	 * UserApplyJobProcess uses.
	 */
	private int userid;
	/**
	 * The enum and text fields start at non-null defaults (UNKNOW, OPEN, NULL and empty strings),
	 * while idleTime, entryTime and leaveTime stay null until set.
	 */
	private AccountType accountType = AccountType.UNKNOW;
	private long workmateId;
	private long jobId;
	private CommonStatus status = CommonStatus.OPEN;
	private Date idleTime;
	private String descr = "";
	private WorkStatus workStatus = WorkStatus.NULL;
	private Date entryTime;
	private Date leaveTime;
	private String school = "";

	/**
	 * jobStop is a byte, ranging from -128 to 127, with default 0.
	 */
	private byte jobStop;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public AccountType getAccountType() {
		return accountType;
	}

	public void setAccountType(AccountType accountType) {
		this.accountType = accountType;
	}

	public long getWorkmateId() {
		return workmateId;
	}

	public void setWorkmateId(long workmateId) {
		this.workmateId = workmateId;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public CommonStatus getStatus() {
		return status;
	}

	public void setStatus(CommonStatus status) {
		this.status = status;
	}

	public Date getIdleTime() {
		return idleTime;
	}

	public void setIdleTime(Date idleTime) {
		this.idleTime = idleTime;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public WorkStatus getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(WorkStatus workStatus) {
		this.workStatus = workStatus;
	}

	public Date getEntryTime() {
		return entryTime;
	}

	public void setEntryTime(Date entryTime) {
		this.entryTime = entryTime;
	}

	public Date getLeaveTime() {
		return leaveTime;
	}

	public void setLeaveTime(Date leaveTime) {
		this.leaveTime = leaveTime;
	}

	public String getSchool() {
		return school;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public byte getJobStop() {
		return jobStop;
	}

	public void setJobStop(byte jobStop) {
		this.jobStop = jobStop;
	}

}
