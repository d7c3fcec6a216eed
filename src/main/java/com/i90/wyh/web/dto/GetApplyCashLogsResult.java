/*
 * Bundles a float cash total, an int count and a list of WyhUserCashLog entries. count is stored
 * apart from logs, and nothing here keeps it equal to logs.size().
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.WyhUserCashLog;

import java.util.List;

public class GetApplyCashLogsResult extends BaseDTO {
	private static final long serialVersionUID = 1L;
	
	private float cash;

	private int count;

	private List<WyhUserCashLog> logs;

	public List<WyhUserCashLog> getLogs() {
		return logs;
	}

	public void setLogs(List<WyhUserCashLog> logs) {
		this.logs = logs;
	}

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
