/*
 * Forum post model that adds channel, topic, type, status and join count to AbstractSNSContent.
 * Fields marked JdbcTransient hold extra data set through setters: link, click count, the two
 * reply lists, and the channel and topic objects. The channel and topic objects are also skipped
 * by Java serialization and by JSON. A new post starts as a common post with notCheck status.
 */
package com.i90.app.model.sns;

import com.i90.app.model.annotation.JdbcTransient;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnore;

public class ForumMessage extends AbstractSNSContent{
	private static final long serialVersionUID = 1L;
	private int channelId;
	/**
	 * topicInfo is a separate field, so this class does not keep the id and the topic object in
	 * step.
	 */
	private long topicId;
	private ForumType type;
	/**
	 * New posts start at notCheck, the same default ForumReply uses.
	 */
	private ForumStatus status = ForumStatus.notCheck;
	private int joinCnt;
	/**
	 * link starts as an empty string, so reads need no null check unless a caller sets it to null.
	 */
	@JdbcTransient private String link="";
	@JdbcTransient private int clickCnt;
	
	//非表字段
	@JdbcTransient private List<ForumReply> replies;
	@JdbcTransient private List<ForumReply> likieReplies;
	/**
	 * Both transient and JsonIgnore, so the channel object is dropped from Java serialization and
	 * from JSON output; only channelId is carried.
	 */
	@JdbcTransient @JsonIgnore private transient SNSChannel channelInfo;
	@JdbcTransient @JsonIgnore private transient ForumMessage topicInfo;
	
	/**
	 * Setting type here means a new post never starts with a null type; setType can still change
	 * it.
	 */
	public ForumMessage(){
		this.type = ForumType.common;
	}
	
	public List<ForumReply> getReplies() {
		return replies;
	}
	public void setReplies(List<ForumReply> replies) {
		this.replies = replies;
	}
	public List<ForumReply> getLikieReplies() {
		return likieReplies;
	}
	public void setLikieReplies(List<ForumReply> likieReplies) {
		this.likieReplies = likieReplies;
	}
	public ForumType getType() {
		return type;
	}
	public void setType(ForumType type) {
		this.type = type;
	}
	public long getTopicId() {
		return topicId;
	}
	public void setTopicId(long topicId) {
		this.topicId = topicId;
	}
	public int getChannelId() {
		return channelId;
	}
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public int getClickCnt() {
		return clickCnt;
	}
	public void setClickCnt(int clickCnt) {
		this.clickCnt = clickCnt;
	}
	public int getJoinCnt() {
		return joinCnt;
	}
	public void setJoinCnt(int joinCnt) {
		this.joinCnt = joinCnt;
	}
	public SNSChannel getChannelInfo() {
		return channelInfo;
	}
	public void setChannelInfo(SNSChannel channelInfo) {
		this.channelInfo = channelInfo;
	}
	public ForumMessage getTopicInfo() {
		return topicInfo;
	}
	public void setTopicInfo(ForumMessage topicInfo) {
		this.topicInfo = topicInfo;
	}

	public ForumStatus getStatus() {
		return status;
	}

	public void setStatus(ForumStatus status) {
		this.status = status;
	}
}
