package com.i90s.stub.server;

import com.i90.app.model.sns.ForumReplyType;
import com.i90.app.model.wyhmedia.SimpleVideoInfo;
import com.i90.app.model.wyhmedia.VideoCmdInfo;
import com.i90.app.model.wyhmedia.VideoProduceMode;
import com.i90.app.model.wyhmedia.VideoReply;
import com.i90.app.model.wyhmedia.VideoType;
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
import com.i90.wyh.web.dto.VideoDetail;
import com.i90.wyh.web.dto.VideoContent;
import com.i90.wyh.web.dto.VideoDetailShowInfo;
import com.i90.wyh.web.handler.api.VideoContentHandler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend: VideoContentHandler. Lists page by row offset; likes and
 * comments are replies of a video, paged by the last reply id seen.
 */
public class VideoService implements VideoContentHandler {

    static Store s() {
        return Views.store();
    }

    static GetVideoResult result(List<Store.Video> videos, int offset, int size) {
        GetVideoResult r = new GetVideoResult();
        r.setVideoContentList(Views.videoContents(Store.page(videos, offset, size)));
        r.setSize(r.getVideoContentList().size());
        return r;
    }

    static List<Store.Video> newest(Predicate<Store.Video> p) {
        return s().videos.newest(v -> !v.profileVideo && p.test(v));
    }

    static int likes(long videoId) {
        return s().replies.count(r -> r.videoId == videoId && "like".equals(r.type));
    }

    static int comments(long videoId) {
        return s().replies.count(r -> r.videoId == videoId && !"like".equals(r.type));
    }

    static List<Store.Video> hot() {
        List<Store.Video> list = newest(v -> true);
        list.sort(Comparator.comparingInt((Store.Video v) -> likes(v.id) * 3 + comments(v.id) * 2 + v.playCount).reversed());
        return list;
    }

    @Override
    public GetVideoTagResult getHotVideoTag(int condition) {
        GetVideoTagResult r = new GetVideoTagResult();
        List<Store.Tag> tags = s().tags.where(t -> t.hot && "VIDEO".equals(t.kind));
        List<com.i90.app.model.wyhmedia.VideoTag> list = new ArrayList<>();
        for (Store.Tag t : tags) {
            list.add(Views.tag(t));
        }
        r.setVideoTagList(list);
        return r;
    }

    /**
     * The app sends (offset, size). The first page opens with a card for each live room on air,
     * video collection and reward activity; size counts the videos only, so the next page's
     * offset follows them.
     */
    public GetVideoResult getHotVideoList(int offset, int size) {
        GetVideoResult r = result(hot(), offset, size);
        if (offset == 0) {
            List<VideoContent> cards = new ArrayList<>();
            for (Store.Room room : s().rooms.where(x -> x.live && !x.closed)) {
                cards.add(card(ShowType.liveroom, room.id, room.title, room.logo));
            }
            for (Store.Collection c : s().collections) {
                Store.Video first = s().videos.first(v -> v.collectionId == c.id);
                cards.add(card(ShowType.collection, c.id, c.title, first == null ? "" : first.coverPath));
            }
            for (Store.Activity a : s().activities) {
                VideoContent card = card(ShowType.activity, a.videoId, a.title, a.coverPath);
                card.setActivityId((int) a.id);
                cards.add(card);
            }
            r.getVideoContentList().addAll(0, cards);
        }
        return r;
    }

    private static VideoContent card(ShowType type, long id, String title, String cover) {
        VideoContent c = new VideoContent();
        c.setShowType(type);
        c.setId(id);
        c.setTitle(title);
        c.setCoverPath(Views.encode(Views.url(Views.IMG_BUCKET, cover)));
        return c;
    }

    @Override
    public GetVideoResult getHotVideoList(int condition, int pageIndex, int pageSize) {
        return result(hot(), pageIndex, pageSize);
    }

    @Override
    public SearchVideoResult searchVideo(String keyword, int pageIndex, int pageSize) {
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Store.Video> found = newest(v -> v.title.toLowerCase(Locale.ROOT).contains(k) || v.descr.toLowerCase(Locale.ROOT).contains(k)
                || Views.tags(v.tagIds).stream().anyMatch(t -> t.getName().toLowerCase(Locale.ROOT).contains(k)));
        SearchVideoResult r = new SearchVideoResult();
        r.setKeyWord(keyword);
        r.setVideoContentList(Views.videoContents(Store.page(found, pageIndex, pageSize)));
        return r;
    }

    static VideoReply reply(Store.Reply r) {
        VideoReply v = new VideoReply();
        v.setId(r.id);
        v.setType("like".equals(r.type) ? ForumReplyType.like : ForumReplyType.common);
        v.setUid(r.uid);
        v.setUinf(Views.viewInfo(r.uid));
        v.setRid(r.rid);
        v.setRuid(r.ruid);
        if (r.ruid != 0) {
            v.setRuinf(Views.viewInfo(r.ruid));
        }
        v.setMsg(r.msg);
        Store.Video video = s().videos.get(r.videoId);
        if (video != null) {
            SimpleVideoInfo sv = new SimpleVideoInfo();
            sv.setId(video.id);
            sv.setCoverPath(Views.url(Views.IMG_BUCKET, video.coverPath));
            v.setVideo(sv);
        }
        v.setCtime(r.ctime);
        return v;
    }

    static List<VideoReply> replies(List<Store.Reply> rows) {
        List<VideoReply> list = new ArrayList<>();
        for (Store.Reply r : rows) {
            list.add(reply(r));
        }
        return list;
    }

    static Store.Video video(long id) {
        return RpcError.found(s().videos.get(id), "Video");
    }

    private Store.Reply addReply(long videoId, String type, String msg, long rid, long ruid) {
        Store.User me = Call.me();
        Store.Reply r = new Store.Reply();
        r.videoId = videoId;
        r.uid = me.id;
        r.type = type;
        r.msg = msg == null ? "" : msg.trim();
        r.rid = rid;
        r.ruid = ruid;
        return s().replies.add(r);
    }

    @Override
    public VideoReply likeVideo(long videoId) {
        video(videoId);
        long uid = Call.me().id;
        RpcError.check(s().replies.first(r -> r.videoId == videoId && r.uid == uid && "like".equals(r.type)) == null,
                "You already liked this video");
        return reply(addReply(videoId, "like", "", 0, 0));
    }

    @Override
    public VideoReply replyVideo(long videoId, String content) {
        video(videoId);
        RpcError.check(content != null && !content.trim().isEmpty(), "Please write a comment");
        return reply(addReply(videoId, "common", content, 0, 0));
    }

    /** The app sends the id of the comment it answers. */
    @Override
    public VideoReply replyOnce(long replyId, String content) {
        Store.Reply to = RpcError.found(s().replies.get(replyId), "Comment");
        RpcError.check(content != null && !content.trim().isEmpty(), "Please write a comment");
        return reply(addReply(to.videoId, "common", content, to.id, to.uid));
    }

    private static List<Store.Reply> repliesBefore(long videoId, long lastId, int size, boolean likes) {
        List<Store.Reply> list = s().replies.newest(r -> r.videoId == videoId && "like".equals(r.type) == likes
                && (lastId <= 0 || r.id < lastId));
        return Store.page(list, 0, size);
    }

    @Override
    public GetVideoReplyResult getVideoLikeList(long videoId, long lastReplyId, int pageSize) {
        GetVideoReplyResult r = new GetVideoReplyResult();
        r.setVideoReplyList(replies(repliesBefore(videoId, lastReplyId, pageSize, true)));
        return r;
    }

    @Override
    public GetVideoReplyResult getVideoReplyList(long videoId, long lastReplyId, int pageSize) {
        GetVideoReplyResult r = new GetVideoReplyResult();
        r.setVideoReplyList(replies(repliesBefore(videoId, lastReplyId, pageSize, false)));
        return r;
    }

    @Override
    public StoreVideoResult storeVideo(long videoId) {
        video(videoId);
        long uid = Call.me().id;
        RpcError.check(s().bookmarks.first(b -> b.uid == uid && b.videoId == videoId) == null, "Already in your favourites");
        Store.Bookmark b = new Store.Bookmark();
        b.uid = uid;
        b.videoId = videoId;
        s().bookmarks.add(b);
        return new StoreVideoResult();
    }

    @Override
    public StoreVideoResult cancleStoreVideo(long videoId) {
        long uid = Call.me().id;
        RpcError.check(s().bookmarks.first(b -> b.uid == uid && b.videoId == videoId) != null, "Not in your favourites");
        s().bookmarks.removeIf(b -> b.uid == uid && b.videoId == videoId);
        return new StoreVideoResult();
    }

    static GetVideoTagResult tagResult(String keyword, String kind) {
        String k = keyword == null ? "" : keyword.trim();
        GetVideoTagResult r = new GetVideoTagResult();
        List<com.i90.app.model.wyhmedia.VideoTag> list = new ArrayList<>();
        for (Store.Tag t : s().tags.where(t -> kind.equals(t.kind) && t.name.contains(k))) {
            list.add(Views.tag(t));
        }
        r.setVideoTagList(list);
        return r;
    }

    @Override
    public GetVideoTagResult getVideoTagList(String keyword) {
        return tagResult(keyword, "VIDEO");
    }

    static VideoDetailShowInfo showInfo(Store.Video v) {
        VideoDetailShowInfo d = new VideoDetailShowInfo();
        d.setId(v.id);
        d.setActivityId(v.activityId);
        d.setTitle(v.title);
        d.setDescr(v.descr);
        d.setCoverPath(Views.encode(Views.url(Views.IMG_BUCKET, v.coverPath)));
        d.setOutputPath(Views.url(Views.VIDEO_BUCKET, v.videoPath));
        d.setPlayCount(v.playCount);
        d.setUploadTime(v.ctime);
        d.setTagList(Views.tags(v.tagIds));
        d.setUid(v.uid);
        Store.User u = s().users.get(v.uid);
        d.setNickname(u == null ? "" : u.nickname);
        d.setHeadIconUrl(u == null ? "" : u.headIconUrl);
        long me = Call.uid();
        d.setLiked(me != 0 && s().replies.first(r -> r.videoId == v.id && r.uid == me && "like".equals(r.type)) != null);
        d.setStored(me != 0 && s().bookmarks.first(b -> b.videoId == v.id && b.uid == me) != null);
        d.setConcern(Views.follows(me, v.uid));
        return d;
    }

    static GetVideoDetailResult detail(Store.Video v, int rows) {
        v.playCount++;
        GetVideoDetailResult r = new GetVideoDetailResult();
        r.setVideoDetail(showInfo(v));
        r.setReplies(replies(repliesBefore(v.id, 0, rows, false)));
        r.setLikieReplies(replies(repliesBefore(v.id, 0, rows, true)));
        r.setReplyTotalCnt(comments(v.id));
        r.setLikeTotalCnt(likes(v.id));
        r.setVoteTotalCnt(s().votes.count(x -> x.videoId == v.id));
        r.setUserLeftVoteNum(v.activityId == 0 ? 0 : Activities.leftVotes(v.activityId, Call.uid()));
        return r;
    }

    @Override
    public GetVideoDetailResult getVideoDetail(long videoId, int rows) {
        return detail(video(videoId), rows);
    }

    @Override
    public long complainVideo(ComplainInfo complainInfo) {
        video(complainInfo.getVideoId());
        Store.Complaint c = new Store.Complaint();
        c.uid = Call.me().id;
        c.videoId = complainInfo.getVideoId();
        Log.info("video %d reported by user %d", c.videoId, c.uid);
        return s().complaints.add(c).id;
    }

    private UploadVideoResult upload(UploadVideoInfo info, VideoProduceMode mode) {
        Store.User me = Call.me();
        RpcError.check(info.getInputPath() != null && !info.getInputPath().isEmpty(), "No video file");
        if (info.getVideoActivityId() != 0) {
            Activities.open(info.getVideoActivityId());
        }
        Store.Video v = new Store.Video();
        v.uid = me.id;
        v.title = info.getTitle() == null ? "" : info.getTitle();
        v.descr = info.getDescr() == null ? "" : info.getDescr();
        v.videoPath = info.getInputPath();
        v.coverPath = info.getCoverPath() == null ? "" : info.getCoverPath();
        v.vpMode = mode;
        v.profileVideo = info.getVtype() == VideoType.PROFILE;
        v.activityId = info.getVideoActivityId();
        v.tagIds = Views.tagIds(info.getTagList(), "VIDEO");
        v.cmdKey = UUID.randomUUID().toString().substring(0, 8);
        s().videos.add(v);
        UploadVideoResult r = new UploadVideoResult();
        r.setId(v.id);
        r.setActivityId(v.activityId);
        r.setCmdInfo(cmdInfo(v));
        r.setVideoContent(Views.videoContent(v));
        return r;
    }

    static VideoCmdInfo cmdInfo(Store.Video v) {
        VideoCmdInfo c = new VideoCmdInfo();
        c.setId(v.id);
        c.setCmdKey(v.cmdKey);
        String link = Views.httpBase + "/web/video?id=" + v.id;
        c.setShareCmd("[C区]【" + v.title + "】￥" + v.cmdKey + "￥ " + link);
        c.setVoteCmd("[C区]【" + v.title + "】￥" + v.cmdKey + "￥ " + link + "&vote=1");
        return c;
    }

    @Override
    public UploadVideoResult uploadLocalVideo(UploadVideoInfo info) {
        return upload(info, VideoProduceMode.LOCAL);
    }

    @Override
    public UploadVideoResult uploadRecordVideo(UploadVideoInfo info) {
        return upload(info, VideoProduceMode.RECORD);
    }

    @Override
    public GetVideoResult getMyCocernVideoList(int pageIndex, int pageSize) {
        long me = Call.me().id;
        return result(newest(v -> Views.follows(me, v.uid)), pageIndex, pageSize);
    }

    @Override
    public GetVideoResult getMyVideoList(int pageIndex, int pageSize) {
        long me = Call.me().id;
        return result(newest(v -> v.uid == me), pageIndex, pageSize);
    }

    @Override
    public GetVideoResult getOtherVideoList(long otherUserId, int pageIndex, int pageSize) {
        return result(newest(v -> v.uid == otherUserId), pageIndex, pageSize);
    }

    @Override
    public GetVideoResult getStoreVideoList(int pageIndex, int pageSize) {
        long me = Call.me().id;
        List<Store.Video> list = new ArrayList<>();
        for (Store.Bookmark b : s().bookmarks.newest(b -> b.uid == me)) {
            Store.Video v = s().videos.get(b.videoId);
            if (v != null) {
                list.add(v);
            }
        }
        return result(list, pageIndex, pageSize);
    }

    @Override
    public GetVideoResult getFreshVideoList(int pageIndex, int pageSize) {
        return result(newest(v -> true), pageIndex, pageSize);
    }

    @Override
    public GetVideoResult getHotVideoList4web(int condition, int pageIndex, int pageSize) {
        return result(hot(), pageIndex, pageSize);
    }

    private static Store.Video byCmdKey(String cmdKey) {
        return RpcError.found(s().videos.first(v -> cmdKey != null && cmdKey.equals(v.cmdKey)), "Video");
    }

    @Override
    public GetVideoDetailResult getVideoDetailByCmdKey(String cmdkey, int consumerId) {
        return detail(byCmdKey(cmdkey), 10);
    }

    @Override
    public GetVideoInfoByCmdKeyResult getVideoInfoByCmdKey(String cmdKey) {
        GetVideoInfoByCmdKeyResult r = new GetVideoInfoByCmdKeyResult();
        r.setVideoShowInfo(showInfo(byCmdKey(cmdKey)));
        return r;
    }

    /** The app sends (collection id, offset, size). */
    @Override
    public GetCollectionResult getVideoCollections(int collectionId, int offset, int size) {
        Store.Collection c = RpcError.found(s().collections.get(collectionId), "Collection");
        GetCollectionResult r = new GetCollectionResult();
        r.setTitle(c.title);
        List<VideoDetail> list = new ArrayList<>();
        long me = Call.uid();
        for (Store.Video v : Store.page(newest(v -> v.collectionId == collectionId), offset, size)) {
            VideoDetail d = new VideoDetail();
            d.setId(v.id);
            d.setActivityId(v.activityId);
            d.setTitle(v.title);
            d.setCoverPath(Views.encode(Views.url(Views.IMG_BUCKET, v.coverPath)));
            d.setOutputPath(Views.url(Views.VIDEO_BUCKET, v.videoPath));
            d.setTagList(Views.tags(v.tagIds));
            d.setUid(v.uid);
            Store.User u = s().users.get(v.uid);
            d.setNickName(u == null ? "" : u.nickname);
            d.setHeadIconUrl(u == null ? "" : u.headIconUrl);
            d.setLikeCnt(likes(v.id));
            d.setReplyCnt(comments(v.id));
            d.setLiked(me != 0 && s().replies.first(x -> x.videoId == v.id && x.uid == me && "like".equals(x.type)) != null);
            d.setCtime(v.ctime);
            list.add(d);
        }
        r.setVideoDetailList(list);
        return r;
    }

    @Override
    public GetWyhUserList4StoreVideo getWyhUserList4StoreVideo(long videoId, int page, int pageSize) {
        List<Long> uids = new ArrayList<>();
        for (Store.Reply r : s().replies.newest(r -> r.videoId == videoId && "like".equals(r.type))) {
            uids.add(r.uid);
        }
        GetWyhUserList4StoreVideo r = new GetWyhUserList4StoreVideo();
        r.setWyhUserBaseShowInfoList(Views.showInfos(Store.page(uids, page, pageSize)));
        return r;
    }
}
