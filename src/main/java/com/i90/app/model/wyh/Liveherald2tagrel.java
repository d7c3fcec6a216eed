/*
 * Links one liveherald id to one tag id. Each row holds a single pair, so a herald with three tags
 * needs three rows.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

public class Liveherald2tagrel extends BaseModel {
	private static final long serialVersionUID = 1L;
	/**
	 * The id uses the APP_AUTO strategy rather than the DB_AUTO strategy used by the log models
	 * here.
	 */
	@JdbcId(strategy = IdGenerationType.APP_AUTO)
	private long id;
	private int liveheraldId;
	private int tagId;

	public long getId() {
		return this.id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getLiveheraldId() {
		return this.liveheraldId;
	}

	public void setLiveheraldId(int liveheraldId) {
		this.liveheraldId = liveheraldId;
	}

	public int getTagId() {
		return this.tagId;
	}

	public void setTagId(int tagId) {
		this.tagId = tagId;
	}
}
