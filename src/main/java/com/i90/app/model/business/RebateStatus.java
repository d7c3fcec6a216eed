/*
 * Payment or rebate state: unknow, no, yes or already.
 */
package com.i90.app.model.business;

/**
 * pay_status rebate_status
 */
public enum RebateStatus {
	unknow,no,yes,already;
}
