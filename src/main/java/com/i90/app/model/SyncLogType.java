package com.i90.app.model;

/**
 * No unknown constant; the four values pair add and delete operations.
 */
public enum SyncLogType {
	add,del,//添加或删除
	addRp,delRp;//领取红包或删除红包
}
