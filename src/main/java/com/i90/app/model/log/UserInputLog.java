/*
 * Extends BaseUserInput with a count that starts at 1, so a fresh entry already counts one input.
 */
package com.i90.app.model.log;

/**
 * 用户输入日志记录，用于系统参数优化，非业务功能
 */
public class UserInputLog extends BaseUserInput {

	private static final long serialVersionUID = 1L;
	
	//次数
	private long count=1L;

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	
}
