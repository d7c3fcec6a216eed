/*
 * Plain entity for one rebate strategy row, holding its id, a company id, a job id and a text
 * description, with only getters and setters and no other logic.
 */
package com.i90.app.model.job;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

/*
 * 职位返利策略实体类
 */
public class JobRebateStrategy extends BaseModel {

	/** 实体序列化版本号 */
	private static final long serialVersionUID = 1L;

	/**
	 * Key field tagged for the JDBC layer with the DB_AUTO strategy; it stays 0 until setId is
	 * called.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private long id;
	/** 公司ID */
	private int epId;
	/** 职位ID */
	private long jobId;
	/** 策略描述 */
	private String descr = "";

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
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

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

}
