/*
 * Declares the video calls: hot, fresh, followed, own, other-user, stored and defined lists, plus
 * search, tags, replies, likes, uploads, storing and complaints. Each returns void and hands its
 * result to a typed I90RPCCallbackHandler. Most lists page by pageIndex and pageSize, while the
 * reply and like lists take a long pid with pageSize instead.
 */
package com.i90s.app.frogs.api;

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
import com.i90.wyh.web.dto.ShowType;
import com.i90.wyh.web.dto.StoreVideoResult;
import com.i90.wyh.web.dto.UploadVideoInfo;
import com.i90.wyh.web.dto.UploadVideoResult;
import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface VideoContentHandler extends com.i90.wyh.web.handler.api.VideoContentHandler {

	public void getHotVideoList(int pageIndex, int pageSize, I90RPCCallbackHandler<GetVideoResult> callback);

	public void getFreshVideoList(int pageIndex, int pageSize, I90RPCCallbackHandler<GetVideoResult> callback);

	public void getMyCocernVideoList(int pageIndex, int pageSize, I90RPCCallbackHandler<GetVideoResult> callback);

	/**
	 * Takes a long pid and a pageSize but no page index, as getVideoLikeList does. Both report
	 * GetVideoReplyResult.
	 */
	public void getVideoReplyList(long videoId, long pid, int pageSize, I90RPCCallbackHandler<GetVideoReplyResult> callback);

	/**
	 * replyVideo, likeVideo and replyOnce all report a VideoReply, so a like comes back as the
	 * same type as a reply.
	 */
	public void replyVideo(long videoId, String content, I90RPCCallbackHandler<VideoReply> callback);

	/**
	 * Takes a pageIndex but no pageSize, unlike the list calls.
	 */
	public void getVideoDetail(long videoId, int pageIndex, I90RPCCallbackHandler<GetVideoDetailResult> callback);

	/**
	 * uploadRecordVideo and uploadLocalVideo share UploadVideoInfo and UploadVideoResult. The
	 * method chosen is the only difference.
	 */
	public void uploadRecordVideo(UploadVideoInfo videoInfo, I90RPCCallbackHandler<UploadVideoResult> callback);

	public void uploadLocalVideo(UploadVideoInfo videoInfo, I90RPCCallbackHandler<UploadVideoResult> callback);

	public void searchVideo(String keyword, int pageIndex, int pageSize, I90RPCCallbackHandler<SearchVideoResult> callback);

	public void getDefinedVideoList(ShowType displayType, int pageIndex, int pageSize, I90RPCCallbackHandler<GetVideoResult> callback);

	public void getMyVideoList(int pageIndex, int pageSize, I90RPCCallbackHandler<GetVideoResult> callback);

	public void getOtherVideoList(long ortherUserId, int pageIndex, int pageSize, I90RPCCallbackHandler<GetVideoResult> callback);

	public void likeVideo(long videoId, I90RPCCallbackHandler<VideoReply> callback);

	public void getVideoLikeList(long videoId, long pid, int pageSize, I90RPCCallbackHandler<GetVideoReplyResult> callback);

	public void getHotVideoTag(int top, I90RPCCallbackHandler<GetVideoTagResult> callback);

	public void getVideoTagList(String keyword, I90RPCCallbackHandler<GetVideoTagResult> callback);

	/**
	 * storeVideo and cancleStoreVideo take the same long video id, and both report
	 * StoreVideoResult.
	 */
	public void storeVideo(long videoId, I90RPCCallbackHandler<StoreVideoResult> callback);

	public void cancleStoreVideo(long videoId, I90RPCCallbackHandler<StoreVideoResult> callback);

	public void getStoreVideoList(int pageIndex, int pageSize, I90RPCCallbackHandler<GetVideoResult> callback);

	public void getVideoInfoByCmdKey(String cmdKey, I90RPCCallbackHandler<GetVideoInfoByCmdKeyResult> callback);

	/**
	 * collectionType is a plain int placed after the paging pair, so swapping it with pageSize
	 * still compiles.
	 */
	public void getVideoCollections(int pageIndex, int pageSize, int collectionType, I90RPCCallbackHandler<GetCollectionResult> callback);

	public void getWyhUserList4StoreVideo(long videoId, int pageIndex, int pageSize, I90RPCCallbackHandler<GetWyhUserList4StoreVideo> callback);

	public void replyOnce(long videoId, String content, I90RPCCallbackHandler<VideoReply> callback);

	/**
	 * The complaint result is a boxed Long rather than a result object.
	 */
	public void complainVideo(ComplainInfo complainInfo, I90RPCCallbackHandler<Long> callback);

}
