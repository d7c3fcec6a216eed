package com.i90s.stub.server;

import com.i90.app.model.wyhmedia.ActivityRuleContentType;
import com.i90.app.model.wyhmedia.RewardActivity;
import com.i90.wyh.web.dto.GetOtherPartakeActivityResult;
import com.i90.wyh.web.dto.GetRewardActivityResult;
import com.i90.wyh.web.dto.GetRewardVideoDetail;
import com.i90.wyh.web.dto.GetRewardVideoResult;
import com.i90.wyh.web.dto.GetVideoVoteRankResult;
import com.i90.wyh.web.dto.PartakeActivityInfo;
import com.i90.wyh.web.dto.RewardVideo;
import com.i90.wyh.web.dto.UserCountInfo;
import com.i90.wyh.web.dto.VoteActivityVideoResult;
import com.i90.wyh.web.handler.api.GetActivityTagResult;
import com.i90.wyh.web.handler.api.RewardActivityHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: RewardActivityHandler. Each user has a number of free votes a
 * day per activity; a vote gives the video's author one energy; sharing an activity video earns
 * one gold and two more votes in the activity, once a day per video.
 */
public class Activities implements RewardActivityHandler {
    static final long SHARE_GOLD = 1;
    static final int SHARE_VOTES = 2;

    static Store s() {
        return Views.store();
    }

    static Date dayStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    static Date endTime(Store.Activity a) {
        return new Date(a.ctime.getTime() + a.days * 86400000L);
    }

    static Store.Activity activity(int id) {
        return RpcError.found(s().activities.get(id), "Activity");
    }

    /** The activity, refusing when it has ended. */
    static Store.Activity open(int id) {
        Store.Activity a = activity(id);
        RpcError.check(new Date().before(endTime(a)), "This activity has ended");
        return a;
    }

    static int leftVotes(int activityId, long uid) {
        Store.Activity a = s().activities.get(activityId);
        if (a == null || uid == 0) {
            return 0;
        }
        Date day = dayStart();
        String shared = shareNote(activityId, "");
        int bonus = SHARE_VOTES * s().cashLogs.count(l -> l.uid == uid && l.message.startsWith(shared) && !l.ctime.before(day));
        return Math.max(0, a.votesPerDay + bonus - s().votes.count(v -> v.activityId == activityId && v.uid == uid && !v.ctime.before(day)));
    }

    static String shareNote(int activityId, Object videoId) {
        return "Share reward: activity " + activityId + ", video " + videoId;
    }

    @Override
    public GetRewardActivityResult getRewardActivity(int activityId) {
        Store.Activity a = activity(activityId);
        RewardActivity ra = new RewardActivity();
        ra.setId((int) a.id);
        ra.setUid(a.uid);
        ra.setTitle(a.title);
        ra.setCoverPath(a.coverPath);
        ra.setCoverImgUrl(Views.url(Views.IMG_BUCKET, a.coverPath));
        ra.setActivityVideoId(a.videoId);
        ra.setRewardType(a.rewardType);
        ra.setRewardNum(a.rewardNum);
        ra.setDescr(a.descr);
        ra.setStartTime(a.ctime);
        ra.setEndTime(endTime(a));
        ra.setRule(a.rule);
        ra.setRuleUrl(Views.httpBase + "/web/rule.html?activity=" + a.id);
        ra.setContentType(a.rule.isEmpty() ? ActivityRuleContentType.web : ActivityRuleContentType.text);
        ra.setTagList(Views.tags(a.tagIds));
        ra.setVideoTagList(Views.tags(a.tagIds));
        ra.setCtime(a.ctime);
        ra.setJoinCnt(s().videos.count(v -> v.activityId == a.id));
        GetRewardActivityResult r = new GetRewardActivityResult();
        r.setRewardActivity(ra);
        r.setCurrentTime(new Date());
        r.setCurrLeftVoteNum(leftVotes(activityId, Call.uid()));
        long me = Call.uid();
        Store.Video entry = me == 0 ? null : s().videos.first(v -> v.activityId == a.id && v.uid == me);
        r.setVideoId(entry == null ? 0 : entry.id);
        r.setButtonState(new Date().before(a.ctime) ? GetRewardActivityResult.NOT_START
                : entry != null ? GetRewardActivityResult.LOOKUP_OWN_VIDEO : GetRewardActivityResult.RECOR_DVIDEO);
        r.setTotalCnt(s().videos.count(v -> v.activityId == a.id));
        Store.User host = s().users.get(a.uid);
        r.setNickname(host == null ? "" : host.nickname);
        r.setHeadIconUrl(host == null ? "" : host.headIconUrl);
        Store.Video v = s().videos.get(a.videoId);
        if (v != null) {
            r.setActivityVideoUrlPath(Views.url(Views.VIDEO_BUCKET, v.videoPath));
            r.setActivityConverPath(Views.encode(Views.url(Views.IMG_BUCKET, v.coverPath)));
        }
        return r;
    }

    static int voteCount(long videoId) {
        return s().votes.count(x -> x.videoId == videoId);
    }

    static List<RewardVideo> rewardVideos(int activityId, List<Store.Video> videos) {
        Store.Activity a = activity(activityId);
        List<RewardVideo> list = new ArrayList<>();
        for (Store.Video v : videos) {
            RewardVideo r = new RewardVideo();
            r.setRewardActivityId(activityId);
            r.setVideoId(v.id);
            r.setUid(v.uid);
            Store.User u = s().users.get(v.uid);
            r.setNickName(u == null ? "" : u.nickname);
            r.setHeadIconUrl(u == null ? "" : u.headIconUrl);
            r.setTitle(v.title);
            r.setVideoConverPath(Views.encode(Views.url(Views.IMG_BUCKET, v.coverPath)));
            r.setRewardNum(a.rewardNum);
            r.setVoteNum(voteCount(v.id));
            r.setJobCat(u == null ? null : Views.jobCat(s().jobCats, u.jobCatId));
            list.add(r);
        }
        return list;
    }

    @Override
    public GetRewardVideoResult getRewardVideo4All(int activityId, int page, int pageSize) {
        GetRewardVideoResult r = new GetRewardVideoResult();
        r.setRewardVideoList(rewardVideos(activityId, Store.page(s().videos.newest(v -> v.activityId == activityId), page, pageSize)));
        return r;
    }

    @Override
    public GetRewardVideoResult getRewardVideo4Sort(int activityId, int page, int pageSize) {
        List<Store.Video> list = s().videos.newest(v -> v.activityId == activityId);
        list.sort((x, y) -> voteCount(y.id) - voteCount(x.id));
        GetRewardVideoResult r = new GetRewardVideoResult();
        r.setRewardVideoList(rewardVideos(activityId, Store.page(list, page, pageSize)));
        return r;
    }

    @Override
    public GetVideoVoteRankResult getVideoVoteRank(int activityId, long videoId, int page, int pageSize) {
        Map<Long, Integer> counts = new HashMap<>();
        for (Store.Vote v : s().votes.where(x -> x.activityId == activityId && x.videoId == videoId)) {
            counts.merge(v.uid, 1, Integer::sum);
        }
        List<Long> uids = new ArrayList<>(counts.keySet());
        uids.sort((x, y) -> counts.get(y) - counts.get(x));
        uids = Store.page(uids, page, pageSize);
        Map<Long, UserCountInfo> states = new LinkedHashMap<>();
        for (long uid : uids) {
            UserCountInfo c = new UserCountInfo();
            c.setUid(uid);
            c.setVoteNum(counts.get(uid));
            states.put(uid, c);
        }
        GetVideoVoteRankResult r = new GetVideoVoteRankResult();
        r.setWyhUserList(Views.showInfos(uids));
        r.setUserStateMap(states);
        return r;
    }

    @Override
    public VoteActivityVideoResult vote4RewardVideo(int activityId, long videoId) {
        Store.User me = Call.me();
        open(activityId);
        Store.Video video = RpcError.found(s().videos.get(videoId), "Video");
        RpcError.check(video.activityId == activityId, "This video is not in the activity");
        RpcError.check(leftVotes(activityId, me.id) > 0, "No votes left today");
        Store.Vote v = new Store.Vote();
        v.activityId = activityId;
        v.videoId = videoId;
        v.uid = me.id;
        s().votes.add(v);
        Store.User author = s().users.get(video.uid);
        if (author != null) {
            author.energy++;
            author.totalEnergy++;
        }
        VoteActivityVideoResult r = new VoteActivityVideoResult();
        r.setCurrUserLeftVoteNum(leftVotes(activityId, me.id));
        r.setCurrVideoTotalVoteNum(voteCount(videoId));
        return r;
    }

    @Override
    public GetRewardVideoDetail getRewardVideoDetail(int activityId, long videoId, int type) {
        activity(activityId);
        GetRewardVideoDetail r = new GetRewardVideoDetail();
        r.setGetVideoDetailResult(VideoService.detail(VideoService.video(videoId), type));
        return r;
    }

    @Override
    public GetActivityTagResult getActivityTagList(int activityId) {
        GetActivityTagResult r = new GetActivityTagResult();
        r.setVideoTagList(Views.tags(activity(activityId).tagIds));
        return r;
    }

    @Override
    public long onShareActivityVideo(int activityId, long videoId) {
        Store.User me = Call.me();
        activity(activityId);
        Date day = dayStart();
        String note = shareNote(activityId, videoId);
        boolean shared = s().cashLogs.first(l -> l.uid == me.id && note.equals(l.message) && !l.ctime.before(day)) != null;
        if (!shared) {
            me.gold += SHARE_GOLD;
            Wallet.log(me.id, "REC", SHARE_GOLD, note);
        }
        return leftVotes(activityId, me.id);
    }

    private static GetOtherPartakeActivityResult partakes(long uid, int page, int pageSize) {
        List<PartakeActivityInfo> list = new ArrayList<>();
        for (Store.Video v : Store.page(s().videos.newest(v -> v.uid == uid && v.activityId != 0), page, pageSize)) {
            PartakeActivityInfo p = new PartakeActivityInfo();
            p.setActivityId(v.activityId);
            Store.Activity a = s().activities.get(v.activityId);
            p.setActivityTitle(a == null ? "" : a.title);
            p.setVideoId(v.id);
            p.setCoverPath(Views.url(Views.IMG_BUCKET, v.coverPath));
            list.add(p);
        }
        GetOtherPartakeActivityResult r = new GetOtherPartakeActivityResult();
        r.setActivityInfoList(list);
        return r;
    }

    @Override
    public GetOtherPartakeActivityResult getOtherPartakeActivityList(long userId, int page, int pageSize) {
        return partakes(userId, page, pageSize);
    }

    @Override
    public GetOtherPartakeActivityResult getMyPartakeActivityList(int page, int pageSize) {
        return partakes(Call.me().id, page, pageSize);
    }
}
