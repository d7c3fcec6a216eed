/*
 * Holds the work union id, the album id and a creation time for an album edit, as plain fields
 * with a getter and setter each. Both ids default to 0 until they are set.
 */
package com.i90.wyh.web.dto;

import java.sql.Date;

public class EditWorkUnionAblumResult extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private int workUnionId;
	private long ablumId;

	/**
	 * This is java.sql.Date, a subclass of java.util.Date, while GetLiveheraldResult and
	 * GetRewardActivityResult use java.util.Date directly.
	 */
	private Date createTm;

	public int getWorkUnionId() {
		return workUnionId;
	}

	public void setWorkUnionId(int workUnionId) {
		this.workUnionId = workUnionId;
	}

	public long getAblumId() {
		return ablumId;
	}

	public void setAblumId(long ablumId) {
		this.ablumId = ablumId;
	}

	public Date getCreateTm() {
		return createTm;
	}

	public void setCreateTm(Date createTm) {
		this.createTm = createTm;
	}

}
