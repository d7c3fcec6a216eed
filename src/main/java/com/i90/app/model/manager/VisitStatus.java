package com.i90.app.model.manager;

/**
 * 
 *         TODO 拜访状态
 */
public enum VisitStatus {

	/**
	 * This is the default result of every new UserVisitLog until a visit outcome is set.
	 */
	unknow,
	/** 拒绝推荐 */
	refuseRecommend,
	/** 接受推荐 */
	acceptRecommend;

}
