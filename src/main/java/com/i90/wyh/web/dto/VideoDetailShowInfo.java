/*
 * Holds display data for a single video. Compared with VideoDetail, it drops likeCnt, replyCnt and
 * ctime, and adds descr, playCount, uploadTime and the stored and concern flags. It also spells
 * nickname in lower case, so copying between the two needs those fields mapped by hand.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyhmedia.VideoTag;

import java.util.Date;
import java.util.List;

public class VideoDetailShowInfo extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long id;
	private int activityId;
	private String title;
	private String descr;
	private String coverPath;
	private String outputPath;
	/**
	 * An int, so the largest count it holds is 2147483647; it reads 0 until set.
	 */
	private int playCount;
	/**
	 * The getter hands out the stored Date object itself, so a caller that changes it changes this
	 * record.
	 */
	private Date uploadTime;
	private List<VideoTag> tagList;
	/**
	 * uid sits beside nickname and headIconUrl, but the class does not check that they describe
	 * the same user.
	 */
	private long uid;
	private String nickname;
	private String headIconUrl;
	/**
	 * liked, stored and concern are primitive booleans, so each reads false when never set and
	 * false cannot mean unknown.
	 */
	private boolean liked;
	private boolean stored;
	private boolean concern;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getActivityId() {
		return activityId;
	}

	public void setActivityId(int activityId) {
		this.activityId = activityId;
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

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public Date getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(Date uploadTime) {
		this.uploadTime = uploadTime;
	}

	public List<VideoTag> getTagList() {
		return tagList;
	}

	public void setTagList(List<VideoTag> tagList) {
		this.tagList = tagList;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getHeadIconUrl() {
		return headIconUrl;
	}

	public void setHeadIconUrl(String headIconUrl) {
		this.headIconUrl = headIconUrl;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public boolean isStored() {
		return stored;
	}

	public void setStored(boolean stored) {
		this.stored = stored;
	}

	public boolean isConcern() {
		return concern;
	}

	public void setConcern(boolean concern) {
		this.concern = concern;
	}
}
