/*
 * Links an industry and a job category to a video tag id as a BaseModel row. The three ids are int
 * fields beside a long id. The industry, job category and tag names ride along as Java-transient
 * fields for display. Every getter and setter is plain field access with no checks.
 */
package com.i90.app.model.wyhmedia;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 行业工作与视频标签关联关系
 *
 */
public class Industry2VideoTagRel extends BaseModel {
	private static final long serialVersionUID = 1L;
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;
	/**行业ID*/
	@JsonIgnore
	private int industryId;
	/***行业名称**/
	@JdbcTransient
	@JsonIgnore
	private transient String industryName;
	/** 职位类别id */
	@JsonIgnore
	private int jobCatId;
	/** 职位类别名称 */
	@JdbcTransient
	@JsonIgnore
	private transient String jobCatName;
	/** 标签名称 */
	@JdbcTransient
	@JsonIgnore
	private transient String tagName;
	/** 设置视频标签id */
	private int videoTagId;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getIndustryId() {
		return industryId;
	}
	public void setIndustryId(int industryId) {
		this.industryId = industryId;
	}
	public int getJobCatId() {
		return jobCatId;
	}
	public void setJobCatId(int jobCatId) {
		this.jobCatId = jobCatId;
	}
	public int getVideoTagId() {
		return videoTagId;
	}
	public void setVideoTagId(int videoTagId) {
		this.videoTagId = videoTagId;
	}
	/**
	 * The name accessors only pass values through. Nothing here looks a name up from its id, so
	 * the names stay null until set.
	 */
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public String getJobCatName() {
		return jobCatName;
	}
	public void setJobCatName(String jobCatName) {
		this.jobCatName = jobCatName;
	}
	public String getIndustryName() {
		return industryName;
	}
	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}
	
}
