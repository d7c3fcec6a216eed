/*
 * Returns a union's albums as a list of WorkUnionAlbum. The list reference is stored and returned
 * as given, and is null until set.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.union.WorkUnionAlbum;

import java.util.List;

/**
 * @Title:GetWorkUnionAlbumResult.java
 * @Description:获取工会的所有相册，包括相册的图片数
 */
public class GetWorkUnionAlbumResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private List<WorkUnionAlbum> workUnionAlbums;

	public List<WorkUnionAlbum> getWorkUnionAlbums() {
		return workUnionAlbums;
	}

	public void setWorkUnionAlbums(List<WorkUnionAlbum> workUnionAlbums) {
		this.workUnionAlbums = workUnionAlbums;
	}
}
