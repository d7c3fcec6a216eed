/*
 * Holds one video's summary: identity, activity link, title and media paths, tags, the uid,
 * nickName and headIconUrl of a user, two counters, a liked flag and ctime. GetCollectionResult
 * holds these in its videoDetailList. VideoDetailShowInfo carries an overlapping but different set
 * of fields.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyhmedia.VideoTag;

import java.util.Date;
import java.util.List;

public class VideoDetail extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long id;
	/**
	 * activityId is an int while id is a long, matching PartakeActivityInfo; an unset activityId
	 * reads 0.
	 */
	private int activityId;
	private String title;
	private String coverPath;
	private String outputPath;
	private List<VideoTag> tagList;
	private long uid;
	private String nickName;
	private String headIconUrl;
	/**
	 * likeCnt and replyCnt are int counters stored as given; nothing here keeps them in step with
	 * any loaded replies, so a replyCnt of 3 may arrive with no replies at all.
	 */
	private int likeCnt;
	private int replyCnt;
	/**
	 * A primitive boolean, so it reads false both when never set and when set to false.
	 */
	private boolean liked;
	/**
	 * The getter returns the stored mutable Date itself, so changes made through it alter this
	 * object.
	 */
	private Date ctime;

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

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadIconUrl() {
		return headIconUrl;
	}

	public void setHeadIconUrl(String headIconUrl) {
		this.headIconUrl = headIconUrl;
	}

	public int getLikeCnt() {
		return likeCnt;
	}

	public void setLikeCnt(int likeCnt) {
		this.likeCnt = likeCnt;
	}

	public int getReplyCnt() {
		return replyCnt;
	}

	public void setReplyCnt(int replyCnt) {
		this.replyCnt = replyCnt;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public Date getCtime() {
		return ctime;
	}

	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}
}
