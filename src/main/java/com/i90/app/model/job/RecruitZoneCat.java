package com.i90.app.model.job;

/**
 * RecruitZone defaults to RECRUIT, independently of its int catId.
 */
public enum RecruitZoneCat {
	UNKNOW, // 未知类型
	RECRUIT, // 招贤纳士
	JOBCAT // 岗位分类
}
