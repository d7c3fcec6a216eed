/*
 * Returns member infos along with a separate total count.
 */
package com.i90.wyh.web.dto;

import java.util.List;

/**
 * @Title:GetWorkUnionMemberResult.java
 * @Description:获取工会成员信息列表
 */
public class GetWorkUnionMemberResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户基本信息
	 */
	private List<WyhUserBaseShowInfo>  userInfos;
	
	/**
	 * 成员总数量
	 */
	private int                        totalNum;

	public List<WyhUserBaseShowInfo> getUserInfos() {
		return userInfos;
	}

	public void setUserInfos(List<WyhUserBaseShowInfo> userInfos) {
		this.userInfos = userInfos;
	}

	/**
	 * totalNum is set apart from the list, so it need not match getUserInfos().size(). If never
	 * set it reads as 0.
	 */
	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}
	
	
}
