/*
 * Returned after a video upload: the record id, the upload activity id, the command info for the
 * video, and a VideoContent view of the uploaded video.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyhmedia.VideoCmdInfo;

public class UploadVideoResult extends BaseDTO{

	private static final long serialVersionUID = 1L;
	
	
	private long id;
	/**
	 * 上传视频活动id
	 */
	private int activityId;
	
	/**
	 * Both object fields stay null until their setters are called, while the numeric ids read 0.
	 */
	private VideoCmdInfo cmdInfo;
	private VideoContent videoContent;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public VideoCmdInfo getCmdInfo() {
		return cmdInfo;
	}
	public void setCmdInfo(VideoCmdInfo cmdInfo) {
		this.cmdInfo = cmdInfo;
	}
	public int getActivityId() {
		return activityId;
	}
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}
	public VideoContent getVideoContent() {
		return videoContent;
	}
	public void setVideoContent(VideoContent videoContent) {
		this.videoContent = videoContent;
	}
	
}
