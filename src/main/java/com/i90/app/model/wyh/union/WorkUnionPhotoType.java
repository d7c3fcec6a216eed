/*
 * Values for WorkUnionPhoto.photoType, which defaults to UNKNOW at ordinal 0.
 */
package com.i90.app.model.wyh.union;

public enum WorkUnionPhotoType {
	UNKNOW,
	//用于工会封面
	MAIN,
	//用于工会相册
	ALBUM
}
