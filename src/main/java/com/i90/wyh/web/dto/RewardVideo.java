/*
 * Describes one video entered in a reward activity, combining the video's identity, title and
 * cover, the uploader's id, nickname and avatar, the reward amount, the vote count and a job
 * category. Every field is a plain value set and read through its own accessor, with no derived
 * logic.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.dic.JobCat;

/**
 * 打赏视频实体
 */
public class RewardVideo extends BaseDTO {

	
	private static final long serialVersionUID = 1L;
	/**
	 * 打赏活动id
	 */
	private int rewardActivityId;
	/**
	 * 视频Id
	 */
	private long videoId;
	/**
	 * 视频用户Id
	 */
	private long uid;
	/**
	 * 视频用户昵称
	 */
	private String nickName;
	/**
	 * 视频用户头像图片路径
	 */
	private String headIconUrl;
	/**
	 * 视频标题
	 */
	private String title;
	/**
	 * 视频封面图片路径
	 */
	private String videoConverPath;
	/**
	 * 打赏金额
	 */
	private float rewardNum;
	/**
	 * 投票数
	 */
	private int voteNum;
	/**
	 * Job category attached to the video, which stays null until setJobCat is called.
	 */
	private JobCat jobCat;
	
	public int getRewardActivityId() {
		return rewardActivityId;
	}
	public void setRewardActivityId(int rewardActivityId) {
		this.rewardActivityId = rewardActivityId;
	}
	public long getVideoId() {
		return videoId;
	}
	public void setVideoId(long videoId) {
		this.videoId = videoId;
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getVideoConverPath() {
		return videoConverPath;
	}
	public void setVideoConverPath(String videoConverPath) {
		this.videoConverPath = videoConverPath;
	}
	/**
	 * The reward amount is held as a float, so amounts are subject to binary floating-point
	 * rounding; for example, 0.1 is not stored exactly.
	 */
	public float getRewardNum() {
		return rewardNum;
	}
	public void setRewardNum(float rewardNum) {
		this.rewardNum = rewardNum;
	}
	/**
	 * The vote count is an int and reads 0 until setVoteNum is called.
	 */
	public int getVoteNum() {
		return voteNum;
	}
	public void setVoteNum(int voteNum) {
		this.voteNum = voteNum;
	}
	public JobCat getJobCat() {
		return jobCat;
	}
	public void setJobCat(JobCat jobCat) {
		this.jobCat = jobCat;
	}
	
	
}
