/*
 * Result bean describing one work union photo: its union, album and photo ids, a
 * WorkUnionPhotoType, a picture path and a creation time. It only holds values, and each setter
 * stores its argument as given.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.union.WorkUnionPhotoType;

import java.util.Date;

public class AddWorkUnionPhotoResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private int workUnionId;

	/**
	 * The album and photo ids are longs and read 0 until set; the union id is an int.
	 */
	private long albumId;

	private long photoId;

	private WorkUnionPhotoType photoType;

	private String picPath;

	/**
	 * The Date is stored by reference, so if a caller changes the same Date object after
	 * setCreateTm, this value changes too.
	 */
	private Date createTm;

	public int getWorkUnionId() {
		return workUnionId;
	}

	public void setWorkUnionId(int workUnionId) {
		this.workUnionId = workUnionId;
	}

	public long getAlbumId() {
		return albumId;
	}

	public void setAlbumId(long albumId) {
		this.albumId = albumId;
	}

	public long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(long photoId) {
		this.photoId = photoId;
	}

	public WorkUnionPhotoType getPhotoType() {
		return photoType;
	}

	public void setPhotoType(WorkUnionPhotoType photoType) {
		this.photoType = photoType;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public Date getCreateTm() {
		return createTm;
	}

	public void setCreateTm(Date createTm) {
		this.createTm = createTm;
	}

}
