/*
 * Gives the direction of a score log entry, got or cost, plus unknow.
 */
package com.i90.app.model.account;

public enum UserScoreLogType {
	unknow,
	got,
	cost;
	
}
