package com.i90.app.model.business;

/**
 * entry_type 
 */
public enum EntryType {
	unknow,
	/***原始*/
	original,
	/***转岗*/
	attorn;
}
