package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.Gender;
import com.i90.app.model.JobApplyWay;
import com.i90.app.model.NameValuePair;
import com.i90.app.model.annotation.JSONField;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.dic.City;
import com.i90.app.model.dic.JobCat;
import com.i90.app.model.dic.JobDomainType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 职位信息
 */
public class JobInfo extends BaseModel {

	/** 实体序列化版本号 */
	private static final long serialVersionUID = 1L;

	/** 58数据源 */
	public static final String DATA_SOURCE_58 = "58";

	/**
	 * 按月薪结算
	 */
	public static final int SALARY_TYPE_MONTH = 0;
	/**
	 * 按年薪结算
	 */
	public static final int SALARY_TYPE_YEAR = 1;
	/**
	 * 薪酬面议
	 */
	public static final int SALARY_TYPE_NEGOTIATION = 2;
	/**
	 * 按天结算
	 */
	public static final int SALARY_TYPE_DAY = 3;
	/**
	 * 按小时结算
	 */
	public static final int SALARY_TYPE_HOUR = 4;

	/** item模版 : 无 */
	public static final int JOB_TPL_ID_MANUFACT = 1;
	/** item模版: 服装 */
	public static final int JOB_TPL_ID_CLOTHING = 2;
	/** item模版: 日韩外企 */
	public static final int JOB_TPL_ID_JAPAN = 3;
	/** 职位id */
	@JdbcId
	private long id;
	/** 职位类别id */
	private int jobCatId;
	/** 模版类别id */
	private int templateCatId;
	/** 职位类别 */
	@JdbcTransient
	private JobCat jobCat;

	/**
	 * Not persisted. Each new instance starts as thirdparty until a caller sets another
	 * certification type.
	 */
	@JdbcTransient
	private EnterpriseCertificationType epCertType = EnterpriseCertificationType.thirdparty; 

	/** 职位名称 */
	private String name;
	/** 申请人数 */
	private int applyNum;
	/** 福利 */
	@JSONField
    @JsonIgnore
	private List<Integer> welfareList;

	/** 福利标签 */
	@JdbcTransient
	private List<String> welfareTags;

	/** 赠品 */
	@JSONField
	@JsonIgnore
	private List<JobItem> freeGoods;

	/** 指定的选项 **/
	@JdbcTransient
	private List<NameValuePair> freeItems;

	/** 工作地址 */
	private String workAddress = "";

	/** 代理企业 */
	private String proxyCompany = "";

	/** 招聘负责人 */
	private String contacter = "";

	/** 工作地点 */
	@JsonIgnore
	private String workPlace = "";
	/** 描述 */
	private String descr = "";
	/** 招聘性别 */
	private Gender reqGender = Gender.unknow;
	/** 薪酬类别 */
	private int salaryType = SALARY_TYPE_MONTH;
	/** 最低薪水 */
	private int salaryFloor;
	/** 最高薪水 */
	private int salaryCeil;
	/** 年龄下限 */
	private int reqAgeFloor;
	/** 年龄上限 */
	private int reqAgeCeil;
	/** 年龄描述 */
	@JsonIgnore
	private String reqAgeDesc = "";
	/** 要求学历 */
	private Education reqEducation = Education.unknow;
	/** 学历描述 */
	@JsonIgnore
	private String reqEducationDesc = "";
	/** 要求婚姻 */
	private MarriageStatus reqMarStatus = MarriageStatus.unknow;
	/** 要求描述 */
	private String reqText = "";
	/** 赔偿 */
	@Deprecated
	private String refundText = "";

	/** 申请方式 */
	private JobApplyWay applyWay = JobApplyWay.apply;

	/** 结算类型 */
	private SettlementType settlementType = SettlementType.unknow;
	/** 该职位所属的补贴策略 */
	private int settlPolicyId;

	/** 该职位男生所属的补贴策略 */
	private int settlPolicyMaleId;

	/** 该职位女生所属的补贴策略 */
	private int settlPolicyFemaleId;

	/** 补贴策略的实体 */
	@JdbcTransient
	@JsonIgnore
	private transient SettlementPolicy settlementPolicy;

	/**
	 * The female and male policy entities are held only in memory: skipped by JDBC, Jackson and
	 * Java serialization. Only settlPolicyFemaleId and settlPolicyMaleId are stored.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient SettlementPolicy settlementFemalePolicy;

	/**
	 * Stays null after loading or deserialization until a caller sets it. Nothing in this class
	 * resolves it from settlPolicyMaleId.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient SettlementPolicy settlementMalePolicy;

	/** 经度 */
	private String lng = "";
	/** 纬度 */
	private String lat = "";
	/** 高度 */
	private float height;
	/** 招聘人数 */
	private int recruitNum;
	/** 招聘状态 */
	private JobStatus jstatus = JobStatus.NORMAL;
	/** 招聘电话 */
	private String recruitTel = "";
	/** 数据来源 */
	private String source = "";
	/** 数据来源ID(如58数据) */
	private String sourceId = "";
	/** 点击次数 */
	private int clickcnt;
	/** 商家ID */
	private int enterpriseId;

	/** 带赠品的佣金金额 */
	private int freeGoodPrice;

	/** 国家ID */
	private int countryid;
	/** 省 */
	private int provinceid;
	/** 市 */
	private int cityid;
	/** 区 */
	private int districtid;

	/** 搜索排序 */
	@JsonIgnore
	private int searchOrder;

	/** 排序ID */
	private int topOrder;

	@JsonIgnore
	private JobDomainType domainType;

	/**
	 * Every new job starts as COMMON unless a caller sets another feature.
	 */
	private JobFeature feature = JobFeature.COMMON;

	/** 申报ID */
	private int declareId;
	/** 申报状态显示字符 */
	@JdbcTransient
	private String declareTxt = "";
	/** 结束时间 */
	private Date endTime;
	/** 发布时间 */
	private Date pubTime;

	/** 是否为热门 */
	private int hot;
	/** 公司名称 */
	@JdbcTransient
	private String epName = "";
	/** 公司全称 */
	@JdbcTransient
	private String epFullName = "";
	/** 地址 */
	@JdbcTransient
	private String addressName;
	/** 区域 */
	@JdbcTransient
	private String districtName = "";
	/** 地级市 */
	@JdbcTransient
	private String cityName = "";
	/** 省份 */
	@JdbcTransient
	private String provinceName = "";
	/** 职位类型 */
	@JdbcTransient
	@JsonIgnore
	private transient String jobcatName;
	@JdbcTransient
	private String epPic;

	/** 招聘所属地址 */
	@JdbcTransient
	private String epAddress;

	/** 描述展示方式 */
	private JobDescrShowType descrShowType = JobDescrShowType.EntpriseNameTop;

	/** 招聘流程 */
	@JdbcTransient
	private List<JobflowDescr> jobflowDescrs;
	/** 区域ID **/
	private int popAreaId;
	/** 区域名称 **/
	@JdbcTransient
	private String popAreaName = "";
	/** 具体城市 **/
	@JdbcTransient
	private transient City cityBean;

	/**
	 * 获取招聘状态
	 * @return JobStatus
	 * @see JobStatus
	 */
	public JobStatus getJstatus() {
		// Defaults to NORMAL for a new instance. NULL is an enum constant of its own, not a Java
		// null.
		return jstatus;
	}

	/**
	 * 设置职位状态
	 * @param jstatus
	 * @see JobStatus
	 */
	public void setJstatus(JobStatus jstatus) {
		this.jstatus = jstatus;
	}

	/**
	 * 获得职位ID
	 * @return long
	 */
	public long getId() {
		// The job id is a long, and JobRebateStrategy.jobId uses long to match, while enterprise
		// ids stay int.
		return id;
	}

	/**
	 * 设置职位ID
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 获得职位类别ID
	 * @return int
	 */
	public int getJobCatId() {
		return jobCatId;
	}

	/**
	 * 设置职位类别ID
	 * @param jobCatId
	 */
	public void setJobCatId(int jobCatId) {
		this.jobCatId = jobCatId;
	}

	/**
	 * 结算类型
	 * @return SALARY_TYPE_MONTH 按月返还 (默认)
	 * @return SALARY_TYPE_YEAR 按年返还
	 * @return SALARY_TYPE_NEGOTIATION 薪酬面议
	 */
	public int getSalaryType() {
		// Holds one of the SALARY_TYPE_* codes from 0 to 4. Day (3) and hour (4) are valid besides
		// the three listed above. setSalaryType accepts any int without checking the range.
		return salaryType;
	}

	/**
	 * 获得职位类别
	 * @return JobCat
	 * @see JobCat
	 */
	public JobCat getJobCat() {
		return jobCat;
	}

	/**
	 * 设置职位类型
	 * @param jobCat
	 */
	public void setJobCat(JobCat jobCat) {
		this.jobCat = jobCat;
	}

	/**
	 * 获得招聘要求
	 * @return String
	 */
	public String getReqText() {
		return reqText;
	}

	/**
	 * 设置招聘要求
	 * @param reqText
	 */
	public void setReqText(String reqText) {
		this.reqText = reqText;
	}

	public EnterpriseCertificationType getEpCertType() {
		return epCertType;
	}

	public void setEpCertType(EnterpriseCertificationType epCertType) {
		this.epCertType = epCertType;
	}

	/**
	 * 获取职位名称
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置职位名称
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获得申请人数
	 * @return int
	 */
	public int getApplyNum() {
		return applyNum;
	}

	/**
	 * 设置申请人数
	 * @param applyNum
	 */
	public void setApplyNum(int applyNum) {
		this.applyNum = applyNum;
	}

	/**
	 * 获得福利列表
	 * @return List<Integer>
	 */
	public List<Integer> getWelfareList() {
		// Returns the stored list itself, not a copy, so changes made by the caller alter this
		// job. It is null until set and hidden from JSON output.
		return welfareList;
	}

	/**
	 * 设置福利列表
	 * @param welfareList
	 */
	public void setWelfareList(List<Integer> welfareList) {
		this.welfareList = welfareList;
	}

	/**
	 * 获得工作地址
	 * @return String
	 */
	public String getWorkPlace() {
		// Hidden from JSON output. workAddress is the address field that JSON clients see.
		return workPlace;
	}

	/**
	 * 设置工作地址
	 * @param workPlace
	 */
	public void setWorkPlace(String workPlace) {
		this.workPlace = workPlace;
	}

	/**
	 * 获得工作描述
	 * @return String
	 */
	public String getDescr() {
		return descr;
	}

	/**
	 * 设置工作描述
	 * @param descr
	 */
	public void setDescr(String descr) {
		this.descr = descr;
	}

	/**
	 * 获得招聘性别
	 * @return Gender
	 */
	public Gender getReqGender() {
		return reqGender;
	}

	/**
	 * 设置招聘性别
	 * @param reqGender
	 */
	public void setReqGender(Gender reqGender) {
		this.reqGender = reqGender;
	}

	/**
	 * 设置薪酬结算类型
	 * @param salaryType
	 */
	public void setSalaryType(int salaryType) {
		this.salaryType = salaryType;
	}

	/**
	 * 获得最小薪水
	 * @return int
	 */
	public int getSalaryFloor() {
		// Floor and ceil are set independently and both start at 0. No ordering between them is
		// enforced here.
		return salaryFloor;
	}

	/**
	 * 设置最小薪水
	 * @param salaryFloor
	 */
	public void setSalaryFloor(int salaryFloor) {
		this.salaryFloor = salaryFloor;
	}

	/**
	 * 获得最大薪水
	 * @return int
	 */
	public int getSalaryCeil() {
		return salaryCeil;
	}

	/**
	 * 更改最大薪水
	 * @param salaryCeil
	 */
	public void setSalaryCeil(int salaryCeil) {
		this.salaryCeil = salaryCeil;
	}

	/**
	 * 获得要求年纪最小值
	 * @return int
	 */
	public int getReqAgeFloor() {
		// Like salary, the age floor and ceil start at 0 and are not checked against each other.
		return reqAgeFloor;
	}

	/**
	 * 设置要求年纪最小值
	 * @param reqAgeFloor
	 */
	public void setReqAgeFloor(int reqAgeFloor) {
		this.reqAgeFloor = reqAgeFloor;
	}

	/**
	 * 获得要求年纪最大值
	 * @return int
	 */
	public int getReqAgeCeil() {
		return reqAgeCeil;
	}

	/**
	 * 设置要求年纪最大值
	 * @param reqAgeCeil
	 */
	public void setReqAgeCeil(int reqAgeCeil) {
		this.reqAgeCeil = reqAgeCeil;
	}

	/**
	 * 获得年龄描述
	 * @return String
	 */
	public String getReqAgeDesc() {
		// Hidden from JSON output but still persisted, as is reqEducationDesc.
		return reqAgeDesc;
	}

	/**
	 * 设置年龄描述
	 * @param reqAgeDesc
	 */
	public void setReqAgeDesc(String reqAgeDesc) {
		this.reqAgeDesc = reqAgeDesc;
	}

	/**
	 * 获得要求学历
	 * @return Education
	 */
	public Education getReqEducation() {
		return reqEducation;
	}

	/**
	 * 设置要求学历
	 * @param reqEducation
	 */
	public void setReqEducation(Education reqEducation) {
		this.reqEducation = reqEducation;
	}

	/**
	 * 获得婚姻要求
	 * @return MarriageStatus
	 */
	public MarriageStatus getReqMarStatus() {
		return reqMarStatus;
	}

	/**
	 * 设置婚姻要求
	 * @param reqMarStatus
	 */
	public void setReqMarStatus(MarriageStatus reqMarStatus) {
		this.reqMarStatus = reqMarStatus;
	}

	/**
	 * The field is deprecated but still mapped, and it defaults to an empty string.
	 */
	public String getRefundText() {
		return refundText;
	}

	public void setRefundText(String refundText) {
		this.refundText = refundText;
	}

	/**
	 * 获得公司ID
	 * @return int
	 */
	public int getEnterpriseId() {
		return enterpriseId;
	}

	/**
	 * 设置企业ID
	 * @param enterpriseId
	 */
	public void setEnterpriseId(int enterpriseId) {
		this.enterpriseId = enterpriseId;
	}

	/**
	 * 获得国家ID
	 * @return int
	 */
	public int getCountryid() {
		return countryid;
	}

	/**
	 * 设置国家ID
	 * @param countryid
	 */
	public void setCountryid(int countryid) {
		this.countryid = countryid;
	}

	/**
	 * 获得省得ID
	 * @return int
	 */
	public int getProvinceid() {
		return provinceid;
	}

	/**
	 * 设置省得ID
	 * @param provinceid
	 */
	public void setProvinceid(int provinceid) {
		this.provinceid = provinceid;
	}

	/**
	 * 获得市得id
	 * @return int
	 */
	public int getCityid() {
		return cityid;
	}

	/**
	 * 设置市得id
	 * @param cityid
	 */
	public void setCityid(int cityid) {
		this.cityid = cityid;
	}

	/**
	 * 获得县
	 * @return int
	 */
	public int getDistrictid() {
		return districtid;
	}

	/**
	 * 设置县
	 * @param districtid
	 */
	public void setDistrictid(int districtid) {
		this.districtid = districtid;
	}

	/**
	 * 发布日期
	 * @return Date
	 */
	public Date getPubTime() {
		// May be null, since no default is set. The stored Date object is returned as is.
		return pubTime;
	}

	/**
	 * 设置发布时间
	 * @param pubDate
	 */
	public void setPubTime(Date pubDate) {
		this.pubTime = pubDate;
	}

	/**
	 * 获得要求学历描述
	 * @return String
	 */
	public String getReqEducationDesc() {
		return reqEducationDesc;
	}

	/**
	 * 设置要求学历描述
	 * @param reqEducationDesc
	 */
	public void setReqEducationDesc(String reqEducationDesc) {
		this.reqEducationDesc = reqEducationDesc;
	}

	/**
	 * top排序
	 * @return int
	 */
	public int getTopOrder() {
		return topOrder;
	}

	/**
	 * 设置topOrder
	 * @param topOrder
	 */
	public void setTopOrder(int topOrder) {
		this.topOrder = topOrder;
	}

	/**
	 * 搜索排序
	 * @return int
	 */
	public int getSearchOrder() {
		// Persisted but hidden from JSON, unlike topOrder, which is exposed.
		return searchOrder;
	}

	/**
	 * 设置优先级排序
	 * @param searchOrder
	 */
	public void setSearchOrder(int searchOrder) {
		this.searchOrder = searchOrder;
	}

	/**
	 * 获取福利标签列表
	 * @return List<String>
	 */
	public List<String> getWelfareTags() {
		// Not persisted. Null until set directly or through converWelfareTags.
		return welfareTags;
	}

	/**
	 * 设置该工作的福利
	 * @param welfareTags
	 */
	public void setWelfareTags(List<String> welfareTags) {
		this.welfareTags = welfareTags;
	}

	/**
	 * 赠品金额
	 * @return int
	 */
	public int getFreeGoodPrice() {
		return freeGoodPrice;
	}

	/**
	 * 设置赠品佣金
	 * @param freeGoodPrice
	 */
	public void setFreeGoodPrice(int freeGoodPrice) {
		this.freeGoodPrice = freeGoodPrice;
	}

	/**
	 * 获得赠品
	 * @return List<JobItem>
	 */
	public List<JobItem> getFreeGoods() {
		// Hidden from JSON output and null until set.
		return freeGoods;
	}

	/**
	 * 设置赠送产品
	 * @param freeGoods
	 */
	public void setFreeGoods(List<JobItem> freeGoods) {
		this.freeGoods = freeGoods;
	}

	/**
	 * Not persisted. Null until a caller fills it.
	 */
	public List<NameValuePair> getFreeItems() {
		return freeItems;
	}

	public void setFreeItems(List<NameValuePair> freeItems) {
		this.freeItems = freeItems;
	}

	/**
	 * @get 方法
	 * @return JobDomainType
	 */
	public JobDomainType getDomainType() {
		return domainType;
	}

	/**
	 * @set 方法
	 * @param domainType
	 */
	public void setDomainType(JobDomainType domainType) {
		this.domainType = domainType;
	}

	/**
	 * @get 方法
	 * @return JobFeature
	 */
	public JobFeature getFeature() {
		return feature;
	}

	/**
	 * @set 方法
	 * @param feature
	 */
	public void setFeature(JobFeature feature) {
		this.feature = feature;
	}

	/**
	 * @get 方法
	 * @return int
	 */
	public int getTemplateCatId() {
		return templateCatId;
	}

	/**
	 * @set 方法
	 * @param templateCatId
	 */
	public void setTemplateCatId(int templateCatId) {
		this.templateCatId = templateCatId;
	}

	/**
	 * @get 方法 申报id
	 * @return declareId
	 */
	public int getDeclareId() {
		return declareId;
	}

	/**
	 * @set 方法
	 * @param declareId
	 */
	public void setDeclareId(int declareId) {
		this.declareId = declareId;
	}

	/**
	 * @get 方法 热门标示
	 * @return hot
	 */
	public int getHot() {
		return hot;
	}

	/**
	 * @set 方法
	 * @param hot
	 */
	public void setHot(int hot) {
		this.hot = hot;
	}

	/**
	 * @get 方法 结束时间
	 * @return endTime
	 */
	public Date getEndTime() {
		return endTime;
	}

	/**
	 * @set 方法
	 * @param endTime
	 */
	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	/**
	 * @get 方法 点击次数
	 * @return clickcnt
	 */
	public int getClickcnt() {
		return clickcnt;
	}

	/**
	 * @set 方法
	 * @param clickcnt
	 */
	public void setClickcnt(int clickcnt) {
		this.clickcnt = clickcnt;
	}

	/**
	 * @get 方法申报状态
	 * @return declareTxt
	 */
	public String getDeclareTxt() {
		return declareTxt;
	}

	/**
	 * @set 方法
	 * @param declareTxt
	 */
	public void setDeclareTxt(String declareTxt) {
		this.declareTxt = declareTxt;
	}

	/**
	 * @get 方法
	 * @return epFullName
	 */
	public String getEpFullName() {
		return epFullName;
	}

	/**
	 * @set 方法
	 * @param epFullName
	 */
	public void setEpFullName(String epFullName) {
		this.epFullName = epFullName;
	}

	/**
	 * @get 方法职位地址
	 * @return addressName
	 */
	public String getAddressName() {
		return addressName;
	}

	/**
	 * @set 方法
	 * @param addressName
	 */
	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	/**
	 * @get 方法公司名字
	 * @return epName
	 */
	public String getEpName() {
		return epName;
	}

	/**
	 * @set 方法
	 * @param epName
	 */
	public void setEpName(String epName) {
		this.epName = epName;
	}

	/**
	 * @get 方法 地级市
	 * @return cityName
	 */
	public String getCityName() {
		return cityName;
	}

	/**
	 * @set 方法
	 * @param cityName
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * @get 方法 省份
	 * @return provinceName
	 */
	public String getProvinceName() {
		return provinceName;
	}

	/**
	 * @set 方法
	 * @param provinceName
	 */
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	/**
	 * @get 方法默认地址
	 * @return defaultAddress
	 */
	public String getDefaultAddress() {
		// Joins city and district with no separator, e.g. "CityA" + "DistB" gives "CityADistB".
		// Both default to "", so an unset job gives "". A name set to null appears as the text
		// "null".
		String address = getCityName() + getDistrictName();
		return address;
	}

	/**
	 * @get 方法 区县
	 * @return districtName
	 */
	public String getDistrictName() {
		return districtName;
	}

	/**
	 * @set 方法
	 * @param districtName
	 */
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	/**
	 * @get 方法 职位类别
	 * @return jobcatName
	 */
	public String getJobcatName() {
		// Transient and hidden from JSON, so the value lives only in memory and is null until set.
		return jobcatName;
	}

	/**
	 * @set 方法
	 * @param jobcatName
	 */
	public void setJobcatName(String jobcatName) {
		this.jobcatName = jobcatName;
	}

	/**
	 * 转化为标签名称
	 * @param tags
	 */
	public void converWelfareTags(List<JobTag> tags) {
		// Replaces welfareTags with the tag names in the order given, keeping duplicates. An empty
		// list gives an empty list, and a null list throws NullPointerException. welfareList is
		// left unchanged.
		List<String> tagNames = new ArrayList<String>(tags.size());
		for (JobTag jobTag : tags) {
			tagNames.add(jobTag.getName());
		}
		this.setWelfareTags(tagNames);
	}

	/**
	 * @get 方法 工作地点经度
	 * @return lng
	 */
	public String getLng() {
		// Coordinates are kept as strings and are empty by default. No parsing or range check
		// happens here.
		return lng;
	}

	/**
	 * @set 方法
	 * @param lng
	 */
	public void setLng(String lng) {
		this.lng = lng;
	}

	/**
	 * @get 方法 工作地点纬度
	 * @return lat
	 */
	public String getLat() {
		return lat;
	}

	/**
	 * @set 方法
	 * @param lat
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}

	/**
	 * @get 方法 高度
	 * @return height
	 */
	public float getHeight() {
		// Defaults to 0 for a new instance.
		return height;
	}

	/**
	 * @set 方法
	 * @param height
	 */
	public void setHeight(float height) {
		this.height = height;
	}

	/**
	 * @get 方法 应聘方式
	 * @return applyWay
	 */
	public JobApplyWay getApplyWay() {
		// Defaults to JobApplyWay.apply for a new instance.
		return applyWay;
	}

	/**
	 * @set 方法
	 * @param applyWay
	 */
	public void setApplyWay(JobApplyWay applyWay) {
		this.applyWay = applyWay;
	}

	/**
	 * 查询招聘人数
	 * @return int
	 */
	public int getRecruitNum() {
		// No relation to applyNum is enforced here. Both start at 0.
		return recruitNum;
	}

	/**
	 * 设置招聘人数
	 * @param recruitNum
	 */
	public void setRecruitNum(int recruitNum) {
		this.recruitNum = recruitNum;
	}

	/**
	 * 获取代理企业
	 * @return String
	 */
	public String getProxyCompany() {
		return proxyCompany;
	}

	/**
	 * 设置代理公司
	 * @param proxyCompany
	 */
	public void setProxyCompany(String proxyCompany) {
		this.proxyCompany = proxyCompany;
	}

	/**
	 * 获取招聘负责人
	 * @return String
	 */
	public String getContacter() {
		return contacter;
	}

	/**
	 * 设置招聘负责人
	 * @param contacter
	 */
	public void setContacter(String contacter) {
		this.contacter = contacter;
	}

	/**
	 * 获得招聘地址
	 * @return String
	 */
	public String getWorkAddress() {
		return workAddress;
	}

	/**
	 * 设置招聘地址
	 * @param workAddress
	 */
	public void setWorkAddress(String workAddress) {
		this.workAddress = workAddress;
	}

	/**
	 * 获取招聘电话
	 * @return String
	 */
	public String getRecruitTel() {
		return recruitTel;
	}

	/**
	 * 设置招聘电话
	 * @param recruitTel
	 */
	public void setRecruitTel(String recruitTel) {
		this.recruitTel = recruitTel;
	}

	/**
	 * 获取数据来源
	 * @return String
	 */
	public String getSource() {
		// Compare with DATA_SOURCE_58 to recognise that source, in which case sourceId holds the
		// external id. Both fields default to empty strings.
		return source;
	}

	/**
	 * 设置来源
	 * @param source
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * 数据来源ID
	 * @return String
	 */
	public String getSourceId() {
		return sourceId;
	}

	/**
	 * 设置数据来源ID
	 * @param sourceId
	 */
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	/**
	 * Defaults to EntpriseNameTop for a new instance.
	 */
	public JobDescrShowType getDescrShowType() {
		return descrShowType;
	}

	public void setDescrShowType(JobDescrShowType descrShowType) {
		this.descrShowType = descrShowType;
	}

	/**
	 * 获取公司地址
	 * @return String
	 */
	public String getEpAddress() {
		return epAddress;
	}

	/**
	 * 设置招聘所属地址
	 * @param epAddress
	 */
	public void setEpAddress(String epAddress) {
		this.epAddress = epAddress;
	}

	/**
	 * 获得公司相关图片
	 * @return String
	 */
	public String getEpPic() {
		return epPic;
	}

	/**
	 * 设置公司相关图片
	 * @param epPic
	 */
	public void setEpPic(String epPic) {
		this.epPic = epPic;
	}

	/**
	 * 获取城区ID
	 * @return int
	 */
	public int getPopAreaId() {
		return popAreaId;
	}

	/**
	 * 设置城市区域
	 * @param popAreaId
	 */
	public void setPopAreaId(int popAreaId) {
		this.popAreaId = popAreaId;
	}

	/**
	 * 获取区域名称
	 * @return String
	 */
	public String getPopAreaName() {
		return popAreaName;
	}

	/**
	 * 设置区域名称
	 * @param popAreaName
	 */
	public void setPopAreaName(String popAreaName) {
		this.popAreaName = popAreaName;
	}

	/**
	 * 返回 City实体
	 * @return City
	 */
	public City getCityBean() {
		// Skipped by JDBC and Java serialization, so it is null after deserialization until set
		// again.
		return cityBean;
	}

	/**
	 * 设置city实体
	 * @param cityBean
	 */
	public void setCityBean(City cityBean) {
		this.cityBean = cityBean;
	}

	/**
	 * Not persisted. Null until a caller fills it.
	 */
	public List<JobflowDescr> getJobflowDescrs() {
		return jobflowDescrs;
	}

	public void setJobflowDescrs(List<JobflowDescr> jobflowDescrs) {
		this.jobflowDescrs = jobflowDescrs;
	}

	/**
	 * Id of the general policy. settlPolicyMaleId and settlPolicyFemaleId hold the per-gender
	 * ones, and all three default to 0.
	 */
	public int getSettlPolicyId() {
		return settlPolicyId;
	}

	public void setSettlPolicyId(int settlPolicyId) {
		this.settlPolicyId = settlPolicyId;
	}

	/**
	 * Defaults to SettlementType.unknow for a new instance.
	 */
	public SettlementType getSettlementType() {
		return settlementType;
	}

	public void setSettlementType(SettlementType settlementType) {
		this.settlementType = settlementType;
	}

	public int getSettlPolicyFemaleId() {
		return settlPolicyFemaleId;
	}

	public void setSettlPolicyFemaleId(int settlPolicyFemaleId) {
		this.settlPolicyFemaleId = settlPolicyFemaleId;
	}

	public int getSettlPolicyMaleId() {
		return settlPolicyMaleId;
	}

	public void setSettlPolicyMaleId(int settlPolicyMaleId) {
		this.settlPolicyMaleId = settlPolicyMaleId;
	}

	/**
	 * Returns only what a caller set. The entity is not looked up from settlPolicyId and is lost
	 * on serialization.
	 */
	public SettlementPolicy getSettlementPolicy() {
		return settlementPolicy;
	}

	public void setSettlementPolicy(SettlementPolicy settlementPolicy) {
		this.settlementPolicy = settlementPolicy;
	}

	public SettlementPolicy getSettlementFemalePolicy() {
		return settlementFemalePolicy;
	}

	public void setSettlementFemalePolicy(SettlementPolicy settlementFemalePolicy) {
		this.settlementFemalePolicy = settlementFemalePolicy;
	}

	public SettlementPolicy getSettlementMalePolicy() {
		return settlementMalePolicy;
	}

	public void setSettlementMalePolicy(SettlementPolicy settlementMalePolicy) {
		this.settlementMalePolicy = settlementMalePolicy;
	}

}
