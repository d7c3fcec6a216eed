/*
 * Returns a list of unions with a flag for whether the user may create one.
 */
package com.i90.wyh.web.dto;

import java.util.List;

/**
 * @Title:GetWorkUnionResult.java
 * @Description:获取工会列表
 */
public class GetWorkUnionResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
	private List<WorkUnionContent> workUnions;

	/**
	 * Defaults to false, so a result whose setter is never called reports no right to create. Bean
	 * tools expose it as canCreateWU.
	 */
	private boolean canCreateWU;//判断是否有资格创建工会
	public List<WorkUnionContent> getWorkUnions() {
		return workUnions;
	}

	public void setWorkUnions(List<WorkUnionContent> workUnions) {
		this.workUnions = workUnions;
	}

	public boolean isCanCreateWU() {
		return canCreateWU;
	}

	public void setCanCreateWU(boolean canCreateWU) {
		this.canCreateWU = canCreateWU;
	}
}
