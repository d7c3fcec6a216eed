/*
 * Data model for one invite income record, tying uid and taruid to a company, a job, a strategy
 * and a job apply, plus a cash amount and a collection state. Every field is read and written
 * through a plain getter and setter with no checks, so any value is stored as given, and reference
 * fields also accept null. The realname and tel fields carry @JdbcTransient and sit beside the
 * other fields.
 */
package com.i90.app.model.account.promotion;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import java.util.Date;

/**
 * 入职 : id，uid，taruid，epId（入职的公司id），jobId（入职的职位id），status（领取状态），level（推荐层级），
 * strategyId（领取奖励的策略id），jobApplyId（该奖励是通过哪次简历申请获得），incomeApplyId（领取奖励申请id），gotTime（领取时间）
 * 
 */
public class UserInviteIncome extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * This id uses the DB_AUTO strategy, while the id on UserInviteInfo uses APP_AUTO.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;

	private int uid;

	private int taruid;

	/**
	 * New records start as NOTGOT, so status is non-null until a caller changes it.
	 */
	private InviteIncomeStatus status = InviteIncomeStatus.NOTGOT;

	private int level;

	/** 收入时适用的strategyId */
	private long strategyId;

	/** 哪次工作申请结出的果实 */
	private long jobApplyId;

	/** 领取时间 */
	private Date gotTime;

	/** 推荐类型 */
	private InviteIncomeType type;

	private int epId;

	private long jobId;

	/**
	 * Held as a float, so amounts are binary approximations; for example, 0.1f does not equal one
	 * tenth exactly.
	 */
	private float cash;

	private long incomeApplyId;
	@JdbcTransient
	private String realname = "";
	@JdbcTransient
	private String tel = "";

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public int getTaruid() {
		return taruid;
	}

	public void setTaruid(int taruid) {
		this.taruid = taruid;
	}

	public InviteIncomeStatus getStatus() {
		return status;
	}

	public void setStatus(InviteIncomeStatus status) {
		this.status = status;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public long getStrategyId() {
		return strategyId;
	}

	public void setStrategyId(long strategyId) {
		this.strategyId = strategyId;
	}

	public long getJobApplyId() {
		return jobApplyId;
	}

	public void setJobApplyId(long jobApplyId) {
		this.jobApplyId = jobApplyId;
	}

	public Date getGotTime() {
		return gotTime;
	}

	public void setGotTime(Date gotTime) {
		this.gotTime = gotTime;
	}

	public InviteIncomeType getType() {
		return type;
	}

	public void setType(InviteIncomeType type) {
		this.type = type;
	}

	public int getEpId() {
		return epId;
	}

	public void setEpId(int epId) {
		this.epId = epId;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}

	public long getIncomeApplyId() {
		return incomeApplyId;
	}

	public void setIncomeApplyId(long incomeApplyId) {
		this.incomeApplyId = incomeApplyId;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

}
