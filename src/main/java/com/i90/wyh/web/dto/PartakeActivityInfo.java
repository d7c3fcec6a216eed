/*
 * Links an activity, given by int id and title, to one video, given by long id and cover path. The
 * four fields are independent, so nothing keeps activityTitle in step with activityId.
 */
package com.i90.wyh.web.dto;

public class PartakeActivityInfo extends BaseDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * activityId is an int while videoId is a long, matching the activityId and id types in
	 * VideoDetail.
	 */
	private int activityId;
	private String activityTitle;
	private long videoId;
	private String coverPath;

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public void setActivityTitle(String activityTitle) {
		this.activityTitle = activityTitle;
	}

	public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}
}
