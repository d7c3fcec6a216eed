/*
 * Describes a reward activity as seen by one requesting user: the RewardActivity itself, the
 * current time, cover and video paths, a button state, remaining votes, the user's uploaded video
 * id, a head icon, a participant count and a nickname. The four String fields start as empty
 * strings, so their getters return "" rather than null unless a caller passes null to a setter.
 * buttonState starts at RECOR_DVIDEO.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyhmedia.RewardActivity;

import java.util.Date;

public class GetRewardActivityResult extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private RewardActivity rewardActivity;

	private Date currentTime;

	/**
	 * 存放后台的 activity转入OSS的路径
	 */
	private String activityConverPath="";
	private String activityVideoUrlPath="";

	/**
	 * 当前正举行 在发起该请求的uid下 buttonState有以下三个值：
	 * 1：录制视频 (代表还没有上传该活动视频)；
	 * 2：查看自己的视频(代表已上传该活动视频的)；
	 * 3.：该活动还未开始(代表这个活动还未开始)
	 * 默认是1
	 */
	
    private int 	buttonState=RECOR_DVIDEO;
	/**
	 * These constants are declared after buttonState, but they are static compile-time constants,
	 * so the buttonState initializer can read RECOR_DVIDEO and gets 1.
	 */
	public final static int RECOR_DVIDEO =1;
	public final static int LOOKUP_OWN_VIDEO=2;
	public final static int NOT_START  =3;
	
	/**
	 * 用户当前剩余 投票数
	 */
	private int currLeftVoteNum;
	
	/**
	 * 当前用户上传的该活动的视频videoId
	 */
	private long videoId;
	
	/**
	 * 头像的缩略图绝对路径
	 */
	private String headIconUrl="";
	
	/**
	 * 该活动当前参与人数
	 */
	private int totalCnt;
	
	/**
	 * 该活动视频主人的name
	 */
	private String nickname="";
	
	public RewardActivity getRewardActivity() {
		return rewardActivity;
	}

	public void setRewardActivity(RewardActivity rewardActivity) {
		this.rewardActivity = rewardActivity;
	}

	public void setActivityConverPath(String activityConverPath) {
		this.activityConverPath = activityConverPath;
	}
	
	public void setActivityVideoUrlPath(String activityVideoUrlPath) {
		this.activityVideoUrlPath = activityVideoUrlPath;
	}

	public String getActivityVideoUrlPath() {
		return activityVideoUrlPath;
	}
	
	public String getActivityConverPath() {
		return activityConverPath;
	}
	
	public Date getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(Date currentTime) {
		this.currentTime = currentTime;
	}

	public int getButtonState() {
		return buttonState;
	}

	/**
	 * Accepts any int; nothing checks that the value is one of RECOR_DVIDEO, LOOKUP_OWN_VIDEO or
	 * NOT_START.
	 */
	public void setButtonState(int buttonState) {
		this.buttonState = buttonState;
	}

	public long getVideoId() {
		return videoId;
	}

	public void setVideoId(long videoId) {
		this.videoId = videoId;
	}
	
	public int getCurrLeftVoteNum() {
		return currLeftVoteNum;
	}

	public void setCurrLeftVoteNum(int currLeftVoteNum) {
		this.currLeftVoteNum = currLeftVoteNum;
	}

	public String getHeadIconUrl() {
		return headIconUrl;
	}

	public void setHeadIconUrl(String headIconUrl) {
		this.headIconUrl = headIconUrl;
	}

	public int getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(int totalCnt) {
		this.totalCnt = totalCnt;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
