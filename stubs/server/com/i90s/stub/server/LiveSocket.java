package com.i90s.stub.server;

import com.i90.android.socket.SocketConnectorConfig;
import com.i90.android.socket.codec.AnnotationMessageIdReader;
import com.i90.android.socket.codec.Header;
import com.i90.android.socket.codec.IoMessageDecoder;
import com.i90.android.socket.codec.IoMessageEncoder;
import com.i90.android.socket.codec.JsonMessageSerializer;
import com.i90.android.socket.codec.MessageClassScanner;
import com.i90.android.socket.filter.IoMessageKeepAliveFilter;
import com.i90.app.model.annotation.MessageEntity;
import com.i90.wyh.socket.message.AdminOperation;
import com.i90.wyh.socket.message.C2SCancleMuteRequest;
import com.i90.wyh.socket.message.C2SCreateLiveRoomRequest;
import com.i90.wyh.socket.message.C2SEnterLiveRoomRequest;
import com.i90.wyh.socket.message.C2SForbidLiveHostRequest;
import com.i90.wyh.socket.message.C2SGetAudienceRequest;
import com.i90.wyh.socket.message.C2SHostCloseLiveRoomRequest;
import com.i90.wyh.socket.message.C2SHostConnectLiveStreamMsg;
import com.i90.wyh.socket.message.C2SHostKeepaliveMsg;
import com.i90.wyh.socket.message.C2SHostSwitchBackendMsg;
import com.i90.wyh.socket.message.C2SMuteRequest;
import com.i90.wyh.socket.message.C2SSendGiftRequest;
import com.i90.wyh.socket.message.C2SSendLiveChatMsg;
import com.i90.wyh.socket.message.C2SShareLiveRoomRequest;
import com.i90.wyh.socket.message.ChatMsgContentType;
import com.i90.wyh.socket.message.ErrorMessage;
import com.i90.wyh.socket.message.LiveAuthData;
import com.i90.wyh.socket.message.LiveGiftInfo;
import com.i90.wyh.socket.message.LiveRoomInfo;
import com.i90.wyh.socket.message.S2CCancleMuteResponse;
import com.i90.wyh.socket.message.S2CCreateLiveRoomResponse;
import com.i90.wyh.socket.message.S2CEnterLiveRoomMsg;
import com.i90.wyh.socket.message.S2CEnterLiveRoomResponse;
import com.i90.wyh.socket.message.S2CForbidLiveHostResponse;
import com.i90.wyh.socket.message.S2CGetAudienceResponse;
import com.i90.wyh.socket.message.S2CHostCloseLiveRoomResponse;
import com.i90.wyh.socket.message.S2CHostLeaveRoomMsg;
import com.i90.wyh.socket.message.S2CHostStateChanged;
import com.i90.wyh.socket.message.S2CLeaveLiveRoomMsg;
import com.i90.wyh.socket.message.S2CLiveChatMsg;
import com.i90.wyh.socket.message.S2CLiveRoomClosedMsg;
import com.i90.wyh.socket.message.S2CLiveRoomReceiveGiftMsg;
import com.i90.wyh.socket.message.S2CLiveRoomStartMsg;
import com.i90.wyh.socket.message.S2CMuteAudienceMsg;
import com.i90.wyh.socket.message.S2CMuteHostResponse;
import com.i90.wyh.socket.message.S2CSendGiftResponse;
import com.i90.wyh.socket.message.S2CShareLiveRoomMsg;
import com.i90.wyh.socket.message.S2CShareLiveRoomResponse;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * Stand-in for the app's backend: the live-room socket, on Mina with the app's own codec and
 * keep-alive filter (big-endian frames, JSON bodies, ping id 1 / pong id 2). It serves the rooms
 * that LiveHandler made: the host creates, goes live, chats, mutes and closes; the audience
 * enters, chats, sends gifts (free stock first, then gold), shares and leaves; an admin can
 * forbid a host. Media streams are outside: the stream and play URLs name an RTMP server.
 */
public class LiveSocket extends IoHandlerAdapter {
    /** Error codes the app treats specially: 3012 ends the host page, 3004 offers a recharge. */
    static final int HOST_REFUSED = 3012;
    static final int NO_GOLD = 3004;
    static final int REFUSED = 1001;
    /** Energy the host gets for a free gift (a bought one gives the config's energy per gold). */
    static final int FREE_GIFT_ENERGY = 1;
    static final long HOST_GONE_CLOSE_SECONDS = 120;

    private static final String UID = "uid";
    private static final String ROOM = "room";
    private static final String HOST = "host";

    public static final Set<Class<?>> MESSAGE_CLASSES = new HashSet<>(Arrays.asList(
            ErrorMessage.class, S2CLiveChatMsg.class, S2CLiveRoomClosedMsg.class, S2CLiveRoomReceiveGiftMsg.class,
            S2CLiveRoomStartMsg.class, S2CCreateLiveRoomResponse.class, S2CEnterLiveRoomMsg.class, S2CEnterLiveRoomResponse.class,
            S2CGetAudienceResponse.class, S2CHostCloseLiveRoomResponse.class, S2CHostLeaveRoomMsg.class, S2CLeaveLiveRoomMsg.class,
            S2CSendGiftResponse.class, S2CShareLiveRoomMsg.class, S2CShareLiveRoomResponse.class, S2CMuteAudienceMsg.class,
            S2CForbidLiveHostResponse.class, S2CHostStateChanged.class, S2CMuteHostResponse.class, S2CCancleMuteResponse.class,
            C2SCancleMuteRequest.class, C2SSendLiveChatMsg.class, C2SHostConnectLiveStreamMsg.class, C2SEnterLiveRoomRequest.class,
            C2SSendGiftRequest.class, C2SShareLiveRoomRequest.class, C2SCreateLiveRoomRequest.class, C2SGetAudienceRequest.class,
            C2SHostCloseLiveRoomRequest.class, C2SHostKeepaliveMsg.class, C2SHostSwitchBackendMsg.class, C2SForbidLiveHostRequest.class,
            C2SMuteRequest.class));

    /** The sessions of one open room. */
    static final class RoomState {
        IoSession host;
        final Map<Long, IoSession> audience = new LinkedHashMap<>();
        final Set<Long> seen = new HashSet<>();
        long guests;
        Date lastKeepalive;
    }

    private final Store store;
    private final int port;
    private final Map<Long, RoomState> rooms = new HashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private NioSocketAcceptor acceptor;

    public LiveSocket(Store store, int port) {
        this.store = store;
        this.port = port;
    }

    public void start() throws Exception {
        Header header = new SocketConnectorConfig().getHeader();
        MessageClassScanner scanner = new MessageClassScanner() {
            @Override
            protected Set<Class<?>> getClasses(String pack) {
                return MESSAGE_CLASSES;
            }
        };
        scanner.setAnnotationClass(MessageEntity.class);
        scanner.setPackages("com.i90.wyh.socket.message");
        scanner.afterPropertiesSet();
        AnnotationMessageIdReader ids = new AnnotationMessageIdReader();
        ids.setMessageClassScanner(scanner);
        ids.afterPropertiesSet();
        JsonMessageSerializer serializer = new JsonMessageSerializer();
        serializer.setMessageIdReader(ids);
        IoMessageEncoder encoder = new IoMessageEncoder();
        encoder.setByteOrder(java.nio.ByteOrder.BIG_ENDIAN);
        encoder.setRequireHeader(header);
        encoder.setMessageSerializer(serializer);
        IoMessageDecoder decoder = new IoMessageDecoder();
        decoder.setByteOrder(java.nio.ByteOrder.BIG_ENDIAN);
        decoder.setRequireHeader(header);
        decoder.setMessageSerializer(serializer);
        IoMessageKeepAliveFilter keepAlive = new IoMessageKeepAliveFilter();
        keepAlive.setForwardEvent(false);
        keepAlive.setRequestInterval(30);
        keepAlive.setRequestTimeout(15);
        keepAlive.setHeader(header);
        keepAlive.setByteOrder(java.nio.ByteOrder.BIG_ENDIAN);
        keepAlive.afterPropertiesSet();
        acceptor = new NioSocketAcceptor();
        acceptor.getSessionConfig().setTcpNoDelay(true);
        acceptor.getFilterChain().addLast("keepAliveFilter", keepAlive);
        acceptor.getFilterChain().addLast("codecFilter", new ProtocolCodecFilter(encoder, decoder));
        acceptor.setHandler(this);
        acceptor.bind(new InetSocketAddress(StubServer.HOST, port));
    }

    public void stop() {
        if (acceptor != null) {
            acceptor.unbind();
            acceptor.dispose();
        }
        timer.shutdownNow();
    }

    // ---- helpers ----

    static ErrorMessage error(int code, String message) {
        ErrorMessage e = new ErrorMessage();
        e.setCode(code);
        e.setMessage(message);
        return e;
    }

    private static long uidOf(IoSession session) {
        Object uid = session.getAttribute(UID);
        return uid == null ? -1 : (Long) uid;
    }

    private static Call call(Store store, Store.User u) {
        return new Call(store, u == null ? null : u.token, null, null);
    }

    private WyhUserBaseShowInfo uinfo(long uid) {
        Store.User u = store.users.get(uid);
        if (u == null) {
            WyhUserBaseShowInfo guest = new WyhUserBaseShowInfo();
            guest.setId(uid);
            guest.setNickname("Guest");
            guest.setHeadIconUrl("");
            return guest;
        }
        return Views.showInfo(u);
    }

    private int online(RoomState st) {
        return st.audience.size();
    }

    private LiveRoomInfo roomInfo(Store.Room room, RoomState st) {
        LiveRoomInfo i = new LiveRoomInfo();
        i.setHostUinfo(uinfo(room.uid));
        i.setOnlineCnt(st == null ? 0 : online(st));
        i.setRoomId(room.id);
        i.setLogo(room.logo);
        return i;
    }

    static String streamUrl(long roomId) {
        return "rtmp://" + StubServer.HOST + ":1935/live/" + roomId;
    }

    private void toAudience(RoomState st, Object message) {
        for (IoSession s : st.audience.values()) {
            s.write(message);
        }
    }

    private void toAll(RoomState st, Object message) {
        if (st.host != null) {
            st.host.write(message);
        }
        toAudience(st, message);
    }

    /** The open room of a message and its state; refuses with 40001 if there is none. */
    private Store.Room room(IoSession session, long roomId) {
        Store.Room room = store.rooms.get(roomId);
        if (room == null || room.closed || !rooms.containsKey(roomId)) {
            session.write(error(REFUSED, "The live show has ended"));
            return null;
        }
        return room;
    }

    // ---- events ----

    @Override
    public void messageReceived(IoSession session, Object message) {
        Object body = ((com.i90.android.socket.codec.IoMessage) message).getBodyMessage();
        if (body == null) {
            return;
        }
        synchronized (store) {
            Store.User u = store.users.get(uidOf(session));
            Call.CURRENT.set(call(store, u));
            try {
                Log.info("socket %s <- %s %s", session.getId(), body.getClass().getSimpleName(), Rpc.json(body));
                dispatch(session, body);
            } catch (RuntimeException e) {
                Log.error(e, "socket message %s", body.getClass().getSimpleName());
                session.write(error(REFUSED, "server error: " + e));
            } finally {
                Call.CURRENT.remove();
            }
        }
    }

    private void dispatch(IoSession session, Object m) {
        if (m instanceof C2SCreateLiveRoomRequest) {
            create(session, (C2SCreateLiveRoomRequest) m);
        } else if (m instanceof C2SEnterLiveRoomRequest) {
            enter(session, (C2SEnterLiveRoomRequest) m);
        } else if (m instanceof C2SHostConnectLiveStreamMsg) {
            streamConnected(session, ((C2SHostConnectLiveStreamMsg) m).getRoomId());
        } else if (m instanceof C2SSendLiveChatMsg) {
            chat(session, (C2SSendLiveChatMsg) m);
        } else if (m instanceof C2SGetAudienceRequest) {
            audience(session, (C2SGetAudienceRequest) m);
        } else if (m instanceof C2SHostCloseLiveRoomRequest) {
            hostClose(session, ((C2SHostCloseLiveRoomRequest) m).getRoomId());
        } else if (m instanceof C2SSendGiftRequest) {
            gift(session, (C2SSendGiftRequest) m);
        } else if (m instanceof C2SShareLiveRoomRequest) {
            share(session, ((C2SShareLiveRoomRequest) m).getRoomId());
        } else if (m instanceof C2SHostSwitchBackendMsg) {
            hostAway(session, ((C2SHostSwitchBackendMsg) m).getRoomId());
        } else if (m instanceof C2SMuteRequest) {
            mute(session, (C2SMuteRequest) m);
        } else if (m instanceof C2SHostKeepaliveMsg) {
            RoomState st = rooms.get(((C2SHostKeepaliveMsg) m).getRoomId());
            if (st != null && st.host == session) {
                st.lastKeepalive = new Date();
            }
        } else if (m instanceof C2SForbidLiveHostRequest) {
            forbid(session, ((C2SForbidLiveHostRequest) m).getRoomId());
        } else if (m instanceof C2SCancleMuteRequest) {
            unmute(session);
        }
    }

    private Store.User auth(LiveAuthData auth) {
        if (auth == null || auth.getLiveToken() == null) {
            return null;
        }
        Store.User u = store.users.get(auth.getUid());
        return u != null && auth.getLiveToken().equals(u.token) ? u : null;
    }

    private void create(IoSession session, C2SCreateLiveRoomRequest req) {
        Store.User u = auth(req.getAuthData());
        Store.Room room = store.rooms.get(req.getRoomId());
        if (u == null) {
            session.write(error(HOST_REFUSED, "Please log in again"));
            return;
        }
        if (room == null || room.uid != u.id || room.closed) {
            session.write(error(HOST_REFUSED, "This live room is not open"));
            return;
        }
        if (u.forbidLive) {
            session.write(error(HOST_REFUSED, "You are forbidden to go live"));
            return;
        }
        Call.CURRENT.set(call(store, u));
        session.setAttribute(UID, u.id);
        session.setAttribute(ROOM, room.id);
        session.setAttribute(HOST, Boolean.TRUE);
        RoomState st = rooms.computeIfAbsent(room.id, k -> new RoomState());
        st.host = session;
        if (room.startTm == null) {
            room.startTm = new Date();
        }
        S2CCreateLiveRoomResponse r = new S2CCreateLiveRoomResponse();
        r.setRoomInfo(roomInfo(room, st));
        r.setStreamUrl(streamUrl(room.id));
        r.setHostUid(u.id);
        session.write(r);
    }

    private void enter(IoSession session, C2SEnterLiveRoomRequest req) {
        Store.User u = auth(req.getAuthData());
        Store.Room room = store.rooms.get(req.getRoomId());
        if (room == null) {
            session.write(error(REFUSED, "This live room does not exist"));
            return;
        }
        Call.CURRENT.set(call(store, u));
        long uid = u != null ? u.id : -(++rooms.computeIfAbsent(0L, k -> new RoomState()).guests);
        session.setAttribute(UID, uid);
        session.setAttribute(ROOM, room.id);
        if (room.closed) {
            session.write(closedMsg(room, null, false, u));
            return;
        }
        RoomState st = rooms.computeIfAbsent(room.id, k -> new RoomState());
        IoSession old = st.audience.put(uid, session);
        if (st.seen.add(uid)) {
            room.userCnt++;
        }
        S2CEnterLiveRoomResponse r = new S2CEnterLiveRoomResponse();
        r.setUid(uid);
        r.setRoomInfo(roomInfo(room, st));
        r.setPlayUrl(room.live ? streamUrl(room.id) : "");
        r.setConcern(u != null && Views.follows(u.id, room.uid));
        r.setAdminOpers(u != null && u.admin ? Collections.singletonList(AdminOperation.FORBID_LIVE) : new ArrayList<>());
        session.write(r);
        if (old == null || old == session) {
            S2CEnterLiveRoomMsg msg = new S2CEnterLiveRoomMsg();
            msg.setRoomId(room.id);
            msg.setUinfo(uinfo(uid));
            msg.setOnlineCnt(online(st));
            toAll(st, msg);
        }
    }

    private boolean isHost(IoSession session, long roomId) {
        RoomState st = rooms.get(roomId);
        return st != null && st.host == session;
    }

    private void streamConnected(IoSession session, long roomId) {
        Store.Room room = room(session, roomId);
        if (room == null || !isHost(session, roomId)) {
            return;
        }
        room.live = true;
        RoomState st = rooms.get(roomId);
        S2CLiveRoomStartMsg m = new S2CLiveRoomStartMsg();
        m.setPlayUrl(streamUrl(roomId));
        m.setOnlineCnt(online(st));
        toAll(st, m);
    }

    private void chat(IoSession session, C2SSendLiveChatMsg req) {
        Store.Room room = room(session, req.getRoomId());
        if (room == null) {
            return;
        }
        long uid = uidOf(session);
        if (uid < 0 || store.users.get(uid) == null) {
            session.write(error(REFUSED, "Please log in to chat"));
            return;
        }
        if (room.muted.contains(uid)) {
            session.write(error(REFUSED, "You are muted in this room"));
            return;
        }
        if (req.getMsg() == null || req.getMsg().trim().isEmpty()) {
            return;
        }
        S2CLiveChatMsg m = new S2CLiveChatMsg();
        m.setUinfo(uinfo(uid));
        m.setRoomId(room.id);
        m.setMsg(req.getMsg().trim());
        m.setMsgType(ChatMsgContentType.CHAT);
        toAll(rooms.get(room.id), m);
    }

    private void audience(IoSession session, C2SGetAudienceRequest req) {
        RoomState st = rooms.get(req.getRoomId());
        List<WyhUserBaseShowInfo> list = new ArrayList<>();
        if (st != null) {
            for (long uid : Store.page(new ArrayList<>(st.audience.keySet()), req.getStart(), req.getRows())) {
                list.add(uinfo(uid));
            }
        }
        S2CGetAudienceResponse r = new S2CGetAudienceResponse();
        r.setAudiences(list);
        session.write(r);
    }

    private S2CLiveRoomClosedMsg closedMsg(Store.Room room, RoomState st, boolean forbidden, Store.User viewer) {
        S2CLiveRoomClosedMsg m = new S2CLiveRoomClosedMsg();
        m.setRoomInfo(roomInfo(room, st));
        long start = room.startTm == null ? room.ctime.getTime() : room.startTm.getTime();
        m.setDuration((int) ((System.currentTimeMillis() - start) / 1000));
        m.setEnergy(room.energy);
        m.setUserCnt(room.userCnt);
        m.setForbidden(forbidden);
        boolean host = viewer != null && viewer.id == room.uid;
        m.setConcern(viewer != null && !host && Views.follows(viewer.id, room.uid));
        m.setIgnoreConcern(viewer == null || host);
        m.setMsg(forbidden ? "This live show was stopped by an administrator" : "The live show has ended");
        return m;
    }

    /** Closes a room and tells everyone in it; the sockets stay open (the app closes them). */
    private void close(Store.Room room, boolean forbidden) {
        room.closed = true;
        room.live = false;
        RoomState st = rooms.remove(room.id);
        if (st == null) {
            return;
        }
        if (st.host != null) {
            st.host.write(closedMsg(room, st, forbidden, store.users.get(room.uid)));
        }
        for (Map.Entry<Long, IoSession> e : st.audience.entrySet()) {
            e.getValue().write(closedMsg(room, st, forbidden, store.users.get(e.getKey())));
        }
        Log.info("live room %d closed (%s)", room.id, forbidden ? "forbidden" : "by host");
    }

    private void hostClose(IoSession session, long roomId) {
        Store.Room room = room(session, roomId);
        if (room == null) {
            return;
        }
        if (!isHost(session, roomId)) {
            session.write(error(REFUSED, "Only the host can close the room"));
            return;
        }
        session.write(new S2CHostCloseLiveRoomResponse());
        close(room, false);
    }

    private void gift(IoSession session, C2SSendGiftRequest req) {
        Store.Room room = room(session, req.getRoomId());
        if (room == null) {
            return;
        }
        Store.User u = store.users.get(uidOf(session));
        LiveGiftInfo g = req.getGift();
        Store.Item item = g == null ? null : store.items.get(g.getId());
        if (u == null) {
            session.write(error(REFUSED, "Please log in to send gifts"));
            return;
        }
        if (item == null || !"GIFT".equals(item.kind)) {
            session.write(error(REFUSED, "Unknown gift"));
            return;
        }
        int num = Math.max(1, g.getNum());
        Store.GiftStock stock = store.giftStocks.first(x -> x.uid == u.id && x.itemId == item.id && x.count >= num);
        boolean consume = stock != null;
        int energy;
        if (consume) {
            stock.count -= num;
            energy = FREE_GIFT_ENERGY * num;
        } else {
            long cost = (long) Math.ceil(item.price * num);
            if (u.gold < cost) {
                session.write(error(NO_GOLD, "Not enough gold, please recharge"));
                return;
            }
            u.gold -= cost;
            Wallet.log(u.id, "PAY", cost, "Gift " + item.name + " x" + num + " in live room " + room.id);
            energy = (int) Math.max(FREE_GIFT_ENERGY, cost * LoginService.GOLD_TO_ENERGY);
        }
        Store.User host = store.users.get(room.uid);
        host.energy += energy;
        host.totalEnergy += energy;
        room.energy += energy;
        LiveGiftInfo info = new LiveGiftInfo();
        info.setId((int) item.id);
        info.setName(item.name);
        info.setPicPath(item.picPath);
        info.setNum(num);
        S2CSendGiftResponse r = new S2CSendGiftResponse();
        r.setLeftGold(u.gold);
        r.setConsumeGift(consume);
        if (consume) {
            // the sender's dialog shows the gift's num as the free ones left
            LiveGiftInfo left = new LiveGiftInfo();
            left.setId(info.getId());
            left.setName(info.getName());
            left.setPicPath(info.getPicPath());
            left.setNum(stock.count);
            r.setGift(left);
        } else {
            r.setGift(info);
        }
        session.write(r);
        RoomState st = rooms.get(room.id);
        S2CLiveRoomReceiveGiftMsg m = new S2CLiveRoomReceiveGiftMsg();
        m.setRoomId(room.id);
        m.setGift(info);
        m.setSendUinfo(uinfo(u.id));
        m.setHostEnergy(room.energy);
        toAll(st, m);
        S2CHostStateChanged changed = new S2CHostStateChanged();
        changed.setEnergy((int) host.energy);
        toAll(st, changed);
    }

    private void share(IoSession session, long roomId) {
        Store.Room room = room(session, roomId);
        if (room == null) {
            return;
        }
        room.shareCnt++;
        session.write(new S2CShareLiveRoomResponse());
        long uid = uidOf(session);
        WyhUserBaseShowInfo who = uinfo(uid);
        S2CShareLiveRoomMsg m = new S2CShareLiveRoomMsg();
        m.setUinfo(who);
        m.setMsg(who.getNickname() + " shared the live show");
        toAll(rooms.get(roomId), m);
    }

    private void hostAway(IoSession session, long roomId) {
        Store.Room room = store.rooms.get(roomId);
        RoomState st = rooms.get(roomId);
        if (room == null || st == null || (session != null && st.host != session)) {
            return;
        }
        S2CHostLeaveRoomMsg m = new S2CHostLeaveRoomMsg();
        m.setLogo(room.logo);
        toAudience(st, m);
    }

    private void mute(IoSession session, C2SMuteRequest req) {
        Store.Room room = room(session, req.getRoomId());
        if (room == null) {
            return;
        }
        if (!isHost(session, room.id)) {
            session.write(error(REFUSED, "Only the host can mute"));
            return;
        }
        if (!room.muted.contains(req.getUid())) {
            room.muted.add(req.getUid());
        }
        WyhUserBaseShowInfo who = uinfo(req.getUid());
        S2CMuteHostResponse r = new S2CMuteHostResponse();
        r.setRoomId(room.id);
        r.setUinfo(who);
        session.write(r);
        S2CMuteAudienceMsg m = new S2CMuteAudienceMsg();
        m.setRoomId(room.id);
        m.setuInfo(who);
        m.setMsg(who.getNickname() + " was muted by the host");
        toAll(rooms.get(room.id), m);
    }

    private void unmute(IoSession session) {
        Object roomId = session.getAttribute(ROOM);
        Store.Room room = roomId == null ? null : store.rooms.get((Long) roomId);
        if (room == null || !isHost(session, room.id)) {
            return;
        }
        room.muted.clear();
        S2CCancleMuteResponse r = new S2CCancleMuteResponse();
        r.setRoomId(room.id);
        session.write(r);
    }

    private void forbid(IoSession session, long roomId) {
        Store.Room room = room(session, roomId);
        if (room == null) {
            return;
        }
        Store.User u = store.users.get(uidOf(session));
        if (u == null || !u.admin) {
            session.write(error(REFUSED, "Only an administrator can do this"));
            return;
        }
        store.users.get(room.uid).forbidLive = true;
        S2CForbidLiveHostResponse r = new S2CForbidLiveHostResponse();
        r.setHostUid(room.uid);
        session.write(r);
        close(room, true);
    }

    @Override
    public void sessionClosed(IoSession session) {
        Object roomId = session.getAttribute(ROOM);
        if (roomId == null) {
            return;
        }
        synchronized (store) {
            RoomState st = rooms.get((Long) roomId);
            if (st == null) {
                return;
            }
            Call.CURRENT.set(call(store, null));
            long uid = uidOf(session);
            if (st.host == session) {
                st.host = null;
                hostAway(null, (Long) roomId);
                timer.schedule(() -> hostGone((Long) roomId), HOST_GONE_CLOSE_SECONDS, TimeUnit.SECONDS);
            } else if (st.audience.get(uid) == session) {
                st.audience.remove(uid);
                S2CLeaveLiveRoomMsg m = new S2CLeaveLiveRoomMsg();
                m.setUinfo(uinfo(uid));
                m.setOnlineCnt(online(st));
                toAll(st, m);
            }
            Call.CURRENT.remove();
        }
    }

    /** Closes a room whose host did not come back. */
    private void hostGone(long roomId) {
        synchronized (store) {
            RoomState st = rooms.get(roomId);
            Store.Room room = store.rooms.get(roomId);
            if (st != null && st.host == null && room != null && !room.closed) {
                Call.CURRENT.set(call(store, null));
                close(room, false);
                Call.CURRENT.remove();
            }
        }
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        Log.info("socket %s: %s", session.getId(), cause);
    }
}
