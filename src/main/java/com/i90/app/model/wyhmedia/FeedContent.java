/*
 * Exposes the int id, title and cover path of a feed entry; RewardActivity implements it.
 */
package com.i90.app.model.wyhmedia;

public interface FeedContent {
	
	/**
	 * 资讯用于作为源记录ID
	 */
	int getId();
	
	/**
	 * 获取标题
	 */
	String getTitle();

	/**
	 * 获取封面链接地址
	 */
	String getCoverPath();
}
