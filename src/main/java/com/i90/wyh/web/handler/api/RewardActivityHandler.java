package com.i90.wyh.web.handler.api;

import com.i90.wyh.web.dto.GetOtherPartakeActivityResult;
import com.i90.wyh.web.dto.GetRewardActivityResult;
import com.i90.wyh.web.dto.GetRewardVideoDetail;
import com.i90.wyh.web.dto.GetRewardVideoResult;
import com.i90.wyh.web.dto.GetVideoVoteRankResult;
import com.i90.wyh.web.dto.VoteActivityVideoResult;

import org.valvodex.common.RPCInterface;

/**
 * activityId is int and videoId is long throughout, so passing them in swapped order does not
 * compile. getRewardVideo4All and getRewardVideo4Sort share a signature and a result type.
 * getOtherPartakeActivityList takes a userId; getMyPartakeActivityList takes none and returns the
 * same type.
 */
@RPCInterface
public interface RewardActivityHandler {
	/**
	 * 获取打赏活动详情
	 * 
	 * @param activityId
	 * @return
	 */
	GetRewardActivityResult getRewardActivity(int activityId);

	/**
	 * 获取活动视频列表
	 * 
	 * @param activityId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetRewardVideoResult getRewardVideo4All(int activityId, int page, int pageSize);

	/**
	 * 获取活动视频列表（按票数排序）
	 * 
	 * @param activityId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetRewardVideoResult getRewardVideo4Sort(int activityId, int page, int pageSize);

	/**
	 * 获取活动视频的投票排行
	 * 
	 * @param activityId
	 * @param videoId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetVideoVoteRankResult getVideoVoteRank(int activityId, long videoId, int page, int pageSize);
	/**
	 * 打赏视频
	 * 
	 * @param activityId
	 * @param videoId
	 * @return
	 */
	VoteActivityVideoResult vote4RewardVideo(int activityId, long videoId);
	
	/**
	 * 获取打赏活动参与的视频详情
	 * 
	 * @param activityId
	 * @param videoId
	 *            视频的索引id
	 * @param type
	 * @return
	 */
	GetRewardVideoDetail getRewardVideoDetail(int activityId, long videoId, int type);

	/**
	 * 获取打赏活动的标签列表
	 * 
	 * @return
	 */
	GetActivityTagResult getActivityTagList(int activityId);
	
	/**
 	 * 用户转发参加活动短视频的指定渠道获得金币
	 * @param activityId
	 * @param videoId
	 * @return
	 */
	long onShareActivityVideo(int activityId, long videoId);
	//获取其它参赛作品
	GetOtherPartakeActivityResult getOtherPartakeActivityList(long userId,int page,int pageSize);
	//获取我的参赛作品
	GetOtherPartakeActivityResult getMyPartakeActivityList(int page,int pageSize);
}
