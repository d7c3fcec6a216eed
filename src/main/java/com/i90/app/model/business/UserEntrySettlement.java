/*
 * Settlement record for one hired person: employer name, staff code, identity and contact details,
 * recruiting source, supplier, salesman, insurance employer, settlement cash and condition,
 * payment and rebate states with their dates, staff and leave state, entry type, address and a
 * completeness flag. Strings start empty, and the enums start as unknow except staffStatus, which
 * starts as on. The Dates and payCondition start null. The two review objects are held in
 * transient, JSON-ignored fields, so they are lost on Java or JSON serialization and must be
 * attached after loading. Each accessor reads or writes one field without checks.
 */
package com.i90.app.model.business;

import com.i90.app.model.BaseModel;
import com.i90.app.model.Gender;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 录用人员结算
 */
public class UserEntrySettlement extends BaseModel {
	/**
	 * Version id for Java serialization, under which the two transient review fields are skipped.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Marked for database generation; holds 0 until assigned.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private int id;
	/**
	 * 用工单位名称
	 */
	private String epFullName = "";
	/**
	 * 员工编号(工号)
	 */
	private String staffCode = "";
	/**
	 * 姓名
	 */
	private String userName = "";
	/**
	 * 身份证号
	 */
	private String idcard = "";
	/**
	 * @see com.i90.app.model.Gender
	 */
	private Gender gender = Gender.unknow;
	/**
	 * 手机号码
	 */
	private String tel = "";
	/**
	 * 紧急联络人电话
	 */
	private String telUrgent = "";
	/**
	 * 应聘渠道
	 */
	private String source = "";
	/**
	 * 供应商
	 */
	private String supplier = "";
	
	/**
	 * 业务员姓名
	 */
	private String salesman="";
	
	/**
	 * 入职日期
	 */
	private Date entryTm;
	
	/**
	 * 上社保/商业保险公司
	 */
	private String lsCompany = "";

	/**
	 * 上社保单位联系人
	 */
	private String  lsCompanyContacts = "";
	/**
	 * 上社保单位电话
	 */
	private String  lsCompanyTel = "";
	
	/**
	 * 预计结算日期(结算日期)
	 */
	private Date payEstimateTm;
	/**
	 * 结算款
	 */
	private Float payCash=0.0f;
	/**
	 * 结算款发放条件
	 */
	private Integer payCondition;
	/**
	 * @see com.i90.app.model.business.RebateStatus
	 */
	private RebateStatus payStatus=RebateStatus.unknow;
	/**
	 * 结算时间
	 */
	private Date payTm;
	
	/**
	 * @see com.i90.app.model.business.RebateStatus
	 */
	private  RebateStatus rebateStatus=RebateStatus.unknow;
	/**
	 * 返款金额
	 */
	private Float rebateMoney = 0.0f;
	/**
	 * 返款时间
	 */
	private  Date  rebateTm;
	
	/**
	 * 资料审核
	 * */
	@JdbcId
	@JsonIgnore
	private transient UserEnQaExamine uEnQaExamine;
    /**
	 * @see com.i90.app.model.business.StaffStatus
	 */
	private StaffStatus staffStatus= StaffStatus.on;
	/**
	 * 返款审核
	 */
	@JdbcId
	@JsonIgnore
	private transient UserEnQaExamineData uEnQaExamineData;
	/**
	 * 离职日期
	 */
	private Date leaveTm;
	/**
	 * 离职原因
	 */
	private String leaveCause = "";
	/**
	 * 录用通知书编号
	 */

	private String descr = "";
	/**
	 * @see com.i90.app.model.business.EntryType
	 * 
	 */
	private EntryType entryType=EntryType.unknow;

	/**
	 * 戶籍地址
	 */
	private String domicileAddress = "";
	/**
	 * No check keeps this to 0 or 1; it is not derived from other fields.
	 */
	private int complete; // 1 已完善 0 未完善
	
	private int uid;
    private Date interviewTm;

	/**
	 * The only constructor; all defaults come from field initializers.
	 */
	public UserEntrySettlement() {

	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public Date getInterviewTm() {
		return interviewTm;
	}

	public void setInterviewTm(Date interviewTm) {
		this.interviewTm = interviewTm;
	}

	public String getEpFullName() {
		return epFullName;
	}

	public void setEpFullName(String epFullName) {
		this.epFullName = epFullName;
	}

	public String getStaffCode() {
		return staffCode;
	}

	public void setStaffCode(String staffCode) {
		this.staffCode = staffCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Stored as given, with no format check.
	 */
	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	/**
	 * Starts as Gender.unknow rather than null.
	 */
	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getTelUrgent() {
		return telUrgent;
	}

	public void setTelUrgent(String telUrgent) {
		this.telUrgent = telUrgent;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSupplier() {
		return supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getSalesman() {
		return salesman;
	}

	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}

	/**
	 * No initializer, so entryTm is null until set.
	 */
	public Date getEntryTm() {
		return entryTm;
	}

	public void setEntryTm(Date entryTm) {
		this.entryTm = entryTm;
	}

	public String getLsCompany() {
		return lsCompany;
	}

	public void setLsCompany(String lsCompany) {
		this.lsCompany = lsCompany;
	}

	public String getLsCompanyContacts() {
		return lsCompanyContacts;
	}

	public void setLsCompanyContacts(String lsCompanyContacts) {
		this.lsCompanyContacts = lsCompanyContacts;
	}

	public String getLsCompanyTel() {
		return lsCompanyTel;
	}

	public void setLsCompanyTel(String lsCompanyTel) {
		this.lsCompanyTel = lsCompanyTel;
	}

	public Date getPayEstimateTm() {
		return payEstimateTm;
	}

	public void setPayEstimateTm(Date payEstimateTm) {
		this.payEstimateTm = payEstimateTm;
	}

	/**
	 * Boxed Float starting at 0.0f; a null passed to the setter comes back as null.
	 */
	public Float getPayCash() {
		return payCash;
	}

	public void setPayCash(Float payCash) {
		this.payCash = payCash;
	}

	/**
	 * payStatus and rebateStatus both start as unknow and each takes the RebateStatus values on
	 * its own.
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

	public String getDomicileAddress() {
		return domicileAddress;
	}

	public void setDomicileAddress(String domicileAddress) {
		this.domicileAddress = domicileAddress;
	}

	/**
	 * Starts as on, the only enum field here that does not default to unknow.
	 */
	public StaffStatus getStaffStatus() {
		return staffStatus;
	}

	public void setStaffStatus(StaffStatus staffStatus) {
		this.staffStatus = staffStatus;
	}

	/**
	 * leaveTm stays null until set, and setting it leaves staffStatus unchanged.
	 */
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

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * Starts as unknow until an entry type is assigned.
	 */
	public EntryType getEntryType() {
		return entryType;
	}

	public void setEntryType(EntryType entryType) {
		this.entryType = entryType;
	}
	
	/**
	 * complete is not computed from the other fields; callers set it.
	 */
	public int getComplete() {
		return complete;
	}
	
	public void setComplete(int complete) {
		this.complete = complete;
	}
	
	/**
	 * Integer with no initializer, so it is null until set, unlike the int fields, which start at
	 * 0.
	 */
	public Integer getPayCondition() {
		return payCondition;
	}
	
	public void setPayCondition(Integer payCondition) {
		this.payCondition = payCondition;
	}

	/**
	 * The getter keeps the field's lowercase u after get, matching the field name.
	 */
	public UserEnQaExamine getuEnQaExamine() {
		return uEnQaExamine;
	}

	public void setuEnQaExamine(UserEnQaExamine uEnQaExamine) {
		this.uEnQaExamine = uEnQaExamine;
	}

	/**
	 * Transient and JSON-ignored like uEnQaExamine, so it is empty after deserialization and must
	 * be reattached.
	 */
	public UserEnQaExamineData getuEnQaExamineData() {
		return uEnQaExamineData;
	}

	public void setuEnQaExamineData(UserEnQaExamineData uEnQaExamineData) {
		this.uEnQaExamineData = uEnQaExamineData;
	}
	
}
