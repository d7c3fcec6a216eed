/*
 * Result bean wrapping one UserProjectExp; it is null until setUserProject stores it by reference,
 * and serialization comes from BaseDTO.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.profile.UserProjectExp;

public class AddUserProjectResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private UserProjectExp userProject;

	public UserProjectExp getUserProject() {
		return userProject;
	}

	public void setUserProject(UserProjectExp userProject) {
		this.userProject = userProject;
	}

}
