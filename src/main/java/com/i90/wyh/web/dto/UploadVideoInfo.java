/*
 * Describes a video being submitted: the metadata a user enters, the paths of files already
 * uploaded, and two strings that identify the uploaded content. All fields are plain storage with
 * no validation, so any check on the paths or checksums happens in the code that reads them.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.app.model.wyhmedia.VideoType;

import java.util.List;

public class UploadVideoInfo extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private VideoType vtype;
	/**
	 * An int that reads 0 when setVideoActivityId is never called, which is the same value an
	 * explicit 0 gives.
	 */
	private int videoActivityId;
	private String title;
	private String descr;
	/**
	 * The setter stores the caller's list reference, so later edits to that list show up here.
	 */
	private List<VideoTag> tagList;
	/**
	 * inputPath and coverPath are plain strings, like the paths in VideoDetail; nothing here
	 * checks their form.
	 */
	private String inputPath;
	private String coverPath;
	/**
	 * etag and contentMd5 are kept as separate strings, and nothing in this class compares them.
	 */
	private String etag;
	private String contentMd5;

	public VideoType getVtype() {
		return vtype;
	}

	public void setVtype(VideoType vtype) {
		this.vtype = vtype;
	}

	public int getVideoActivityId() {
		return videoActivityId;
	}

	public void setVideoActivityId(int videoActivityId) {
		this.videoActivityId = videoActivityId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public List<VideoTag> getTagList() {
		return tagList;
	}

	public void setTagList(List<VideoTag> tagList) {
		this.tagList = tagList;
	}

	public String getInputPath() {
		return inputPath;
	}

	public void setInputPath(String inputPath) {
		this.inputPath = inputPath;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public String getEtag() {
		return etag;
	}

	public void setEtag(String etag) {
		this.etag = etag;
	}

	public String getContentMd5() {
		return contentMd5;
	}

	public void setContentMd5(String contentMd5) {
		this.contentMd5 = contentMd5;
	}
}
