/*
 * Gathers one LiveHerald, its list of VideoTag entries, an int concern count, a server time and a
 * concern flag into one response. Each field is filled through its own setter.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.wyh.live.LiveHerald;
import com.i90.app.model.wyhmedia.VideoTag;

import java.util.Date;
import java.util.List;

public class GetLiveheraldResult extends BaseDTO {
	private static final long serialVersionUID = 1L;

	private LiveHerald liveHerald;

	private List<VideoTag> liveheraldTags;

	private int concernCnt;
	
	/**
	 * The class never fills this in itself, so it stays null unless setServerTm is called.
	 */
	private Date serverTm;
	
	/**
	 * The getter is isConcern(), so the bean property name is concern; it defaults to false.
	 */
	private boolean concern;
	
	
	public LiveHerald getLiveHerald() {
		return liveHerald;
	}

	public void setLiveHerald(LiveHerald liveHerald) {
		this.liveHerald = liveHerald;
	}

	public List<VideoTag> getLiveheraldTags() {
		return liveheraldTags;
	}

	public void setLiveheraldTags(List<VideoTag> liveheraldTags) {
		this.liveheraldTags = liveheraldTags;
	}

	public int getConcernCnt() {
		return concernCnt;
	}

	public void setConcernCnt(int concernCnt) {
		this.concernCnt = concernCnt;
	}

	public Date getServerTm() {
		return serverTm;
	}

	public void setServerTm(Date serverTm) {
		this.serverTm = serverTm;
	}

	public boolean isConcern() {
		return concern;
	}

	public void setConcern(boolean concern) {
		this.concern = concern;
	}


}
