/*
 * A tree node with an id, a parent id and a child list of the same type; the list is null until
 * set, so code walking nested lists must check it, and nothing here keeps parentId in step with
 * the list that holds the node.
 */
package com.i90.app.model.dic;

import com.i90.app.model.BaseModel;

import java.util.List;

/**
 * An industry (parentId 0) or a job category under one.
 */
public class JobCat extends BaseModel {

	private static final long serialVersionUID = 1L;

	private int id;
	private int parentId;
	private String name;
	private List<JobCat> childJobCatList;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<JobCat> getChildJobCatList() {
		return childJobCatList;
	}

	public void setChildJobCatList(List<JobCat> childJobCatList) {
		this.childJobCatList = childJobCatList;
	}
}
