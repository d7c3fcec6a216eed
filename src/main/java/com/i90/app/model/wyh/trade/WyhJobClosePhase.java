package com.i90.app.model.wyh.trade;

public enum WyhJobClosePhase {

	/**
	 * UNKNOW holds ordinal 0 and is the default closePhase of a new WyhJobOrder.
	 */
	UNKNOW,

	/**求职者申请取消*/
	JOBBER_APPLY_CANCEL,

	/**发布者拒绝应聘*/
	PUB_APPLY_REJECT,

	/**发布者同意取消*/
	PUB_AGREE_CANCEL,

	/**求职者同意取消*/
	JOBBER_AGREE_CANCEL,

	/**求职者爽约*/
	JOBBER_BREAK_CANCEL,

	/**项目组爽约*/
	PUB_BREAK_CANCEL,

	/**项目组主动确认取消*/
	PUB_CONFER_CANCEL,

	/**求职者主动确认取消*/
	JOBBER_CONFER_CANCEL,

	/**后台操作取消*/
	MANAGER_CANCEL,

	/**自动取消*/
	TIME_OUT,

	/**关闭工作*/
	PUB_CLOSE_JOB
}
