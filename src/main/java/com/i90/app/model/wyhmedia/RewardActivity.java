/*
 * Models a reward activity that implements FeedContent. It holds a title, cover, start and end
 * times, a reward pool in yuan, payment state and per-rank payout rates. getRewardNumByRank turns
 * rewardNum and the rates into a cash amount for a 0-based rank. Tag lists, rule content type,
 * linked video and cover image URL sit in @JdbcTransient or Java-transient fields, filled only
 * through setters. String fields start empty rather than null, payStatus starts at NOTPAID and
 * minJoinCnt at 20.
 */
package com.i90.app.model.wyhmedia;

import com.i90.app.model.BaseModel;
import com.i90.app.model.annotation.IdGenerationType;
import com.i90.app.model.annotation.JdbcId;
import com.i90.app.model.annotation.JdbcTransient;

import java.util.Date;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 视频活动
 *
 */
public class RewardActivity extends BaseModel implements FeedContent{

	private static final long serialVersionUID = 1L;

	/**
	 * An int, because getId overrides FeedContent's int-returning method.
	 */
	@JdbcId(strategy = IdGenerationType.DB_AUTO)
	private int id;

	/**活动发起者ID*/
	private long uid;
	
	/**活动标题*/
	private String title = "";

	/**活动封面图*/
	private String coverPath = "";
	
	/**
	 * 活动视频ID
	 */
	private long activityVideoId;
	
	/**
	 * 奖励类型
	 */
	private ActivityRewardType rewardType =  ActivityRewardType.unknow;
	
	/**
	 * 活动说明
	 */
	private String descr = "";
	
	/**
	 * 奖励数量 单位（元）
	 */
	private float rewardNum;
	
	/**起止时间*/
	private Date startTime;
	private Date endTime;
	
	/**活动规则*/
	private String rule = "";
	
	/**r1~r6比率****/
	@JsonIgnore
	private float r1Rate;
	/**
	 * The rates are percentages of rewardNum read by getRewardNumByRank. For example, r2Rate 20
	 * with rewardNum 500 pays rank 1 the amount 100.
	 */
	@JsonIgnore
	private float r2Rate;
	@JsonIgnore
	private float r3Rate;
	@JsonIgnore
	private float r4Rate;
	@JsonIgnore
	private float r5Rate;
	@JsonIgnore
	private float r6Rate;
	
	@JsonIgnore
	/**支付信息*/
	private RewardActivityPayStatus payStatus=RewardActivityPayStatus.NOTPAID;
	/**
	 * Starts empty and changes only through setPayErrorMsg.
	 */
	@JsonIgnore
	private String payErrorMsg = "";
	
	/**活动最小参与用户数*/
	private int minJoinCnt =20;
	
	@JdbcTransient
	private List<VideoTag> videoTagList;
	
	/**
	 * Nothing here computes joinCnt; it stays 0 until setJoinCnt is called, so read it against
	 * minJoinCnt only after it is set.
	 */
	@JdbcTransient
	@JsonIgnore
	private transient long joinCnt;
	
	@JdbcTransient
	private ActivityRuleContentType contentType =  ActivityRuleContentType.unknow;
	
	/**活动组参与**/
	@JdbcTransient
	private List<VideoTag> tagList;
	
	
	@JdbcTransient
	@JsonIgnore
	private transient Video video;
	
	/**
	 * Java-transient and separate from coverPath. getCoverPath returns coverPath, not this URL.
	 */
	private transient String coverImgUrl = "";
	
	/**活动规则图片**/
	private String ruleUrl="";
	
	/**
	 * Satisfies FeedContent.getId with the activity's int id.
	 */
	@Override
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Satisfies FeedContent with the stored coverPath, which starts as an empty string.
	 */
	@Override
	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public long getActivityVideoId() {
		return activityVideoId;
	}

	public void setActivityVideoId(long activityVideoId) {
		this.activityVideoId = activityVideoId;
	}

	public ActivityRewardType getRewardType() {
		return rewardType;
	}

	public void setRewardType(ActivityRewardType rewardType) {
		this.rewardType = rewardType;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public float getRewardNum() {
		return rewardNum;
	}

	public void setRewardNum(float rewardNum) {
		this.rewardNum = rewardNum;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}

	public float getR1Rate() {
		return r1Rate;
	}

	public void setR1Rate(float r1Rate) {
		this.r1Rate = r1Rate;
	}

	public float getR2Rate() {
		return r2Rate;
	}

	public void setR2Rate(float r2Rate) {
		this.r2Rate = r2Rate;
	}

	public float getR3Rate() {
		return r3Rate;
	}

	public void setR3Rate(float r3Rate) {
		this.r3Rate = r3Rate;
	}

	public float getR4Rate() {
		return r4Rate;
	}

	public void setR4Rate(float r4Rate) {
		this.r4Rate = r4Rate;
	}

	public float getR5Rate() {
		return r5Rate;
	}

	public void setR5Rate(float r5Rate) {
		this.r5Rate = r5Rate;
	}

	public float getR6Rate() {
		return r6Rate;
	}

	public void setR6Rate(float r6Rate) {
		this.r6Rate = r6Rate;
	}

	public RewardActivityPayStatus getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(RewardActivityPayStatus payStatus) {
		this.payStatus = payStatus;
	}

	public String getPayErrorMsg() {
		return payErrorMsg;
	}

	public void setPayErrorMsg(String payErrorMsg) {
		this.payErrorMsg = payErrorMsg;
	}

	public int getMinJoinCnt() {
		return minJoinCnt;
	}

	public void setMinJoinCnt(int minJoinCnt) {
		this.minJoinCnt = minJoinCnt;
	}

	public List<VideoTag> getVideoTagList() {
		return videoTagList;
	}

	public void setVideoTagList(List<VideoTag> videoTagList) {
		this.videoTagList = videoTagList;
	}

	public long getJoinCnt() {
		return joinCnt;
	}

	public void setJoinCnt(long joinCnt) {
		this.joinCnt = joinCnt;
	}

	public List<VideoTag> getTagList() {
		return tagList;
	}

	public void setTagList(List<VideoTag> tagList) {
		this.tagList = tagList;
	}

	public Video getVideo() {
		return video;
	}

	public void setVideo(Video video) {
		this.video = video;
	}

	public String getCoverImgUrl() {
		return coverImgUrl;
	}

	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}

	public ActivityRuleContentType getContentType() {
		return contentType;
	}

	public void setContentType(ActivityRuleContentType contentType) {
		this.contentType = contentType;
	}

	public String getRuleUrl() {
		return ruleUrl;
	}

	public void setRuleUrl(String ruleUrl) {
		this.ruleUrl = ruleUrl;
	}

	/**
	 * 1~3名按照对应比例获取用户奖金；4~10名 按a4比例平分(共获取7名)； 11~100名 按a5比例平分（共获取90名）
	 * @param i 0表示第一名 1表示第二名 2表示第三名以此类推
	 * @return cash
	 */
	public float getRewardNumByRank(int i){
		// Starts at 0, so any rank outside 0 to 99, including negative ones, returns 0.
		float num = 0.0f;
		// The pool in yuan. Every branch below multiplies by it before dividing, all in float
		// arithmetic.
		float val = this.getRewardNum();
		if (i == 0) {// 第一名
			// Ranks 0 to 2 each take their own rate as a percent of the pool. For example, r1Rate
			// 30 with a pool of 1000 gives 30 × 1000 / 100 = 300.
			num = this.getR1Rate() * val / 100;
		} else if (i == 1) { // 第二名
			num = this.getR2Rate() * val / 100;
		} else if (i == 2) { // 第三名
			num = this.getR3Rate() * val / 100;
		} else if (i > 2 && i < 10) { // 4~10名
			// Ranks 3 to 9 are seven places sharing r4Rate percent equally, hence the division by
			// 700 (100 × 7). With r4Rate 14 and a pool of 1000, each gets 20, or 140 in total.
			num = this.getR4Rate() * val / 700;
		} else if (i >= 10 && i < 100) { // 11~100名
			// Ranks 10 to 99 are ninety places sharing r5Rate percent equally, hence the division
			// by 9000 (100 × 90). With r5Rate 18 and a pool of 1000, each gets 2, or 180 in total.
			num =  this.getR5Rate() * val / 9000;
		}
		// Returned as an unrounded float, so amounts that do not divide evenly carry float error.
		return num;
	}
}
