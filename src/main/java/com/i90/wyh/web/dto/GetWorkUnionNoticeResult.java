/*
 * Returns all notices of a union as a list of WorkUnionNoticeContent. The getter returns the
 * reference passed to the setter, or null until one is set.
 */
package com.i90.wyh.web.dto;

import java.util.List;

/**
 * @Title:GetWorkUnionNoticeResult.java
 * @Description:获取工会的所有公告信息
 */
public class GetWorkUnionNoticeResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private List<WorkUnionNoticeContent>   noticeContentList;
	
	public List<WorkUnionNoticeContent> getNoticeContentList() {
		return noticeContentList;
	}

	public void setNoticeContentList(List<WorkUnionNoticeContent> noticeContentList) {
		this.noticeContentList = noticeContentList;
	}
	
}
