/*
 * Holds a news item owned by an agent, adding a digest, a cover picture and a category id to the
 * shared AbstractSNSContent base. The category object is kept in newsCat next to catId, and
 * nothing here keeps the two in step.
 */
package com.i90.app.model.account.agent;

import com.i90.app.model.CommonStatus;
import com.i90.app.model.annotation.JdbcTransient;
import com.i90.app.model.sns.AbstractSNSContent;
import com.i90.app.model.sns.HaowaNewsCat;

public class AgentNews extends AbstractSNSContent{
	private static final long serialVersionUID = 1L;
	private String digest = "";
	private String coverpic = "";
	private int catId;
	
	@JdbcTransient
	private HaowaNewsCat newsCat;
	
	/**
	 * Starts as OPEN, so a newly built item needs no status call before use.
	 */
	private  CommonStatus  status = CommonStatus.OPEN;

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getCoverpic() {
		return coverpic;
	}

	public void setCoverpic(String coverpic) {
		this.coverpic = coverpic;
	}

	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public HaowaNewsCat getNewsCat() {
		return newsCat;
	}

	public void setNewsCat(HaowaNewsCat newsCat) {
		this.newsCat = newsCat;
	}

	public CommonStatus getStatus() {
		return status;
	}

	public void setStatus(CommonStatus status) {
		this.status = status;
	}
	
	
}
