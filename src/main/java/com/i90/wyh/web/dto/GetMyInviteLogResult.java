/*
 * Returns invite log entries together with a separate totalCnt. totalCnt is set independently of
 * inviteLogs, so nothing ties it to inviteLogs.size(); for example, it may report 25 while the
 * list holds 10.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.InviteWyhUserInstallLog;

import java.util.List;

public class GetMyInviteLogResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private int totalCnt;
	private List<InviteWyhUserInstallLog> inviteLogs;

	public int getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(int totalCnt) {
		this.totalCnt = totalCnt;
	}

	public List<InviteWyhUserInstallLog> getInviteLogs() {
		return inviteLogs;
	}

	public void setInviteLogs(List<InviteWyhUserInstallLog> inviteLogs) {
		this.inviteLogs = inviteLogs;
	}
}
