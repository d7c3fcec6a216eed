/*
 * Declares activity and video calls: activity and tag lookups, video lists, detail, voting,
 * ranking, a share call and participation lists. Each returns nothing and hands its result to a
 * typed I90RPCCallbackHandler. The order of the int arguments differs between methods, so
 * positional arguments must be checked against each signature.
 */
package com.i90s.app.frogs.api;

import com.i90.wyh.web.dto.GetOtherPartakeActivityResult;
import com.i90.wyh.web.dto.GetRewardActivityResult;
import com.i90.wyh.web.dto.GetRewardVideoDetail;
import com.i90.wyh.web.dto.GetRewardVideoResult;
import com.i90.wyh.web.dto.GetVideoVoteRankResult;
import com.i90.wyh.web.dto.VoteActivityVideoResult;
import com.i90.wyh.web.handler.api.GetActivityTagResult;
import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface RewardActivityHandler extends com.i90.wyh.web.handler.api.RewardActivityHandler {

	public void getRewardActivity(int activityId, I90RPCCallbackHandler<GetRewardActivityResult> callback);

	public void getActivityTagList(int activityId, I90RPCCallbackHandler<GetActivityTagResult> callback);

	public void getRewardVideo4All(int loadType, int pageIndex, int pageSize, I90RPCCallbackHandler<GetRewardVideoResult> callback);

	/**
	 * Pages with a long lastLikeId and a pageSize instead of a page index.
	 */
	public void getRewardVideoDetail(int videoId, long lastLikeId, int pageSize, I90RPCCallbackHandler<GetRewardVideoDetail> callback);

	/**
	 * Here tagId comes after the paging pair. getVideoVoteRank likewise puts activityId and tagId
	 * last, and swapping these ints still compiles.
	 */
	public void getRewardVideo4Sort(int pageIndex, int pageSize, int tagId, I90RPCCallbackHandler<GetRewardVideoResult> callback);

	public void vote4RewardVideo(int videoId, long lastLikeId, I90RPCCallbackHandler<VoteActivityVideoResult> callback);

	public void getVideoVoteRank(int pageIndex, int pageSize, int activityId, int tagId, I90RPCCallbackHandler<GetVideoVoteRankResult> callback);

	/**
	 * The video id is an int but the activity id is a long, whereas getRewardActivity takes an int
	 * activityId.
	 */
	public void onShareActivityVideo(int videoId, long activityId, I90RPCCallbackHandler<Long> callback);

	public void getMyPartakeActivityList(int pageIndex, int pageSize, I90RPCCallbackHandler<GetOtherPartakeActivityResult> callback);

	public void getOtherPartakeActivityList(long userId, int pageIndex, int pageSize, I90RPCCallbackHandler<GetOtherPartakeActivityResult> callback);

}
