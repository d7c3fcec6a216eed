/*
 * Collection states for income; UserInviteIncome starts new records at NOTGOT.
 */
package com.i90.app.model.account.promotion;

public enum InviteIncomeStatus {
	UNKNOW, NOTGOT, GOT
}
