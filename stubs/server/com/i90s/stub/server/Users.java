/*
 * Builds user profiles, follow and fan lists, and invite logs from the in-memory store. info()
 * counts follows, videos, bookmarks and orders by scanning each table on every call.
 */
package com.i90s.stub.server;

import com.i90.app.model.AppVerionUpdateType;
import com.i90.app.model.wyh.InviteWyhUserInstallLog;
import com.i90.app.model.wyh.UserIdCardInfo;
import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.union.WorkUnionStatus;
import com.i90.wyh.web.dto.AppVersionCheckRequest;
import com.i90.wyh.web.dto.AppVersionCheckResult;
import com.i90.wyh.web.dto.CareAboutUserResult;
import com.i90.wyh.web.dto.GetCareAboutReulst;
import com.i90.wyh.web.dto.GetIdCardInfoResult;
import com.i90.wyh.web.dto.GetMyInviteLogResult;
import com.i90.wyh.web.dto.GetUserIdCardInfoResult;
import com.i90.wyh.web.dto.GetWyhUserInfo;
import com.i90.wyh.web.dto.SubmitUserIdCardInfoResult;
import com.i90.wyh.web.dto.UserIdCardForm;
import com.i90.wyh.web.dto.UserSubmitDetailInfo;
import com.i90.wyh.web.dto.UserUnionInfo;
import com.i90.wyh.web.handler.api.WyhCommonHandler;
import com.i90.wyh.web.handler.api.WyhSnsHandler;
import com.i90.wyh.web.handler.api.WyhUserHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's backend: WyhUserHandler (the user, follows and fans, invites, ID card),
 * WyhSnsHandler (reports) and WyhCommonHandler (the update check: no newer version).
 */
public class Users implements WyhUserHandler, WyhSnsHandler, WyhCommonHandler {

    static Store s() {
        return Views.store();
    }

    static GetWyhUserInfo info(Store.User u, boolean self) {
        Store s = s();
        GetWyhUserInfo r = new GetWyhUserInfo();
        WyhUser w = Views.wyhUser(u);
        // Only the user's own profile keeps the login token; anyone else's is blanked.
        if (!self) {
            w.setToken("");
        }
        r.setWyhUser(w);
        long me = Call.uid();
        r.setConcern(Views.follows(me, u.id));
        r.setConcernCnt(s.follows.count(f -> f.uid == u.id));
        r.setFansCnt(s.follows.count(f -> f.targetUid == u.id));
        // Fans gained and wallet logs count only the last 24 hours.
        Date day = new Date(System.currentTimeMillis() - 86400000L);
        r.setIncFansCnt(s.follows.count(f -> f.targetUid == u.id && f.ctime.after(day)));
        r.setVideoCnt(s.videos.count(v -> v.uid == u.id && !v.profileVideo));
        r.setStoreCnt(s.bookmarks.count(b -> b.uid == u.id));
        r.setPartakeCnt(s.videos.count(v -> v.uid == u.id && v.activityId != 0));
        r.setCloseCash(false);
        if (self) {
            r.setUnreadMessageCount(Messages.recent(u.id));
            r.setWalletMessageCount(s.cashLogs.count(l -> l.uid == u.id && l.ctime.after(day)));
            r.setTodoOrderCnt(s.orders.count(o -> o.jobberUid == u.id && o.status == com.i90.app.model.wyh.trade.WyhJobOrderStatus.APPLY_AGREE));
            r.setTodoPubJobCnt(s.orders.count(o -> o.pubUid == u.id && o.status == com.i90.app.model.wyh.trade.WyhJobOrderStatus.APPLY));
        }
        Store.Member m = s.members.first(x -> x.uid == u.id);
        if (m != null) {
            Store.Guild g = s.guilds.get(m.guildId);
            UserUnionInfo ui = new UserUnionInfo();
            ui.setUnionId(m.guildId);
            ui.setName(g == null ? "" : g.name);
            ui.setLogoPath(g == null ? "" : g.logoPath);
            ui.setUnionStatus(WorkUnionStatus.NORMAL);
            r.setUnionInfo(ui);
        }
        Store.Herald h = s.heralds.newest(x -> x.uid == u.id).stream().findFirst().orElse(null);
        if (h != null) {
            r.setLiveheraldId((int) h.id);
            r.setLiveheraldCnt(s.heralds.count(x -> x.uid == u.id));
        }
        Store.Room room = s.rooms.first(x -> x.uid == u.id && !x.closed);
        r.setLiving(room != null && room.live);
        r.setLiveRoomId(room == null ? 0 : room.id);
        return r;
    }

    @Override
    public GetWyhUserInfo getWyhUser() {
        return info(Call.me(), true);
    }

    @Override
    public GetWyhUserInfo getWyhUser(long userId) {
        Store.User u = RpcError.found(s().users.get(userId), "User");
        return info(u, Call.uid() == userId);
    }

    @Override
    public WyhUser supplyWyhUserInfo(UserSubmitDetailInfo info) {
        Store.User me = Call.me();
        RpcError.check(s().jobCats.get(info.getIndustryId()) != null, "Please choose an industry");
        RpcError.check(s().jobCats.get(info.getJobCatId()) != null, "Please choose a job");
        if (info.getGender() != null) {
            me.gender = info.getGender();
        }
        me.industryId = info.getIndustryId();
        me.jobCatId = info.getJobCatId();
        return Views.wyhUser(me);
    }

    @Override
    public String modifyPwd(String oldPwd, String pwd) {
        Store.User me = Call.me();
        // Passwords are compared ignoring case and stored lowercased.
        RpcError.check(oldPwd != null && oldPwd.equalsIgnoreCase(me.pwd), "Wrong old password");
        RpcError.check(pwd != null && !pwd.isEmpty(), "Please enter a new password");
        me.pwd = pwd.toLowerCase();
        return "ok";
    }

    static GetUserIdCardInfoResult idCard(Store.Profile p) {
        GetUserIdCardInfoResult r = new GetUserIdCardInfoResult();
        if (p != null && p.idCardNum != null) {
            r.setUserIdCardInfo(Profiles.idCardInfo(p.idCardName, p.idCardNum));
            r.setIdCardUrl(Views.url("idcard", p.idCardPath));
            r.setHoldIdCardUrl(Views.url("idcard", p.holdIdCardPath));
        }
        return r;
    }

    @Override
    public GetIdCardInfoResult getIdCardInfo() {
        Store.Profile p = Profiles.profile(Call.me().id);
        GetIdCardInfoResult r = new GetIdCardInfoResult();
        r.setIdCardResult(idCard(p));
        r.setRealauth(Views.realauth(p));
        return r;
    }

    @Override
    public SubmitUserIdCardInfoResult submitUserIdCardInfo(UserIdCardForm form) {
        Store.Profile p = Profiles.profile(Call.me().id);
        RpcError.check(p.idCardNum != null, "Please scan your ID card first");
        RpcError.check(form.getUserHoldIdCardUrl() != null && !form.getUserHoldIdCardUrl().isEmpty(), "Please upload a photo holding your ID card");
        p.holdIdCardPath = form.getUserHoldIdCardUrl();
        SubmitUserIdCardInfoResult r = new SubmitUserIdCardInfoResult();
        r.setUserHoldIdCardUrl(Views.url("idcard", p.holdIdCardPath));
        return r;
    }

    /**
     * Callers pass pageIndex straight in as a row offset: pageIndex 20 with size 10 returns the
     * 21st to 30th user.
     */
    private static GetCareAboutReulst users(List<Long> uids, int offset, int size) {
        GetCareAboutReulst r = new GetCareAboutReulst();
        r.setWyhUserBaseShowInfoList(Views.showInfos(Store.page(uids, offset, size)));
        return r;
    }

    @Override
    public GetCareAboutReulst getMyCareAboutList(int pageIndex, int pageSize) {
        long me = Call.me().id;
        List<Long> uids = new ArrayList<>();
        s().follows.newest(f -> f.uid == me).forEach(f -> uids.add(f.targetUid));
        return users(uids, pageIndex, pageSize);
    }

    @Override
    public GetCareAboutReulst getMyFansList(int pageIndex, int pageSize) {
        long me = Call.me().id;
        List<Long> uids = new ArrayList<>();
        s().follows.newest(f -> f.targetUid == me).forEach(f -> uids.add(f.uid));
        return users(uids, pageIndex, pageSize);
    }

    static void follow(long target) {
        long me = Call.me().id;
        RpcError.found(s().users.get(target), "User");
        RpcError.check(me != target, "You can't follow yourself");
        RpcError.check(!Views.follows(me, target), "Already followed");
        Store.Follow f = new Store.Follow();
        f.uid = me;
        f.targetUid = target;
        s().follows.add(f);
    }

    @Override
    public CareAboutUserResult careAboutWyhUser(long userId) {
        follow(userId);
        return new CareAboutUserResult();
    }

    @Override
    public CareAboutUserResult cancleCareAboutWyhUser(long userId) {
        long me = Call.me().id;
        RpcError.check(Views.follows(me, userId), "Not followed");
        s().follows.removeIf(f -> f.uid == me && f.targetUid == userId);
        return new CareAboutUserResult();
    }

    @Override
    public GetMyInviteLogResult getMyInviteLog(int pageIndex, int pageSize) {
        Store.User me = Call.me();
        List<Store.User> invited = s().users.newest(u -> u.inviteUid == me.id);
        List<InviteWyhUserInstallLog> logs = new ArrayList<>();
        for (Store.User u : Store.page(invited, pageIndex, pageSize)) {
            InviteWyhUserInstallLog l = new InviteWyhUserInstallLog();
            l.setId(u.id);
            l.setUid(u.id);
            l.setuInfo(Views.viewInfo(u));
            l.setInviteUid(me.id);
            l.setInviteCode(me.inviteCode);
            l.setGiveGoldNum(LoginService.INVITE_REWARD_GOLD);
            l.setCtime(u.ctime);
            logs.add(l);
        }
        GetMyInviteLogResult r = new GetMyInviteLogResult();
        r.setTotalCnt(invited.size());
        r.setInviteLogs(logs);
        return r;
    }

    @Override
    public WyhUser updateUserInfo(WyhUser wyhUser) {
        Store.User me = Call.me();
        if (wyhUser.getNickname() != null) {
            RpcError.check(!wyhUser.getNickname().trim().isEmpty(), "Please enter a nickname");
            me.nickname = wyhUser.getNickname().trim();
        }
        if (wyhUser.getHeadIconUrl() != null && !wyhUser.getHeadIconUrl().isEmpty()) {
            me.headIconUrl = wyhUser.getHeadIconUrl();
        }
        if (wyhUser.getGender() != null) {
            me.gender = wyhUser.getGender();
        }
        if (wyhUser.getJobCatId() != 0) {
            RpcError.check(s().jobCats.get(wyhUser.getJobCatId()) != null, "Please choose a job");
            me.industryId = wyhUser.getIndustryId();
            me.jobCatId = wyhUser.getJobCatId();
        }
        return Views.wyhUser(me);
    }

    @Override
    public String impeachUser(long otherUserId, String reason) {
        Store.User me = Call.me();
        RpcError.found(s().users.get(otherUserId), "User");
        Store.Impeach i = new Store.Impeach();
        i.uid = me.id;
        i.targetUid = otherUserId;
        i.reason = reason;
        s().impeachments.add(i);
        Log.info("user %d reported by user %d", otherUserId, me.id);
        return "ok";
    }

    @Override
    public AppVersionCheckResult versionCheck(AppVersionCheckRequest request) {
        AppVersionCheckResult r = new AppVersionCheckResult();
        // Echoes the version the call came with and leaves the download link empty.
        int current = Call.current().version;
        r.setUp2VerCode(current);
        r.setUp2Ver(String.valueOf(current));
        r.setUpdateType(AppVerionUpdateType.recommend);
        r.setDescr("You have the latest version.");
        r.setDownloadUrl("");
        r.setVerCtime(new Date());
        return r;
    }
}
