package com.i90.app.model.wyh.union;

/**
 * WorkUnionPhoto starts at CK_NONE and keeps its status out of JSON.
 */
public enum PhotoStatus {
	UNKNOW,
	//待审核
	CK_NONE,
	// 通过
	CK_SUC,
	//审核不通过
	CK_FAIL,
	//已删除
	DEL
}
