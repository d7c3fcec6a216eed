/*
 * Result bean with a WorkUnionAlbum, null until set, and a suc flag.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.union.WorkUnionAlbum;

public class DelWorkUnionAlbumResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private WorkUnionAlbum workUnionAlbum;

	/**
	 * The field is named isSuc, but the accessors are isSuc() and setSuc, so JavaBeans tooling
	 * names the property suc.
	 */
	private boolean isSuc;

	public WorkUnionAlbum getWorkUnionAlbum() {
		return workUnionAlbum;
	}

	public void setWorkUnionAlbum(WorkUnionAlbum workUnionAlbum) {
		this.workUnionAlbum = workUnionAlbum;
	}

	public boolean isSuc() {
		return isSuc;
	}

	public void setSuc(boolean isSuc) {
		this.isSuc = isSuc;
	}

}
