/*
 * Lists the states of a user task, in declaration order from init through unreached and reached to
 * finished.
 */
package com.i90.app.model.account;

public enum UserTaskStatus {
	init,
	unreached,
	reached,
	finished;
}
