package com.i90.app.model.account;

/**
 * Declaration order fixes ordinal(), so add new constants after fail.
 */
public enum UserPhotoState {
	
	no,//未上传认证照片
	suc,//认证成功
	fail; //认证失败
	
}
