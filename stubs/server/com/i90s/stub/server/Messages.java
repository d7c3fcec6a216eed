package com.i90s.stub.server;

import com.i90.app.model.wyhmedia.Message;
import com.i90.app.model.wyhmedia.MessageType;
import com.i90.wyh.web.dto.GetAboutmeForumReplyResult;
import com.i90.wyh.web.dto.GetMessageCountResult;
import com.i90.wyh.web.dto.GetMessageResult;
import com.i90.wyh.web.dto.GetWorkUnionMessageResult;
import com.i90.wyh.web.handler.api.MessageHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: MessageHandler. Messages with uid 0 go to everyone; counts are
 * of the last 24 hours.
 */
public class Messages implements MessageHandler {

    static Store s() {
        return Views.store();
    }

    /** Sends a message to one user (uid) or everyone (0). */
    static void send(long uid, String kind, long sendUid, String msg, com.i90.app.model.WyhContentType type, String param, String value) {
        Store.Msg m = new Store.Msg();
        m.uid = uid;
        m.kind = kind;
        m.sendUid = sendUid;
        m.msg = msg;
        m.contentType = type;
        if (param != null) {
            m.params = new HashMap<>();
            m.params.put(param, value);
        }
        s().messages.add(m);
    }

    private static List<Store.Msg> mine(long uid, String kind) {
        return s().messages.newest(m -> kind.equals(m.kind) && (m.uid == 0 || m.uid == uid));
    }

    static long recent(long uid) {
        Date day = new Date(System.currentTimeMillis() - 86400000L);
        return s().messages.count(m -> (m.uid == 0 || m.uid == uid) && m.ctime.after(day));
    }

    private static List<Message> messages(List<Store.Msg> rows) {
        List<Message> list = new ArrayList<>();
        for (Store.Msg m : rows) {
            Message x = new Message();
            x.setId(m.id);
            x.setUid(m.uid);
            x.setSendUid(m.sendUid);
            // the app shows every message with its sender's avatar; the system sends with the app's logo
            x.setSendUserInfo(Views.viewInfo(m.sendUid));
            if (m.sendUid == 0) {
                x.getSendUserInfo().setHeadIconUrl("seed/logo.png");
            }
            x.setMessageType("ACTIVITY".equals(m.kind) ? MessageType.activity
                    : "WORKUNION".equals(m.kind) ? MessageType.workUnion : MessageType.sys);
            x.setContentType(m.contentType);
            x.setMsg(m.msg);
            Map<String, String> params = m.params == null ? new HashMap<>() : new HashMap<>(m.params);
            String url = params.get("url");
            if (url != null && url.startsWith("/")) {
                params.put("url", Views.httpBase + url);
            }
            x.setContentParam(params);
            x.setCtime(m.ctime);
            list.add(x);
        }
        return list;
    }

    @Override
    public GetMessageResult getSysMessages(int page, int pageSize) {
        GetMessageResult r = new GetMessageResult();
        r.setMessageList(messages(Store.page(mine(Call.me().id, "SYS"), page, pageSize)));
        return r;
    }

    @Override
    public GetMessageResult getActivityMessages(int page, int pageSize) {
        GetMessageResult r = new GetMessageResult();
        r.setMessageList(messages(Store.page(mine(Call.me().id, "ACTIVITY"), page, pageSize)));
        return r;
    }

    /** The app sends its own user id first. */
    @Override
    public GetWorkUnionMessageResult getWorkUnionMessages(long userId, int page, int pageSize) {
        GetWorkUnionMessageResult r = new GetWorkUnionMessageResult();
        r.setMessageList(messages(Store.page(mine(Call.me().id, "WORKUNION"), page, pageSize)));
        return r;
    }

    private static List<Store.Reply> aboutMe(long me) {
        return s().replies.newest(r -> r.uid != me && ("like".equals(r.type) || r.ruid == me || r.ruid == 0)
                && (r.ruid == me || isMine(r.videoId, me)));
    }

    private static boolean isMine(long videoId, long me) {
        Store.Video v = s().videos.get(videoId);
        return v != null && v.uid == me;
    }

    @Override
    public GetMessageCountResult getMessageCountInfo() {
        long me = Call.me().id;
        Date day = new Date(System.currentTimeMillis() - 86400000L);
        GetMessageCountResult r = new GetMessageCountResult();
        r.setSysMessageCount(mine(me, "SYS").stream().filter(m -> m.ctime.after(day)).count());
        r.setActivityMessageCount(mine(me, "ACTIVITY").stream().filter(m -> m.ctime.after(day)).count());
        r.setWorkUnionMessageCount(mine(me, "WORKUNION").stream().filter(m -> m.ctime.after(day)).count());
        r.setAboutmeMessageCount(aboutMe(me).stream().filter(m -> m.ctime.after(day)).count());
        return r;
    }

    @Override
    public GetAboutmeForumReplyResult getAboutmeForumReply(int page, int pageSize) {
        GetAboutmeForumReplyResult r = new GetAboutmeForumReplyResult();
        r.setVideoReplyList(VideoService.replies(Store.page(aboutMe(Call.me().id), page, pageSize)));
        return r;
    }
}
