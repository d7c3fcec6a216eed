/*
 * Lists three privilege kinds, with unknow as the first constant.
 */
package com.i90.app.model.manager.privilege;

/**
 * 
 *         TODO 权限类型
 */
public enum PrivilegeAccessType {
	unknow, menu, button;
}
