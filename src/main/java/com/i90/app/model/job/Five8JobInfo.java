/*
 * Carries one job posting as a BaseModel record: plain fields hold its text, counts, category,
 * pay, location, company and industry data, and three transient fields hold related Enterprise,
 * JobInfo and Five8JobCat objects that callers attach. No method computes anything, since each
 * getter or setter reads or writes exactly one field, so no call order is needed. The key strategy
 * is APP_MANUAL, so the caller supplies the String id. Fields marked transient are skipped by Java
 * serialization and, through @JsonIgnore, by Jackson JSON output.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.dic.Five8JobCat;

import java.util.Date;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 招聘之家的职位信息
 */
public class Five8JobInfo extends BaseModel {

    /**
     * An explicit serialVersionUID stops Java from computing one from the class shape, so field
     * changes do not by themselves break reading older serialized copies.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id has no initializer and the strategy is APP_MANUAL, so it stays null until setId is
     * called.
     */
    @JdbcId(strategy = IdGenerationType.APP_MANUAL)
    private String id; //主键, 手动指定

    /**
     * Most String fields start as "" rather than null, so a fresh object can be read without null
     * checks. The setters store whatever they are given, though, so null can still get in.
     */
    private String taskId = "";

    private String domain = "";

    private String jobCatUrlName = "";

    private String homeAlias = "";  //子网站域名的 Url Name

    /**
     * Unlike most text fields, jobName has no "" default and is null until setJobName is called.
     */
    private String jobName; //职位名称

    private String jobUrl = "";

    /**
     * pubDate also has no default, so it is null until set.
     */
    private Date pubDate;

    /**
     * Both counters start at 0 and are plain ints with no bounds or overflow checks in this class.
     */
    private int viewCount; //点击数

    private int deliveryCount; // 投递数

    private String companyName = "";

    private String companyUrl = "";

    private int creditAuthLevel;

    private String posCatName = ""; //分类名称

    /**
     * posCatId stays 0 if never set, like every int here, so this class alone cannot tell an unset
     * id from a real id of 0.
     */
    private int posCatId; //分类id

    private int recruitNum; //招聘人数

    private String education = ""; //学历要求

    /**
     * Each *Id field sits beside a text field (education, workYearDescr, salaryDescr). Setting one
     * of a pair never changes the other, so callers must keep them consistent.
     */
    private int educationId;

    private String workYearDescr = ""; //经验要求

    private int workYearId;

    private String salaryDescr = ""; //薪资

    private int salaryId;

    private String descr = ""; //招聘要求

    /**
     * Like famousCompany and goldHr, this yes/no value is held as an int rather than a boolean and
     * is 0 until set.
     */
    private int applyGraduating; //是否可申请应届生

    private String workAddress = ""; //工作地点

    private String workZone1 = ""; //工作地点1

    private String workZone2 = ""; //工作地点2

    private String workZone3 = ""; //工作地点3

    /**
     * Longitude and latitude are kept as strings, so any numeric use needs parsing by the caller.
     * Both default to "".
     */
    private String lng = "";

    private String lat = "";

    /**
     * height is a float and defaults to 0.0.
     */
    private float height;

    private String welfareTags = "";

    private String contactPeople = "";

    private int famousCompany; //是否一线企业

    private int goldHr; //是否金牌 hr

    /**
     * A new object starts in UNVERIFY. setUseStatus replaces it with any value, including null.
     */
    private Five8UseStatus useStatus = Five8UseStatus.UNVERIFY; //使用状态: 未审核, 已使用, 不使用

    /**
     * companyId is a long while industryId and posCatId are ints. Their setters take the same
     * types.
     */
    private long companyId;

    private int industryId;

    private String industryName = ""; //行业名称

    private String industryComUrl = ""; //行业、公司 url

    //////////////////////////////////////////////////////////////////////////////////

    @JdbcTransient
    @JsonIgnore
    private transient Enterprise enterprise; //企业details

    /**
     * Because these fields are transient, a Java-deserialized copy has enterprise, jobInfo and
     * five8JobCat null and needs them set again.
     */
    @JdbcTransient
    @JsonIgnore
    private transient JobInfo jobInfo; //对应的职位

    @JdbcTransient
    @JsonIgnore
    private transient Five8JobCat five8JobCat;

    //////////////////////////////////////////////////////////////////////////////////

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // The argument is stored as is, with no check for null or empty, so a record can hold a
        // null key.
        this.id = id;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getJobUrl() {
        return jobUrl;
    }

    public void setJobUrl(String jobUrl) {
        this.jobUrl = jobUrl;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public void setPubDate(Date pubDate) {
        // The passed Date reference is stored, not copied, so changing that Date object afterwards
        // changes this record's pubDate too.
        this.pubDate = pubDate;
    }

    public String getJobCatUrlName() {
        return jobCatUrlName;
    }

    public void setJobCatUrlName(String jobCatUrlName) {
        this.jobCatUrlName = jobCatUrlName;
    }

    public String getHomeAlias() {
        return homeAlias;
    }

    public void setHomeAlias(String homeAlias) {
        this.homeAlias = homeAlias;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getDeliveryCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(int deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyUrl() {
        return companyUrl;
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
    }

    public int getCreditAuthLevel() {
        return creditAuthLevel;
    }

    public void setCreditAuthLevel(int creditAuthLevel) {
        this.creditAuthLevel = creditAuthLevel;
    }

    public String getPosCatName() {
        return posCatName;
    }

    public void setPosCatName(String posCatName) {
        this.posCatName = posCatName;
    }

    public int getPosCatId() {
        return posCatId;
    }

    public void setPosCatId(int posCatId) {
        this.posCatId = posCatId;
    }

    public int getRecruitNum() {
        return recruitNum;
    }

    public void setRecruitNum(int recruitNum) {
        this.recruitNum = recruitNum;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getEducationId() {
        return educationId;
    }

    public void setEducationId(int educationId) {
        this.educationId = educationId;
    }

    public String getWorkYearDescr() {
        return workYearDescr;
    }

    public void setWorkYearDescr(String workYearDescr) {
        this.workYearDescr = workYearDescr;
    }

    public int getWorkYearId() {
        return workYearId;
    }

    public void setWorkYearId(int workYearId) {
        this.workYearId = workYearId;
    }

    public String getSalaryDescr() {
        return salaryDescr;
    }

    public void setSalaryDescr(String salaryDescr) {
        this.salaryDescr = salaryDescr;
    }

    public int getSalaryId() {
        return salaryId;
    }

    public void setSalaryId(int salaryId) {
        this.salaryId = salaryId;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public int getApplyGraduating() {
        return applyGraduating;
    }

    public void setApplyGraduating(int applyGraduating) {
        this.applyGraduating = applyGraduating;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String getWorkZone1() {
        return workZone1;
    }

    public void setWorkZone1(String workZone1) {
        this.workZone1 = workZone1;
    }

    public String getWorkZone2() {
        return workZone2;
    }

    public void setWorkZone2(String workZone2) {
        this.workZone2 = workZone2;
    }

    public String getWorkZone3() {
        return workZone3;
    }

    public void setWorkZone3(String workZone3) {
        this.workZone3 = workZone3;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getWelfareTags() {
        return welfareTags;
    }

    public void setWelfareTags(String welfareTags) {
        this.welfareTags = welfareTags;
    }

    public String getContactPeople() {
        return contactPeople;
    }

    public void setContactPeople(String contactPeople) {
        this.contactPeople = contactPeople;
    }

    public int getFamousCompany() {
        return famousCompany;
    }

    public void setFamousCompany(int famousCompany) {
        this.famousCompany = famousCompany;
    }

    public int getGoldHr() {
        return goldHr;
    }

    public void setGoldHr(int goldHr) {
        this.goldHr = goldHr;
    }

    public Five8UseStatus getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Five8UseStatus useStatus) {
        // Passing null here leaves getUseStatus returning null instead of the UNVERIFY default.
        this.useStatus = useStatus;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public String getIndustryComUrl() {
        return industryComUrl;
    }

    public void setIndustryComUrl(String industryComUrl) {
        this.industryComUrl = industryComUrl;
    }

    public Enterprise getEnterprise() {
        return enterprise;
    }

    public void setEnterprise(Enterprise enterprise) {
        // Only the reference is stored. Nothing here checks that the Enterprise matches companyId
        // or companyName.
        this.enterprise = enterprise;
    }

    public JobInfo getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(JobInfo jobInfo) {
        // Nothing here ties the attached JobInfo to this record's fields. The caller decides which
        // JobInfo belongs.
        this.jobInfo = jobInfo;
    }

    public Five8JobCat getFive8JobCat() {
        return five8JobCat;
    }

    public void setFive8JobCat(Five8JobCat five8JobCat) {
        // Setting the Five8JobCat does not update posCatId, posCatName or jobCatUrlName.
        this.five8JobCat = five8JobCat;
    }
}
