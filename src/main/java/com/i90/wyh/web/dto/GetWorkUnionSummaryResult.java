/*
 * Returns a union record together with its photo list.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.union.WorkUnion;

import java.util.List;

/**
 * @Title:GetWorkUnionSummaryResult.java
 * @Description:获取工会简要信息
 */
public class GetWorkUnionSummaryResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private WorkUnion workUnion;
	private List<WorkUnionPhotoContent> UnionPhotos;

	public WorkUnion getWorkUnion() {
		return workUnion;
	}

	public void setWorkUnion(WorkUnion workUnion) {
		this.workUnion = workUnion;
	}

	public List<WorkUnionPhotoContent> getUnionPhotos() {
		return UnionPhotos;
	}

	public void setUnionPhotos(List<WorkUnionPhotoContent> unionPhotos) {
		// The field name starts with a capital letter and the parameter does not, so this
		// assignment needs no this prefix. Renaming either one to match the other would require
		// this.
		UnionPhotos = unionPhotos;
	}

}
