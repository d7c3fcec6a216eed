package com.i90.app.model.manager;

/**
 * unknow is declared first, so its ordinal is 0; normal is 1 and lock is 2.
 */
public enum UserStatus {
	
	unknow,//未知
	normal,//正常
	lock   //锁定
	
}
