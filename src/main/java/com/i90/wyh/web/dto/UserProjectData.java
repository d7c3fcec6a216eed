/*
 * Wraps a user's list of project experience records in a single object. The getter returns the
 * same list reference that was set.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.profile.UserProjectExp;

import java.util.List;

/**
 * 用户项目信息
 */
public class UserProjectData extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private List<UserProjectExp> userProjectList;

	public List<UserProjectExp> getUserProjectList() {
		return userProjectList;
	}

	public void setUserProjectList(List<UserProjectExp> userProjectList) {
		this.userProjectList = userProjectList;
	}

}
