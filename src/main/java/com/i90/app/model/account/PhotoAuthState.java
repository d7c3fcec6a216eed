/*
 * Three photo authentication states, no, suc and fail, mirroring HeadIconAuthState.
 */
package com.i90.app.model.account;

/**
 * 生活照认证类型
 */
public enum PhotoAuthState {
	no, suc, fail;
}
