/*
 * Returns a union's photos along with the count of the member's own photos.
 */
package com.i90.wyh.web.dto;

import java.util.List;

/**
 * @Title:GetWorkUnionPhotoResult.java
 * @Description:获取工会的相册信息
 */
public class GetWorkUnionPhotoResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private List<WorkUnionPhotoContent> photoContentList;
	/**
	 * Counted apart from photoContentList, so it can differ from the list size. If never set it
	 * reads as 0.
	 */
	private int selfPhotoNum;// 会员自己的照片数量

	public List<WorkUnionPhotoContent> getPhotoContentList() {
		return photoContentList;
	}

	public void setPhotoContentList(
			List<WorkUnionPhotoContent> photoContentList) {
		this.photoContentList = photoContentList;
	}

	public int getSelfPhotoNum() {
		return selfPhotoNum;
	}

	public void setSelfPhotoNum(int selfPhotoNum) {
		this.selfPhotoNum = selfPhotoNum;
	}

}
