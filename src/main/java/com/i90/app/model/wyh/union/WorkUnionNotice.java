/*
 * Notice with a long id, the int id of the work union it belongs to, a title and content text.
 */
package com.i90.app.model.wyh.union;

import com.i90.app.model.BaseModel;

public class WorkUnionNotice extends BaseModel {

	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * Only the union's int id is kept, not a union object; it reads 0 until set.
	 */
	private int workUnionId;
	private String title;
	private String content;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getWorkUnionId() {
		return workUnionId;
	}

	public void setWorkUnionId(int workUnionId) {
		this.workUnionId = workUnionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
