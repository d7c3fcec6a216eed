/*
 * Returns join applications as a list, plus a separate total.
 */
package com.i90.wyh.web.dto;

import java.util.List;

/**
 * @Title:GetWorkUnionApplyResult.java
 * @Description:获取申请入会列表
 */
public class GetWorkUnionApplyResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private List<WorkUnionApplyContent> applyContentList;//申请列表
	/**
	 * Independent of applyContentList.size(), so the two can differ. Reads as 0 if never set.
	 */
	private int totalNum;//申请总数

	public List<WorkUnionApplyContent> getApplyContentList() {
		return applyContentList;
	}

	public void setApplyContentList(List<WorkUnionApplyContent> applyContentList) {
		this.applyContentList = applyContentList;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

}
