/*
 * Tracks one user's application for one job. applystatus holds the UserApplyStatus stage and
 * processstatus holds a separate ProcessStatus. The record also carries manager and operator ids,
 * an operation time, and applyId pointing at the application record. A status change can carry a
 * description id and a custom text. The job, user, enterprise, operator, description and log
 * objects sit in transient @JdbcTransient fields that callers fill. Each new instance stamps
 * setoutTime with its own creation moment.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.account.User;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.manager.ManagerUser;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 用户申请工作流程
 * 
 * @see UserApplyStatus
 * 
 */
public class UserApplyJobProcess extends BaseModel {

	private static final long serialVersionUID = 1L;

	@JdbcId(strategy = IdGenerationType.APP_AUTO)
	private long id;

	private int userid;

	private long jobId;

	private Date applyTime;

	/**
	 * Defaults to OutletStore.app.
	 */
	private OutletStore outletStore = OutletStore.app;

	/**
	 * Set per instance to the moment of construction, so it is non-null unless a caller passes
	 * null to setSetoutTime.
	 */
	private Date setoutTime = new Date();

	/**
	 * A plain int starting at 0; its setter is named setQuitApplyStatus, with a capital S, while
	 * the getter is getQuitApplystatus.
	 */
	private int quitApplystatus = 0;

	private int settlementId = 0;

	@JdbcTransient
	private transient int settlementComplete = 0;

	/**
	 * cityName and descr start as empty strings rather than null.
	 */
	private String cityName = "";

	/**
	 * 经理人id
	 */
	private int managerId;

	/**
	 * 运营经理id
	 */
	private int operId;

	/**
	 * 操作时间
	 */
	private Date operTime;

	/**
	 * 申请记录id
	 */
	private long applyId;

	private String descr = "";

	/**
	 * processstatus starts as NORMAL and applystatus as unprocessed; setting one never changes the
	 * other.
	 */
	private ProcessStatus processstatus = ProcessStatus.NORMAL;
	/**
	 * 申请状态
	 */
	private UserApplyStatus applystatus = UserApplyStatus.unprocessed;

	private int history;

	@JdbcTransient
	private transient JobInfo jobInfo;
	@JdbcTransient
	private transient User user;

	@JdbcTransient
	private transient Enterprise enterprise;

	@JdbcTransient
	private transient ManagerUser operUser;

	/**
	 * Hidden from JSON; it is a separate string from statusChangeCustomDescr, and nothing here
	 * derives one from the other.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient String showStatusChangeDescr;

	public ManagerUser getOperUser() {
		return operUser;
	}

	public void setOperUser(ManagerUser operUser) {
		this.operUser = operUser;
	}

	public Enterprise getEnterprise() {
		return enterprise;
	}

	public void setEnterprise(Enterprise enterprise) {
		this.enterprise = enterprise;
	}

	public int getHistory() {
		return history;
	}

	public void setHistory(int history) {
		this.history = history;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getManagerId() {
		return managerId;
	}

	public void setManagerId(int managerId) {
		this.managerId = managerId;
	}

	public long getApplyId() {
		return applyId;
	}

	public void setApplyId(long applyId) {
		this.applyId = applyId;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public OutletStore getOutletStore() {
		return outletStore;
	}

	public void setOutletStore(OutletStore outletStore) {
		this.outletStore = outletStore;
	}

	public Date getSetoutTime() {
		return setoutTime;
	}

	public void setSetoutTime(Date setoutTime) {
		this.setoutTime = setoutTime;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getQuitApplystatus() {
		return quitApplystatus;
	}

	public void setQuitApplyStatus(int quitApplystatus) {
		this.quitApplystatus = quitApplystatus;
	}

	public int getSettlementId() {
		return settlementId;
	}

	public void setSettlementId(int settlementId) {
		this.settlementId = settlementId;
	}

	public int getSettlementComplete() {
		return settlementComplete;
	}

	public void setSettlementComplete(int settlementComplete) {
		this.settlementComplete = settlementComplete;
	}

	public Date getOperTime() {
		return operTime;
	}

	public void setOperTime(Date operTime) {
		this.operTime = operTime;
	}

	public ProcessStatus getProcessstatus() {
		return processstatus;
	}

	public void setProcessstatus(ProcessStatus processstatus) {
		this.processstatus = processstatus;
	}

	public UserApplyStatus getApplystatus() {
		return applystatus;
	}

	public void setApplystatus(UserApplyStatus applystatus) {
		this.applystatus = applystatus;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public JobInfo getJobInfo() {
		return jobInfo;
	}

	public void setJobInfo(JobInfo jobInfo) {
		this.jobInfo = jobInfo;
	}

	public int getOperId() {
		return operId;
	}

	public void setOperId(int operId) {
		this.operId = operId;
	}

	/**
	 * 改变状态描述的自定义描述
	 */
	private String statusChangeCustomDescr = "";
	/**
	 * 状态描述的描述ID.
	 */
	private int statusChangeDescrId = 0;

	public String getStatusChangeCustomDescr() {
		return statusChangeCustomDescr;
	}

	public void setStatusChangeCustomDescr(String statusChangeCustomDescr) {
		this.statusChangeCustomDescr = statusChangeCustomDescr;
	}

	/**
	 * statusChangeDescrId is an int, the same type as UserApplyJobStatusChangeDescr.id, and
	 * defaults to 0.
	 */
	public int getStatusChangeDescrId() {
		return statusChangeDescrId;
	}

	public void setStatusChangeDescrId(int statusChangeDescrId) {
		this.statusChangeDescrId = statusChangeDescrId;
	}

	/**
	 * Holds a UserApplyJobStatusChangeDescr object that no code here links to statusChangeDescrId;
	 * it is excluded from Java serialization and JSON.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient UserApplyJobStatusChangeDescr statusCangeDescr;

	public UserApplyJobStatusChangeDescr getStatusCangeDescr() {
		return statusCangeDescr;
	}

	public void setStatusCangeDescr(
			UserApplyJobStatusChangeDescr statusCangeDescr) {
		this.statusCangeDescr = statusCangeDescr;
	}

	public String getShowStatusChangeDescr() {
		return showStatusChangeDescr;
	}

	public void setShowStatusChangeDescr(String showStatusChangeDescr) {
		this.showStatusChangeDescr = showStatusChangeDescr;
	}

	/**
	 * The attached log record is excluded from Java serialization and Jackson output, and it is
	 * set independently of applyId.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient UserApplyJobLog userApplyJobLog;

	public UserApplyJobLog getUserApplyJobLog() {
		return userApplyJobLog;
	}

	public void setUserApplyJobLog(UserApplyJobLog userApplyJobLog) {
		this.userApplyJobLog = userApplyJobLog;
	}

}
