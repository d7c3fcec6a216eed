/*
 * Plain mutable holder for chat context: a start index, target user ids, message ids, a chat total
 * and three Integer-keyed maps of unread counts, top flags and block flags. It has no logic.
 * Setters keep the collection passed in and getters return that same collection, so callers that
 * share one see each other's changes.
 */
package com.i90.app.model.sns;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 聊天上下文
 * 
 *
 */
public class ChatContextUserInfo {
	
	private int startIndex;
	/**
	 * Declared as the concrete HashSet, so the setter accepts only a HashSet, while messageIds
	 * takes any Set.
	 */
	private HashSet<Long> targetuids;
	
	private Set<Long> messageIds;
	private int totalChat;
	/**
	 * All three maps are null until set, so readers must check for null before a lookup.
	 */
	private Map<Integer, Integer> unreadNums;
	private Map<Integer, Boolean> whetherTops;
	private Map<Integer, Boolean> isBlocks;

	public HashSet<Long> getTargetuids() {
		return targetuids;
	}

	public void setTargetuids(HashSet<Long> targetuids) {
		this.targetuids = targetuids;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public Set<Long> getMessageIds() {
		return messageIds;
	}

	public void setMessageIds(Set<Long> messageIds) {
		this.messageIds = messageIds;
	}

	public int getTotalChat() {
		return totalChat;
	}

	public void setTotalChat(int totalChat) {
		this.totalChat = totalChat;
	}

	public Map<Integer, Integer> getUnreadNums() {
		return unreadNums;
	}

	public void setUnreadNums(Map<Integer, Integer> unreadNums) {
		this.unreadNums = unreadNums;
	}

	public Map<Integer, Boolean> getWhetherTops() {
		return whetherTops;
	}

	public void setWhetherTops(Map<Integer, Boolean> whetherTops) {
		this.whetherTops = whetherTops;
	}

	public Map<Integer, Boolean> getIsBlocks() {
		return isBlocks;
	}

	public void setIsBlocks(Map<Integer, Boolean> isBlocks) {
		this.isBlocks = isBlocks;
	}
	
}
