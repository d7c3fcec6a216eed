/*
 * Gives the direction of an item log entry, got or cost, plus unknow.
 */
package com.i90.app.model.account;

public enum UserItemLogType {
	unknow,
	got,
	cost;
	
}
