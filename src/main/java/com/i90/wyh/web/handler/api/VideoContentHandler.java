package com.i90.wyh.web.handler.api;

import com.i90.app.model.wyhmedia.VideoReply;
import com.i90.wyh.web.dto.ComplainInfo;
import com.i90.wyh.web.dto.GetCollectionResult;
import com.i90.wyh.web.dto.GetVideoDetailResult;
import com.i90.wyh.web.dto.GetVideoInfoByCmdKeyResult;
import com.i90.wyh.web.dto.GetVideoReplyResult;
import com.i90.wyh.web.dto.GetVideoResult;
import com.i90.wyh.web.dto.GetVideoTagResult;
import com.i90.wyh.web.dto.GetWyhUserList4StoreVideo;
import com.i90.wyh.web.dto.SearchVideoResult;
import com.i90.wyh.web.dto.StoreVideoResult;
import com.i90.wyh.web.dto.UploadVideoInfo;
import com.i90.wyh.web.dto.UploadVideoResult;

import org.valvodex.common.RPCInterface;

/**
 * There are two paging styles. Most lists take (pageIndex, pageSize), while getVideoLikeList and
 * getVideoReplyList page by the last reply id already seen plus pageSize. Video ids are long, but
 * consumerId is int in both detail calls. likeVideo, replyVideo and replyOnce all return a
 * VideoReply. storeVideo and cancleStoreVideo share StoreVideoResult.
 */
@RPCInterface
public interface VideoContentHandler {
	/**
	 * Implicitly final despite the missing keyword. It is a separate constant from the same-named
	 * ones in UserProfileHandler and WorkUnionHandler.
	 */
	public static int SYS_TAG_NUM = 20;
	/**
	 * Both strings are compile-time constants, so classes that use them inline the literal and
	 * must be recompiled after a change.
	 */
	public static String USER_COLLECTION_INDEX = "user_collection_index";
	public static String USER_ACTIVITY_INDEX = "user_activity_index";

	/**
	 * 获取热点视频标签列表
	 *
	 * @return
	 */
	GetVideoTagResult getHotVideoTag(int condition);

	/**
	 * 平台视图获取视频列表
	 *
	 * @param condition
	 *            产品|工种|技能|创意大类id
	 * @param pageIndex
	 *            页索引
	 * @param pageSize
	 *            页大小
	 * @return
	 */
	GetVideoResult getHotVideoList(int condition, int pageIndex, int pageSize);

	/**
	 *　获取搜索的视频列表
	 *
	 * @param keyword
	 *            关键字
	 * @param pageIndex
	 *            页索引
	 * @param pageSize
	 *            页大小
	 * @return
	 */

	SearchVideoResult searchVideo(String keyword, int pageIndex, int pageSize);

	/**
	 * 点赞视频
	 *
	 * @param videoId
	 * @return
	 */
	VideoReply likeVideo(long videoId);

	/**
	 * 视频评论
	 *
	 * @param videoId
	 *            视频id
	 * @return
	 */
	VideoReply replyVideo(long videoId, String content);

	/**
	 * 重新回复视频
	 *
	 * @param videoId
	 *            视频id
	 * @return
	 */
	VideoReply replyOnce(long videoId, String content);

	/**
	 * 用户全部点赞列表
	 *
	 * @param videoId
	 * @param lastReplyId
	 *            上一次请的，最后一条回复Id
	 * @param pageSize
	 *            每页数据量
	 * @return
	 */
	GetVideoReplyResult getVideoLikeList(long videoId, long lastReplyId, int pageSize);

	/**
	 * 视频回复列表
	 *
	 * @param videoId
	 * @param lastReplyId
	 *            上一次请的，最后一条回复Id
	 * @param pageSize
	 *            每页数据量
	 * @return
	 */
	GetVideoReplyResult getVideoReplyList(long videoId, long lastReplyId, int pageSize);

	/**
	 * 平台视图收藏视频
	 *
	 * @param videoId
	 * @return
	 */
	StoreVideoResult storeVideo(long videoId);

	/**
	 * 平台视图取消收藏视频
	 *
	 * @param videoId
	 * @return
	 */
	StoreVideoResult cancleStoreVideo(long videoId);

	/**
	 * 视频标签列表
	 *
	 * @param keyword
	 * @return
	 */
	GetVideoTagResult getVideoTagList(String keyword);

	/**
	 * 视频详情
	 *
	 * @param videoId
	 * @param consumerId
	 *            浏览者id，=0时浏览者是手机版，不统计
	 * @return
	 */
	GetVideoDetailResult getVideoDetail(long videoId, int consumerId);

	/**
	 * 投诉视频
	 *
	 * @return
	 */
	long complainVideo(ComplainInfo complainInfo);

	/**
	 * 本地上传视频
	 *
	 * @param info
	 * @return
	 */
	UploadVideoResult uploadLocalVideo(UploadVideoInfo info);

	/**
	 * 录制视频
	 *
	 * @param info
	 * @return
	 */
	UploadVideoResult uploadRecordVideo(UploadVideoInfo info);

	/**
	 * 获取点赞及粉丝视频列表
	 *
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	GetVideoResult getMyCocernVideoList(int pageIndex, int pageSize);

	/**
	 * 我的上传视频列表
	 *
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	GetVideoResult getMyVideoList(int pageIndex, int pageSize);

	/**
	 * 他人的上传视频列表
	 *
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	GetVideoResult getOtherVideoList(long otherUserId, int pageIndex, int pageSize);

	/**
	 * 我的收藏视频列表
	 *
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	GetVideoResult getStoreVideoList(int pageIndex, int pageSize);

	/**
	 * 获取新鲜事列表
	 *
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	GetVideoResult getFreshVideoList(int pageIndex, int pageSize);

	/**
	 * 获取浏览器web版热点视频列表
	 *
	 * @param condition
	 *            产品|工种|技能|创意大类id
	 * @param pageIndex
	 *            页索引
	 * @param pageSize
	 *            页大小
	 * @return
	 */
	GetVideoResult getHotVideoList4web(int condition, int pageIndex, int pageSize);

	/**
	 * 根据cmdKey获取视频详情
	 * 
	 * @param cmdkey
	 * @param consumerId
	 *            浏览者id
	 * @return
	 */
	GetVideoDetailResult getVideoDetailByCmdKey(String cmdkey, int consumerId);

	/**
	 * 获取视频信息(web版使用)
	 * 
	 * @param cmdKey
	 * @return
	 */
	GetVideoInfoByCmdKeyResult getVideoInfoByCmdKey(String cmdKey);

	/**
	 * 获取收藏列表
	 * 
	 * @param pageIndex
	 * @param pageSize
	 * @param type
	 *            收藏描述类型
	 * @return
	 */
	GetCollectionResult getVideoCollections(int pageIndex, int pageSize, int type);
	/**
	 * 获取该视频点赞过的用户列表
	 * @param videoId
	 * @param page
	 * @param pageSize
	 * @return
	 */
	GetWyhUserList4StoreVideo getWyhUserList4StoreVideo(long videoId,int page,int pageSize);
}
