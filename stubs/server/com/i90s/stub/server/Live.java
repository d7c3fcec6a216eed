package com.i90s.stub.server;

import com.i90.app.model.CommonStatus;
import com.i90.app.model.wyh.live.HeraldRangeType;
import com.i90.app.model.wyh.live.LiveHerald;
import com.i90.app.model.wyh.live.LiveHeraldStatus;
import com.i90.wyh.web.dto.CancelConcernLiveHeraldResult;
import com.i90.wyh.web.dto.ConcernLiveheraldResult;
import com.i90.wyh.web.dto.CreateLiveRoomForm;
import com.i90.wyh.web.dto.CreateLiveRoomResult;
import com.i90.wyh.web.dto.ExpireLiveHeraldResult;
import com.i90.wyh.web.dto.GetConcernLiveHeraldListResult;
import com.i90.wyh.web.dto.GetLiveGiftResult;
import com.i90.wyh.web.dto.GetLiveHeraldListResult;
import com.i90.wyh.web.dto.GetLiveUserSimpleInfo;
import com.i90.wyh.web.dto.GetLiveheraldResult;
import com.i90.wyh.web.dto.GetUserGiftStatResult;
import com.i90.wyh.web.dto.LiveGiftItemData;
import com.i90.wyh.web.dto.StartLiveHeraldResult;
import com.i90.wyh.web.handler.api.LiveHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: LiveHandler. Rooms made here are the ones the live socket
 * (LiveSocket) opens; heralds announce a show and are followed by users.
 */
public class Live implements LiveHandler {

    static Store s() {
        return Views.store();
    }

    static Store.Herald herald(int id) {
        return RpcError.found(s().heralds.get(id), "Live announcement");
    }

    static Store.Room openRoom(Store.User me, String title, String logo, int heraldId) {
        RpcError.check(!me.forbidLive, "You are forbidden to go live");
        Store.Room room = s().rooms.first(r -> r.uid == me.id && !r.closed);
        if (room == null) {
            room = new Store.Room();
            room.uid = me.id;
            s().rooms.add(room);
        }
        room.title = title == null ? "" : title;
        room.logo = logo == null || logo.isEmpty() ? me.headIconUrl : logo;
        room.heraldId = heraldId;
        if (heraldId != 0) {
            herald(heraldId).roomId = room.id;
        }
        return room;
    }

    @Override
    public CreateLiveRoomResult createLiveRoom(CreateLiveRoomForm form) {
        Store.User me = Call.me();
        boolean previous = s().rooms.first(r -> r.uid == me.id && !r.closed) != null;
        Store.Room room = openRoom(me, form.getTitle(), form.getRoomLogo(), form.getLiveheraldId());
        CreateLiveRoomResult r = new CreateLiveRoomResult();
        r.setRoomId(room.id);
        r.setHostUinfo(Views.showInfo(me));
        r.setUsePreviousRoom(previous);
        return r;
    }

    @Override
    public StartLiveHeraldResult startLiveHerald(int liveHeraldId) {
        Store.User me = Call.me();
        Store.Herald h = herald(liveHeraldId);
        RpcError.check(h.uid == me.id, "Not your live announcement");
        Store.Room room = openRoom(me, h.title, h.coverPath, liveHeraldId);
        StartLiveHeraldResult r = new StartLiveHeraldResult();
        r.setRoomId(room.id);
        return r;
    }

    @Override
    public ExpireLiveHeraldResult expireLiveHerald(int liveHeraldId) {
        Store.Herald h = herald(liveHeraldId);
        RpcError.check(h.uid == Call.me().id, "Not your live announcement");
        s().heralds.remove(liveHeraldId);
        ExpireLiveHeraldResult r = new ExpireLiveHeraldResult();
        r.setLiveHeraldId(liveHeraldId);
        return r;
    }

    @Override
    public void watchLiveShare(long liveId, int type) {
        Store.Room room = s().rooms.get(liveId);
        if (room != null) {
            room.shareCnt++;
        }
    }

    static LiveHeraldStatus status(Store.Herald h) {
        Store.Room room = s().rooms.get(h.roomId);
        if (room == null) {
            return LiveHeraldStatus.NOSTART;
        }
        return room.closed ? LiveHeraldStatus.OVER : LiveHeraldStatus.ON;
    }

    static LiveHerald liveHerald(Store.Herald h) {
        LiveHerald l = new LiveHerald();
        l.setId((int) h.id);
        l.setUid(h.uid);
        l.setuInfo(Views.viewInfo(h.uid));
        l.setTitle(h.title);
        l.setCoverPath(h.coverPath);
        l.setCoverPathUrl(Views.url(Views.IMG_BUCKET, h.coverPath));
        l.setDescr(h.descr);
        l.setLiveTime(h.liveTime != null ? h.liveTime : new Date(h.ctime.getTime() + 86400000L));
        l.setHeraldRange(HeraldRangeType.UNKNOW);
        l.setLiveStatus(status(h));
        l.setStatus(CommonStatus.OPEN);
        l.setLiveRoomId(h.roomId);
        l.setTagList(Views.tags(h.tagIds));
        l.setCtime(h.ctime);
        return l;
    }

    static List<LiveHerald> heralds(List<Store.Herald> rows) {
        List<LiveHerald> list = new ArrayList<>();
        for (Store.Herald h : rows) {
            list.add(liveHerald(h));
        }
        return list;
    }

    @Override
    public GetLiveHeraldListResult getLiveHeraldList(long liveUserId, int page, int pageSize) {
        GetLiveHeraldListResult r = new GetLiveHeraldListResult();
        r.setLiveHeraldList(heralds(Store.page(s().heralds.newest(h -> h.uid == liveUserId), page, pageSize)));
        return r;
    }

    @Override
    public GetConcernLiveHeraldListResult getConcernLiveHeraldList(long operUserId, int page, int pageSize) {
        GetConcernLiveHeraldListResult r = new GetConcernLiveHeraldListResult();
        r.setConcernLiveHeraldList(heralds(Store.page(s().heralds.newest(h -> h.fans.contains(operUserId)), page, pageSize)));
        return r;
    }

    @Override
    public ConcernLiveheraldResult concernLiveherald(int liveHeraldId) {
        Store.User me = Call.me();
        Store.Herald h = herald(liveHeraldId);
        RpcError.check(!h.fans.contains(me.id), "Already followed");
        h.fans.add(me.id);
        ConcernLiveheraldResult r = new ConcernLiveheraldResult();
        r.setLiveheraldId(liveHeraldId);
        r.setConcernCnt(h.fans.size());
        return r;
    }

    @Override
    public CancelConcernLiveHeraldResult cancelConcernLiveHerald(int liveHeraldId) {
        Store.User me = Call.me();
        Store.Herald h = herald(liveHeraldId);
        RpcError.check(h.fans.remove(Long.valueOf(me.id)), "Not followed");
        CancelConcernLiveHeraldResult r = new CancelConcernLiveHeraldResult();
        r.setLiveHeraldId(liveHeraldId);
        r.setConcernCnt(h.fans.size());
        return r;
    }

    static int stock(long uid, long itemId) {
        Store.GiftStock g = s().giftStocks.first(x -> x.uid == uid && x.itemId == itemId);
        return g == null ? 0 : g.count;
    }

    @Override
    public GetLiveGiftResult getLiveGiftList() {
        Store.User u = Call.user();
        List<LiveGiftItemData> list = new ArrayList<>();
        for (Store.Item i : s().items.where(i -> "GIFT".equals(i.kind))) {
            LiveGiftItemData d = new LiveGiftItemData();
            d.setItem(Shop.item(i));
            d.setGiftCnt(u == null ? 0 : stock(u.id, i.id));
            list.add(d);
        }
        GetLiveGiftResult r = new GetLiveGiftResult();
        r.setGifts(list);
        r.setGold(u == null ? 0 : u.gold);
        return r;
    }

    /** The app sends (room id, user id). */
    @Override
    public GetLiveUserSimpleInfo getLiveUserSimpleInfo(long roomId, long userId) {
        GetLiveUserSimpleInfo r = new GetLiveUserSimpleInfo();
        r.setUinfo(Views.showInfo(RpcError.found(s().users.get(userId), "User")));
        return r;
    }

    @Override
    public boolean isLiveHeraldStarted(int liveHeraldId) {
        Store.Room room = s().rooms.get(herald(liveHeraldId).roomId);
        return room != null && room.live && !room.closed;
    }

    @Override
    public GetLiveheraldResult getLiveHerald(int liveHeraldId) {
        Store.Herald h = herald(liveHeraldId);
        GetLiveheraldResult r = new GetLiveheraldResult();
        r.setLiveHerald(liveHerald(h));
        r.setLiveheraldTags(Views.tags(h.tagIds));
        r.setConcernCnt(h.fans.size());
        r.setServerTm(new Date());
        r.setConcern(h.fans.contains(Call.uid()));
        return r;
    }

    @Override
    public GetUserGiftStatResult getUserGiftStat() {
        Store.User me = Call.me();
        Map<Integer, Integer> map = new LinkedHashMap<>();
        for (Store.GiftStock g : s().giftStocks.where(x -> x.uid == me.id && x.count > 0)) {
            map.put(g.itemId, g.count);
        }
        GetUserGiftStatResult r = new GetUserGiftStatResult();
        r.setUserGiftMap(map);
        r.setLeftGold(me.gold);
        return r;
    }
}
