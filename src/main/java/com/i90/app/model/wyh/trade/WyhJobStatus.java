package com.i90.app.model.wyh.trade;

public enum WyhJobStatus {

	/**
	 * UNKNOW holds ordinal 0, ahead of the creation and closing states.
	 */
	UNKNOW,

	/**工作创建*/
	CREATE,

	/**工作关闭*/
	CLOSED,

	/**管理员关闭*/
	MANAGER_CLOSED;

}
