/*
 * Models one job seeker's record as held by one agent, keyed by agentId and workmateId, with
 * hiring status, source, salary range and personal details. Plain fields start with non-null
 * defaults (empty strings, unknow enum values), while Dates start null and ints at zero. The
 * @JdbcTransient fields hold related lists and objects that stay null until a caller attaches
 * them. Setters store whatever they are given, with no checks and no derived values. agentUser is
 * marked @JsonIgnore and transient, so Java serialization skips it.
 */
package com.i90.app.model.account.agent;

import com.i90.app.model.BaseModel;
import com.i90.app.model.Gender;
import com.i90.app.model.account.AgentUser;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.job.Education;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 求职者与代理商的关系
 * 
 */
public class AgentWorkmateRel extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Marked as the id with the DB_AUTO strategy; as a long with no initializer it reads 0 until
	 * some code sets it.
	 */
	@JdbcId(strategy=IdGenerationType.DB_AUTO)
	private long id;
	private long agentId;
	private long workmateId;
	/**
	 * Defaults to unknow. setStatus leaves jobStatusChangeTime as it is, so the change time moves
	 * only through its own setter.
	 */
	private WorkmateJobStatus status = WorkmateJobStatus.unknow;//状态
	/**
	 * The two salary bounds are separate ints set one at a time; no code here compares them, and
	 * expSalaryId is stored apart from both.
	 */
	private int monthSalaryCeil;
	private int monthSalaryFloor;
	private int expSalaryId;
	private WorkmateSource source = WorkmateSource.unknow; //求职者来源
	private String idcard = "";
	private String tel = "";
	private String realname = "";
	private Gender gender = Gender.unknow;
	/**
	 * birthday and age are separate fields; age is not worked out from birthday here, so each
	 * changes only through its own setter.
	 */
	private Date birthday;
	private int age;
	private int  nationid;
	private Education education = Education.unknow;
	private int cityId;
	private int districtId;
	private String livePlace = "";//居住地址
	private String headIconUrl = "";//头像
	private Date jobStatusChangeTime;//当前求职状态修改时间

	/**
	 * These lists start null rather than empty, so readers must handle null when nothing was
	 * attached.
	 */
	@JdbcTransient
	private List<WorkmateExpWorkarea> workareaList;
	@JdbcTransient
	private List<WorkmateExpJobCat> jobcatList;
	@JdbcTransient
	private WorkmateApplyJobProcess workmateApplyJobProcess;
	@JdbcTransient
	private List<WorkmateApplyJobProcess> workmateJobStatusList;//状态列表
	@JdbcTransient
	private WorkmateApplyJobProcess workmateApplyJobByMeProcess;
	@JdbcTransient
    private List<WorkmateRemark> workmateRemarks;
	/**
	 * 求职者所属代理商
	 */
	@JdbcTransient
	@JsonIgnore
	private transient AgentUser agentUser;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getAgentId() {
		return agentId;
	}
	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}
	public long getWorkmateId() {
		return workmateId;
	}
	public void setWorkmateId(long workmateId) {
		this.workmateId = workmateId;
	}
	
	/**
	 * Like every setter in this class, it stores the value as given, so passing null replaces the
	 * non-null default.
	 */
	public void setSource(WorkmateSource source) {
		this.source = source;
	}
	public void setStatus(WorkmateJobStatus status) {
		this.status = status;
	}
	public WorkmateJobStatus getStatus() {
		return status;
	}
	public WorkmateSource getSource() {
		return source;
	}

	public int getMonthSalaryCeil() {
		return monthSalaryCeil;
	}
	public void setMonthSalaryCeil(int monthSalaryCeil) {
		this.monthSalaryCeil = monthSalaryCeil;
	}
	public int getMonthSalaryFloor() {
		return monthSalaryFloor;
	}
	public void setMonthSalaryFloor(int monthSalaryFloor) {
		this.monthSalaryFloor = monthSalaryFloor;
	}
	public int getExpSalaryId() {
		return expSalaryId;
	}
	public void setExpSalaryId(int expSalaryId) {
		this.expSalaryId = expSalaryId;
	}
	public String getIdcard() {
		return idcard;
	}
	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public Gender getGender() {
		return gender;
	}
	public void setGender(Gender gender) {
		this.gender = gender;
	}
	public Date getBirthday() {
		return birthday;
	}
	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}
	public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public int getNationid() {
		return nationid;
	}
	public void setNationid(int nationid) {
		this.nationid = nationid;
	}
	public Education getEducation() {
		return education;
	}
	public void setEducation(Education education) {
		this.education = education;
	}
	public int getCityId() {
		return cityId;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public int getDistrictId() {
		return districtId;
	}
	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}
	public String getLivePlace() {
		return livePlace;
	}
	public void setLivePlace(String livePlace) {
		this.livePlace = livePlace;
	}
	public String getHeadIconUrl() {
		return headIconUrl;
	}
	public void setHeadIconUrl(String headIconUrl) {
		this.headIconUrl = headIconUrl;
	}
	public List<WorkmateExpWorkarea> getWorkareaList() {
		return workareaList;
	}
	public void setWorkareaList(List<WorkmateExpWorkarea> workareaList) {
		this.workareaList = workareaList;
	}
	
	public List<WorkmateExpJobCat> getJobcatList() {
		return jobcatList;
	}
	public void setJobcatList(List<WorkmateExpJobCat> jobcatList) {
		this.jobcatList = jobcatList;
	}
	public void setWorkmateApplyJobProcess(WorkmateApplyJobProcess workmateApplyJobProcess) {
		this.workmateApplyJobProcess = workmateApplyJobProcess;
	}
	public void setWorkmateJobStatusList(List<WorkmateApplyJobProcess> workmateJobStatusList) {
		this.workmateJobStatusList = workmateJobStatusList;
	}
	public List<WorkmateApplyJobProcess> getWorkmateJobStatusList() {
		return workmateJobStatusList;
	}
	public WorkmateApplyJobProcess getWorkmateApplyJobProcess() {
		return workmateApplyJobProcess;
	}
	public Date getJobStatusChangeTime() {
		return jobStatusChangeTime;
	}
	public void setJobStatusChangeTime(Date jobStatusChangeTime) {
		this.jobStatusChangeTime = jobStatusChangeTime;
	}
	public void setWorkmateApplyJobByMeProcess(WorkmateApplyJobProcess workmateApplyJobByMeProcess) {
		this.workmateApplyJobByMeProcess = workmateApplyJobByMeProcess;
	}
	public void setWorkmateRemarks(List<WorkmateRemark> workmateRemarks) {
        this.workmateRemarks = workmateRemarks;
    }
	
	public List<WorkmateRemark> getWorkmateRemarks() {
        return workmateRemarks;
    }
	
	public WorkmateApplyJobProcess getWorkmateApplyJobByMeProcess() {
		return workmateApplyJobByMeProcess;
	}
	/**
	 * Returns null unless setAgentUser was called, since the field has no initializer and, being
	 * transient, is null again after Java deserialization.
	 */
	public AgentUser getAgentUser() {
		return agentUser;
	}
	public void setAgentUser(AgentUser agentUser) {
		this.agentUser = agentUser;
	}
	
}
