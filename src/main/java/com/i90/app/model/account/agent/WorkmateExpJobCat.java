package com.i90.app.model.account.agent;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.dic.JobCat;

/**
 * Ties a workmate and an agent to one expected job category by jobcatId.
 */
public class WorkmateExpJobCat extends BaseModel {
	private static final long serialVersionUID = 1L;
	/**
	 * The id comes from the database (DB_AUTO); it is 0 until one is assigned.
	 */
	@JdbcId(strategy=IdGenerationType.DB_AUTO)
	private long id;
	private long workmateId;
	private long agentId;
	private int jobcatId;
	/**
	 * Not a stored column and null unless set; jobcatId is the stored key, and it is an int, not a
	 * long.
	 */
	@JdbcTransient
	private JobCat jobCat;
	
	/**
	 * @param id the id to set
	 */
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}
	/**
	 * @param workmateId the workmateId to set
	 */
	public void setWorkmateId(long workmateId) {
		this.workmateId = workmateId;
	}
	/**
	 * @return the workmateId
	 */
	public long getWorkmateId() {
		return workmateId;
	}
	/**
	 * @param agentId the agentId to set
	 */
	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}
	/**
	 * @return the agentId
	 */
	public long getAgentId() {
		return agentId;
	}
	/**
	 * @param jobcatId the jobcatId to set
	 */
	public void setJobcatId(int jobcatId) {
		this.jobcatId = jobcatId;
	}
	/**
	 * @return the jobcatId
	 */
	public int getJobcatId() {
		return jobcatId;
	}
	/**
	 * @param jobCat the jobCat to set
	 */
	public void setJobCat(JobCat jobCat) {
		this.jobCat = jobCat;
	}
	/**
	 * @return the jobCat
	 */
	public JobCat getJobCat() {
		return jobCat;
	}

}
