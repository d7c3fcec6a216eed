/*
 * One project entry of a user profile with a name, a duty, a description, and a start and an end
 * Date.
 */
package com.i90.app.model.wyh.profile;

import com.i90.app.model.BaseModel;

import java.util.Date;

public class UserProjectExp extends BaseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive id that defaults to 0 before it is set.
	 */
	private long id;
	private String name;
	private String duty;
	private String descr;
	/**
	 * Both dates are held by reference with no copy and no ordering check, so mutating a returned
	 * Date changes this entry.
	 */
	private Date startTm;
	private Date endTm;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDuty() {
		return duty;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public Date getStartTm() {
		return startTm;
	}

	public void setStartTm(Date startTm) {
		this.startTm = startTm;
	}

	public Date getEndTm() {
		return endTm;
	}

	public void setEndTm(Date endTm) {
		this.endTm = endTm;
	}
}
