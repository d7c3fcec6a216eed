/*
 * Declares no fields of its own beyond the serial version id.
 */
package com.i90.app.model.wyh;

import com.i90.app.model.BaseModel;

/**
 * 用户最近点击分享帖子的信息
 */
public class UserClickShareForumLog extends BaseModel {
	private static final long serialVersionUID = 1L;

}
