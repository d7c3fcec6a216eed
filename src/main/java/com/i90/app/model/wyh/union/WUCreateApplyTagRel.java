/*
 * Links one tag id to one WorkUnionCreateApply row. workUnionApplyId is an int to match that
 * class's int id, not the long ids used by most other rows here. A new instance has both link
 * fields at 0 until they are set.
 */
package com.i90.app.model.wyh.union;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;

public class WUCreateApplyTagRel extends BaseModel{

	private static final long serialVersionUID = 1L;
	
	@JdbcId(strategy = IdGenerationType.APP_AUTO)
	private long id;
	private int workUnionApplyId;
	private int tagId;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getWorkUnionApplyId() {
		return workUnionApplyId;
	}
	public void setWorkUnionApplyId(int workUnionApplyId) {
		this.workUnionApplyId = workUnionApplyId;
	}
	public int getTagId() {
		return tagId;
	}
	public void setTagId(int tagId) {
		this.tagId = tagId;
	}
	
}
