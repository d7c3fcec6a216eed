/*
 * Describes one video for display: its id, production mode, cover and output paths, title,
 * description, source type, upload activity id, uploader avatar URL and a command key. Most string
 * fields start as empty strings and the source type starts as common, so a fresh instance returns
 * those values rather than null.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyhmedia.VideoProduceMode;

/**
 * 视频内容实体。
 */
public class VideoContent extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private long id;

	/**
	 * The production mode has no default and reads null until setVpMode is called.
	 */
	private VideoProduceMode vpMode;

	/**
	 * 封面地址
	 */
	private String coverPath = "";

	/**
	 * 输出地址。
	 */
	private String outputPath = "";

	/**
	 * 视频标题
	 */
	private String title = "";

	/**
	 * 视频描述
	 */
	private String descr = "";
	/**
	 * 表示资料的来源。
	 */
	private ShowType showType = ShowType.common;

	/**
	 * 上传视频活动id
	 */
	private int activityId;
	
	/**
	 * The avatar URL starts empty rather than null, like the other display strings.
	 */
	private String headIconUrl = "";
	
	/**
	 * Unlike the display strings, the command key has no default and reads null until it is set.
	 */
	private String cmdKey;
	
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public VideoProduceMode getVpMode() {
		return vpMode;
	}

	public void setVpMode(VideoProduceMode vpMode) {
		this.vpMode = vpMode;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public String getOutputPath() {
		return outputPath;
	}

	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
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

	public ShowType getShowType() {
		return showType;
	}

	public void setShowType(ShowType showType) {
		this.showType = showType;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	public String getHeadIconUrl() {
		return headIconUrl;
	}

	public void setHeadIconUrl(String headIconUrl) {
		this.headIconUrl = headIconUrl;
	}

	public String getCmdKey() {
		return cmdKey;
	}

	public void setCmdKey(String cmdKey) {
		this.cmdKey = cmdKey;
	}
	
}
