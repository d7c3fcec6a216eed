/*
 * Extends the simple enterprise info with a full profile: descriptions, location, status,
 * pictures, licence images, phones, certification type, source and industry. The job counters,
 * city, cityBean, pics, epPic and the two licence image URLs are marked JdbcTransient. Jackson
 * skips fields marked JsonIgnore, among them the counters, desc1, desc2 and all four licence image
 * fields. The Java transient keyword is on cityBean and the URL fields. Most strings start empty,
 * status starts as OPEN and certType as thirdparty, but picPaths, pics, cityBean and the URL
 * strings start null.
 */
package com.i90.app.model.job;

import com.i90.app.model.annotation.JSONField;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.dic.City;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Title: 企业(UCOM)
 */
public class Enterprise extends EnterpriseSimpleInfo {

	private static final long serialVersionUID = 1L;

	/** 已认证 0-否 1-是*/
	private int authed;
	
    /**
     * jobCount, jobOnCount and applyJobCount are plain counters with no logic behind them. Each
     * stays 0 until its setter is called.
     */
    @JdbcTransient
	@JsonIgnore
    private int jobCount;//创建职位总数
    
    @JdbcTransient
	@JsonIgnore
    private int jobOnCount;//发布中职位
    
    @JdbcTransient
	@JsonIgnore
    private int applyJobCount;//正在投递的职位
	
	/** 描述 */
	private String descr = "";

	/** 规模简介 */
	private String scaleDesc = "";

	/** 福利活动 */
	private String activityDesc = "";

	/** 服务项目 */
	private String servDesc = "";

	/** 描述1 */
	@JsonIgnore
	private String desc1 = "";

	/** 描述2 */
	@JsonIgnore
	private String desc2 = "";

	/** 国家ID */
	private int countryid;

	/** 行政省Id */
	private int districtid;

	/** 城市ID */
	@JdbcTransient
	private int city;

	/** 城市 */
	@JdbcTransient
	private transient City cityBean;

	/** 地址 */
	private String address = "";

	/** 企业状态 */
	private EnterpriseStatus status = EnterpriseStatus.OPEN;

	/** 图片Path */
	@JSONField
	@Deprecated
	private List<String> picPaths;
	
	/**
	 * pics holds EnterprisePic objects beside the deprecated picPaths list of plain strings. It
	 * has no initial value, so getPics returns null until setPics is called.
	 */
	@JdbcTransient
	private List<EnterprisePic> pics;
	
	@JdbcTransient
	private String epPic = "";
	
	/** 税务登记证图path */
	@JdbcTransient
	@JsonIgnore
	private transient String taxLicenseImgUrl;

	/** 营业执照图片path */
	@JdbcTransient
	@JsonIgnore
	private transient String businessLicenseImgUrl;

	/** 税务登记证图 */
	@JsonIgnore
	private String taxLicenseImg = "";

	/** 营业执照图 */
	@JsonIgnore
	private String businessLicenseImg = "";

	/** 联系电话(对外公布) */
	private String contactTel = "";

	/** 招聘电话(对外不公布) */
	private String recruitTel = "";

	/** 认证类型 @see EnterpriseCertificationType*/
	private EnterpriseCertificationType certType = EnterpriseCertificationType.thirdparty;

	/** 信息来源 */
	private String source = "";

	/** 信息来源ID */
	private String sourceId = "";

	/** 所属行业ID */
	int industryId = 0;

	public int getAuthed() {
		return authed;
	}

	/**
	 * Stores the value as given. The field comment gives 0 for not authed and 1 for authed, but no
	 * range is checked.
	 */
	public void setAuthed(int state) {
		this.authed = state;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getScaleDesc() {
		return scaleDesc;
	}

	public void setScaleDesc(String scaleDesc) {
		this.scaleDesc = scaleDesc;
	}

	public String getActivityDesc() {
		return activityDesc;
	}

	public void setActivityDesc(String activityDesc) {
		this.activityDesc = activityDesc;
	}

	public String getServDesc() {
		return servDesc;
	}

	public void setServDesc(String servDesc) {
		this.servDesc = servDesc;
	}

	public String getDesc1() {
		return desc1;
	}

	public void setDesc1(String desc1) {
		this.desc1 = desc1;
	}

	public String getDesc2() {
		return desc2;
	}

	public void setDesc2(String desc2) {
		this.desc2 = desc2;
	}

	public int getCountryid() {
		return countryid;
	}

	public void setCountryid(int countryid) {
		this.countryid = countryid;
	}

	public int getDistrictid() {
		return districtid;
	}

	public void setDistrictid(int districtid) {
		this.districtid = districtid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public EnterpriseStatus getStatus() {
		return status;
	}

	public void setStatus(EnterpriseStatus status) {
		this.status = status;
	}

	/**
	 * Returns the list held by the field itself, so changes the caller makes show in this object.
	 * It returns null until setPicPaths is called.
	 */
	@Deprecated
	public List<String> getPicPaths() {
		return picPaths;
	}

	@Deprecated
	public void setPicPaths(List<String> picPaths) {
		this.picPaths = picPaths;
	}

	public int getCity() {
		return city;
	}

	public void setCity(int city) {
		this.city = city;
	}

	/**
	 * cityBean is transient, so after Java deserialization it is null, while the int city id is
	 * kept.
	 */
	public City getCityBean() {
		return cityBean;
	}

	public void setCityBean(City cityBean) {
		this.cityBean = cityBean;
	}

	public List<EnterprisePic> getPics() {
		return pics;
	}

	public void setPics(List<EnterprisePic> pics) {
		this.pics = pics;
	}

	public String getEpPic() {
		return epPic;
	}

	public void setEpPic(String epPic) {
		this.epPic = epPic;
	}

	public String getTaxLicenseImg() {
		return taxLicenseImg;
	}

	public void setTaxLicenseImg(String taxLicenseImgs) {
		this.taxLicenseImg = taxLicenseImgs;
	}

	public String getBusinessLicenseImg() {
		return businessLicenseImg;
	}

	public void setBusinessLicenseImg(String businessLicenseImgs) {
		this.businessLicenseImg = businessLicenseImgs;
	}

	public String getTaxLicenseImgUrl() {
		return taxLicenseImgUrl;
	}

	public void setTaxLicenseImgUrl(String taxLicenseImgsUrl) {
		this.taxLicenseImgUrl = taxLicenseImgsUrl;
	}

	public String getBusinessLicenseImgUrl() {
		return businessLicenseImgUrl;
	}

	/**
	 * Writes the same field as setBusinessLicenseImgUrl. After either setter,
	 * getBusinessLicenseImgUrl returns the last value passed.
	 */
	public void setBusinessLicenseImgsUrl(String businessLicenseImgsUrl) {
		this.businessLicenseImgUrl = businessLicenseImgsUrl;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public String getRecruitTel() {
		return recruitTel;
	}

	public void setRecruitTel(String recruitTel) {
		this.recruitTel = recruitTel;
	}

	public EnterpriseCertificationType getCertType() {
		return certType;
	}

	public void setCertType(EnterpriseCertificationType certType) {
		this.certType = certType;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public int getJobCount() {
		return jobCount;
	}

	public void setJobCount(int jobCount) {
		this.jobCount = jobCount;
	}

	/**
	 * Unlike the Imgs-named setter, this name matches the getter. Both assign
	 * businessLicenseImgUrl.
	 */
	public void setBusinessLicenseImgUrl(String businessLicenseImgUrl) {
	    this.businessLicenseImgUrl = businessLicenseImgUrl;
	}

	/**
	 * industryId has package access rather than private, so classes in this package can read or
	 * change it without this getter.
	 */
	public int getIndustryId() {
	    return industryId;
	}

	public void setIndustryId(int industryId) {
	    this.industryId = industryId;
	}

	public int getJobOnCount() {
	    return jobOnCount;
	}

	public void setJobOnCount(int jobOnCount) {
	    this.jobOnCount = jobOnCount;
	}

	public int getApplyJobCount() {
	    return applyJobCount;
	}

	public void setApplyJobCount(int applyJobCount) {
	    this.applyJobCount = applyJobCount;
	}
	
}
