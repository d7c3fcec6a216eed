/*
 * Plain constants held in the type field of UserInviteIncome.
 */
package com.i90.app.model.account.promotion;

public enum InviteIncomeType {

	UNKNOW, INSTALL, ENTRY

}
