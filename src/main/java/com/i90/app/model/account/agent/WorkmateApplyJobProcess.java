/*
 * Records one step in a job application's progress: the application (applyId) and job (jobId) it
 * belongs to, its WorkmateJobStatus, the recording manager's id, the time and notes. Fields with
 * initializers start at NORMAL, register, unknow, empty text or 0; recruitTel, contacter,
 * proxyCompany and epName have none and stay null until set. The related objects (job,
 * agentWorkmateRel, workmate, agentUser, managerUser, userApplyJobLog) are marked @JsonIgnore and
 * transient, so Java serialization skips them and they come back null after deserialization.
 */
package com.i90.app.model.account.agent;

import com.i90.app.model.BaseModel;
import com.i90.app.model.account.AgentUser;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.job.JobInfo;
import com.i90.app.model.job.ProcessStatus;
import com.i90.app.model.job.UserApplyJobLog;
import com.i90.app.model.manager.ManagerUser;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 用户（后台）投递简历进展
 */
public class WorkmateApplyJobProcess extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	@JdbcId(strategy=IdGenerationType.DB_AUTO)
	private long id;
	private long applyId;
	/**
	 * processstatus and status are separate: status starts at register while processstatus starts
	 * at NORMAL, and setting one leaves the other unchanged.
	 */
	private ProcessStatus processstatus = ProcessStatus.NORMAL;
	private WorkmateJobStatus status = WorkmateJobStatus.register;
	private long jobId;
	/**
	 * These four display strings have no initializer, unlike descr and statusChangeCustomDescr, so
	 * they read null until a caller fills them.
	 */
	@JdbcTransient
	private String recruitTel;//招聘热线
	@JdbcTransient
	private String contacter;//招聘联系人
	@JdbcTransient
	private String proxyCompany;//代理商公司名称
	@JdbcTransient
	private String epName;//招聘方
	@JdbcTransient
	@JsonIgnore
	private transient JobInfo job;//招聘信息
	@JdbcTransient
	@JsonIgnore
    private transient AgentWorkmateRel agentWorkmateRel;
	
	@JdbcTransient
	@JsonIgnore
	private transient Workmate workmate;
	@JdbcTransient
	@JsonIgnore
	private transient AgentUser agentUser;
	@JdbcTransient
	@JsonIgnore
	private transient ManagerUser managerUser;
	@JdbcTransient
	@JsonIgnore
	private transient UserApplyJobLog userApplyJobLog;
	/**
	 * The manager is kept both as this id and, separately, in the managerUser object; nothing here
	 * keeps the two in step.
	 */
	private int managerId;//管理员id
	/**
	 * Starts null and changes only through setApplyTime.
	 */
	private Date applyTime;//代理商上传招聘进展的时间
	
	// 描述
	private String statusChangeCustomDescr = "";
	// 描述Id
	private int statusChangeDescrId = 0;

	/**
	 * Starts at unknow, independent of status; nothing in this class copies one into the other.
	 */
	private WorkmateJobStatus quitApplystatus = WorkmateJobStatus.unknow;
	
	/** 是否为历史录入进展 **/
	private int history;
	// 管理员发布留言
	private String descr = "";

	public ManagerUser getManagerUser() {
		return managerUser;
	}
	public void setManagerUser(ManagerUser managerUser) {
		this.managerUser = managerUser;
	}
	public Workmate getWorkmate() {
		return workmate;
	}
	public void setWorkmate(Workmate workmate) {
		this.workmate = workmate;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getApplyId() {
		return applyId;
	}
	public void setApplyId(long applyId) {
		this.applyId = applyId;
	}
	public ProcessStatus getProcessstatus() {
		return processstatus;
	}
	public void setProcessstatus(ProcessStatus processstatus) {
		this.processstatus = processstatus;
	}
	public WorkmateJobStatus getStatus() {
		return status;
	}
	public void setStatus(WorkmateJobStatus status) {
		this.status = status;
	}
	public AgentUser getAgentUser() {
		return agentUser;
	}
	public void setAgentUser(AgentUser agentUser) {
		this.agentUser = agentUser;
	}
	/**
	 * Returns null unless setJob was called on this instance; holding a jobId alone does not fill
	 * it.
	 */
	public JobInfo getJob() {
		return job;
	}
	public void setJob(JobInfo job) {
		this.job = job;
	}
	public int getManagerId() {
		return managerId;
	}
	public void setManagerId(int managerId) {
		this.managerId = managerId;
	}
	public long getJobId() {
		return jobId;
	}
	public void setJobId(long jobId) {
		this.jobId = jobId;
	}
	public String getProxyCompany() {
		return proxyCompany;
	}
	public void setProxyCompany(String proxyCompany) {
		this.proxyCompany = proxyCompany;
	}
	public String getContacter() {
		return contacter;
	}
	public void setContacter(String contacter) {
		this.contacter = contacter;
	}
	public String getRecruitTel() {
		return recruitTel;
	}
	public void setRecruitTel(String recruitTel) {
		this.recruitTel = recruitTel;
	}
	public String getEpName() {
		return epName;
	}
	public void setEpName(String epName) {
		this.epName = epName;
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

	public UserApplyJobLog getUserApplyJobLog() {
		return userApplyJobLog;
	}

	public void setUserApplyJobLog(UserApplyJobLog userApplyJobLog) {
		this.userApplyJobLog = userApplyJobLog;
	}
	/**
	 * Returns the rel this process was linked to by setAgentWorkmateRel; setting it does not add
	 * this process to that rel's lists.
	 */
	public AgentWorkmateRel getAgentWorkmateRel() {
		return agentWorkmateRel;
	}
	public void setAgentWorkmateRel(AgentWorkmateRel agentWorkmateRel) {
		this.agentWorkmateRel = agentWorkmateRel;
	}
	public String getStatusChangeCustomDescr() {
		return statusChangeCustomDescr;
	}
	public void setStatusChangeCustomDescr(String statusChangeCustomDescr) {
		this.statusChangeCustomDescr = statusChangeCustomDescr;
	}
	public int getStatusChangeDescrId() {
		return statusChangeDescrId;
	}
	public void setStatusChangeDescrId(int statusChangeDescrId) {
		this.statusChangeDescrId = statusChangeDescrId;
	}
	public WorkmateJobStatus getQuitApplystatus() {
		return quitApplystatus;
	}
	public void setQuitApplystatus(WorkmateJobStatus quitApplystatus) {
		this.quitApplystatus = quitApplystatus;
	}
    /**
     * Returns 0 unless set; no other value is given a meaning in this class.
     */
    public int getHistory() {
        return history;
    }
    public void setHistory(int history) {
        this.history = history;
    }
}
