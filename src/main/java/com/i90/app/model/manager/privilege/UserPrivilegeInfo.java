/*
 * Pairs a user ID with two Integer-keyed maps of Role. Both maps stay null until set, and the
 * getters return the held map itself, so later changes made through it show here.
 */
package com.i90.app.model.manager.privilege;

import java.util.HashMap;

public class UserPrivilegeInfo {
	
	private int uid;

	HashMap<Integer, Role> roleMap = null;
	HashMap<Integer, Role> privilegeMap = null;

	/**用户ID*/
	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public HashMap<Integer, Role> getRoleMap() {
		return roleMap;
	}

	public void setRoleMap(HashMap<Integer, Role> roleMap) {
		this.roleMap = roleMap;
	}

	public HashMap<Integer, Role> getPrivilegeMap() {
		return privilegeMap;
	}

	public void setPrivilegeMap(HashMap<Integer, Role> privilegeMap) {
		this.privilegeMap = privilegeMap;
	}

}
