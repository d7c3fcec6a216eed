package com.i90.wyh.web.handler.api;

import com.i90.wyh.web.dto.GetAboutmeForumReplyResult;
import com.i90.wyh.web.dto.GetMessageCountResult;
import com.i90.wyh.web.dto.GetMessageResult;
import com.i90.wyh.web.dto.GetWorkUnionMessageResult;

import org.valvodex.common.RPCInterface;

/**
 * All list calls take (page, pageSize) in that order, and getWorkUnionMessages adds a leading long
 * workUnionId. getMessageCountInfo takes no arguments at all.
 */
@RPCInterface
public interface MessageHandler {
	/**
	 * 获取系统消息
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetMessageResult getSysMessages(int page,int pageSize);
	
	/**
	 * 获取活动消息
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetMessageResult getActivityMessages(int page,int pageSize);
	
	/**
	 * 获取工会消息
	 * @param workUnionId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetWorkUnionMessageResult getWorkUnionMessages(long workUnionId,int page,int pageSize);
	
	/**
	 * 获取最近24时消息数摘要
	 * @return
	 */
	GetMessageCountResult getMessageCountInfo();
	
	/**
	 * 获取提到我论坛回帖的消息
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetAboutmeForumReplyResult getAboutmeForumReply(int page,int pageSize);
}
