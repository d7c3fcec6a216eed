package com.i90.app.model.business;

/**
 *status 
 */
public enum ExamineStatus {
	/***编辑*/edit,
	/***初审中*/initial,
	/***初审不通过*/secondFail,
	/***终审中*/second,
	/***终审不通过*/lastFail,
	/***终审通过*/last, 
	/***返款审核中*/Pass;
}
