/*
 * Form holding a union's name and logoPath, an int wnIndustryId and a list of VideoTag entries.
 * UserUnionInfo returns the same name and logoPath fields along with an id and a status.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyhmedia.VideoTag;

import java.util.List;

public class WorkUnionForm extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String name;
	private String logoPath;
	/**
	 * Reads 0 when never set. The tagList setter stores the list reference as passed, so later
	 * edits to the caller's list show through.
	 */
	private int wnIndustryId;
	private List<VideoTag> tagList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogoPath() {
		return logoPath;
	}

	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public int getWnIndustryId() {
		return wnIndustryId;
	}

	public void setWnIndustryId(int wnIndustryId) {
		this.wnIndustryId = wnIndustryId;
	}

	public List<VideoTag> getTagList() {
		return tagList;
	}

	public void setTagList(List<VideoTag> tagList) {
		this.tagList = tagList;
	}
}
