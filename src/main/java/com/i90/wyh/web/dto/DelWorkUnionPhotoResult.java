/*
 * Carries a list of WorkUnionPhotoContent entries back as a result. The setter stores the caller's
 * list reference as it is, without copying it, so later changes to that list show through the
 * getter.
 */
package com.i90.wyh.web.dto;

import java.util.List;

public class DelWorkUnionPhotoResult extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private List<WorkUnionPhotoContent> photoContents;

	public List<WorkUnionPhotoContent> getPhotoContents() {
		return photoContents;
	}

	public void setPhotoContents(List<WorkUnionPhotoContent> photoContents) {
		this.photoContents = photoContents;
	}

}
