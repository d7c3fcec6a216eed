/*
 * Three head icon authentication states: no, suc and fail.
 */
package com.i90.app.model.account;

/**
 * 头像认证类型
 */
public enum HeadIconAuthState {
	no, suc, fail;
}
