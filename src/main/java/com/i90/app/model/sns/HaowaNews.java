/*
 * News article model that adds a digest, category id, click count, status and cover picture to
 * AbstractSNSContent. The digest and cover start as empty strings and the status starts at OPEN.
 * The JdbcTransient category object and the two reply lists stay null until they are set.
 */
package com.i90.app.model.sns;

import com.i90.app.model.annotation.JdbcTransient;

import java.util.List;

public class HaowaNews extends AbstractSNSContent {

	private static final long serialVersionUID = 1L;
	private String digest = "";
	private int catId;
	/**
	 * Declared as long here, while ForumMessage keeps its click count as an int.
	 */
	private long clickCnt;
	private HaowaNewsStatus status = HaowaNewsStatus.OPEN;
	private String coverpic = ""; 
	
	@JdbcTransient private HaowaNewsCat newsCat;
	/**
	 * replies and likeReplies are separate lists; this class never moves a reply from one to the
	 * other.
	 */
	@JdbcTransient private List<HaowaNewsReply> replies;
	@JdbcTransient private List<HaowaNewsReply> likeReplies;
	
	public int getCatId() {
		return catId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public HaowaNewsCat getNewsCat() {
		return newsCat;
	}

	public void setNewsCat(HaowaNewsCat newsCat) {
		this.newsCat = newsCat;
	}

	public long getClickCnt() {
		return clickCnt;
	}

	public void setClickCnt(long clickCnt) {
		this.clickCnt = clickCnt;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public List<HaowaNewsReply> getReplies() {
		return replies;
	}

	public void setReplies(List<HaowaNewsReply> replies) {
		this.replies = replies;
	}

	public List<HaowaNewsReply> getLikeReplies() {
		return likeReplies;
	}

	public void setLikeReplies(List<HaowaNewsReply> likeReplies) {
		this.likeReplies = likeReplies;
	}

	public HaowaNewsStatus getStatus() {
		return status;
	}

	public void setStatus(HaowaNewsStatus status) {
		this.status = status;
	}

	public String getCoverpic() {
		return coverpic;
	}

	public void setCoverpic(String coverpic) {
		this.coverpic = coverpic;
	}

	
}
