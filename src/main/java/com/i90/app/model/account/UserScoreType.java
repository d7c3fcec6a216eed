package com.i90.app.model.account;

/**
 * Only two constants, and appending a new one last keeps existing ordinals.
 */
public enum UserScoreType {
	common,//普通用户
	bussiness;//商家
}
