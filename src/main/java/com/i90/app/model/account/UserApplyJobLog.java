/*
 * Holds one record tying a user (userid, plus workmateId and an AccountType that starts as USER)
 * to a job by jobId. Each record carries a status, a work status, idle, entry and leave dates, and
 * free-text descr and school. It is a plain bean of getters and setters with no logic, so any rule
 * about which fields must be set together lives in the code that fills it.
 */
package com.i90.app.model.account;

import com.i90.app.model.BaseModel;
import com.i90.app.model.CommonStatus;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

import java.util.Date;

public class UserApplyJobLog extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	/**
	 * The key uses the APP_AUTO strategy. UserSecKillLog uses DB_AUTO and UserDetail uses
	 * APP_MANUAL, so do not copy the strategy between these classes.
	 */
	@JdbcId(strategy = IdGenerationType.APP_AUTO)
	private long id;
	private int userid;
	private int workmateId;
	/**
	 * A new record starts as a USER account with status OPEN and work status NULL. Its strings
	 * start empty, not null, and its Date fields stay null until set.
	 */
	private AccountType accountType=AccountType.USER;
	private long jobId;
	private CommonStatus status=CommonStatus.OPEN;
	private Date idleTime;
	private String descr="";
	private WorkStatus workStatus=WorkStatus.NULL;
	private Date entryTime;
	private Date leaveTime;
	private String school="";
	/**
	 * jobStop is a raw byte that defaults to 0, and this class checks no range on it.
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
	public int getWorkmateId() {
		return workmateId;
	}
	public void setWorkmateId(int workmateId) {
		this.workmateId = workmateId;
	}
	public AccountType getAccountType() {
		return accountType;
	}
	public void setAccountType(AccountType accountType) {
		this.accountType = accountType;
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
