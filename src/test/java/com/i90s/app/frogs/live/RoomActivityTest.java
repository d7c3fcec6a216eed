/*
 * Robolectric tests for RoomActivity, the viewer side of a live room, run against a StubServer
 * shared by the class. watch closes every open room in the store, adds a fresh room owned by user
 * 1, brings it live with a LiveClient host, and then opens RoomActivity with the app logged in as
 * the given user or as a guest. mHost and any extra viewers are collected in mClients, and leave()
 * destroys the page and closes those sockets after each test. The store outlives each test, so
 * tests reset what they depend on first, for example removing a follow row before checking that
 * following works.
 */
package com.i90s.app.frogs.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.socket.message.C2SHostCloseLiveRoomRequest;
import com.i90.wyh.socket.message.C2SHostConnectLiveStreamMsg;
import com.i90.wyh.socket.message.C2SHostSwitchBackendMsg;
import com.i90.wyh.socket.message.S2CLiveChatMsg;
import com.i90.wyh.socket.message.S2CLiveRoomClosedMsg;
import com.i90.wyh.socket.message.S2CLiveRoomReceiveGiftMsg;
import com.i90.wyh.socket.message.S2CShareLiveRoomMsg;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.wallet.charge.ChargeActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;
import com.ksyun.media.player.KSYTextureView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Watching a live room (RoomActivity) against the stand-in's socket; the host is a plain socket client. */
@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {

    private static StubServer server;
    private final List<LiveClient> mClients = new ArrayList<>();
    /**
     * Holds one page at a time; a test that opens a second page destroys the first itself, so
     * leave() only destroys the current one.
     */
    private ActivityController<RoomActivity> mPage;
    private LiveClient mHost;
    private long mRoomId;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @After
    public void leave() {
        if (mPage != null) {
            mPage.pause().stop().destroy();
        }
        for (LiveClient client : mClients) {
            client.close();
        }
    }

    /** Alice is live in a new room; the app, logged in as tel (null: a guest), enters it. */
    private RoomActivity watch(String tel) throws Exception {
        MainActivity main = AppRun.start();
        // The host's token is fetched through the app's login handler. A non-null tel then logs
        // the app in as that viewer; a null tel leaves it as a guest.
        WyhUser alice = LiveClient.login("13800000001");
        if (tel != null) {
            AppRun.login(tel, "123456");
        }
        synchronized (server.store) {
            // Earlier rooms are closed so that the new room is the only open one in the store.
            for (Store.Room open : server.store.rooms.where(r -> !r.closed)) {
                open.closed = true;
            }
            Store.Room room = new Store.Room();
            room.uid = 1;
            room.title = "Welding live";
            room.logo = "seed/user1.png";
            mRoomId = server.store.rooms.add(room).id;
        }
        // The host goes live over its own socket before the page opens, so the page enters a room
        // that is already streaming.
        mHost = LiveClient.host(mRoomId, alice);
        mClients.add(mHost);
        RoomActivity.startSelf(main, mRoomId);
        mPage = Robolectric.buildActivity(RoomActivity.class, AppRun.nextIntent()).setup();
        // The host name, shortened on screen, appearing is the sign that the enter response has
        // been applied to the page.
        AppRun.waitText(screen(), "Alic...");
        return mPage.get();
    }

    private View screen() {
        return AppRun.root(mPage.get());
    }

    private LiveClient viewer(String tel) throws Exception {
        LiveClient viewer = LiveClient.enter(mRoomId, LiveClient.login(tel));
        mClients.add(viewer);
        return viewer;
    }

    /**
     * Removes the follow row if present, so a later follow tap shows its success path instead of
     * an already-following state.
     */
    private static void unfollow(long uid, long target) {
        synchronized (server.store) {
            server.store.follows.removeIf(f -> f.uid == uid && f.targetUid == target);
        }
    }

    private static boolean follows(long uid, long target) {
        synchronized (server.store) {
            return server.store.follows.first(f -> f.uid == uid && f.targetUid == target) != null;
        }
    }

    @Test
    public void viewerWatchesTheHostComeAndGoUntilTheRoomCloses() throws Exception {
        // Makes sure Bob is not following Alice yet, so the follow button on the end summary is
        // still there to tap.
        unfollow(2, 1);
        RoomActivity room = watch("13800000002");
        long energy = server.store.users.get(1).energy;
        AppRun.waitText(screen(), "Bob:进入直播间");
        List<String> texts = AppRun.texts(screen());
        assertTrue(texts.toString(), texts.containsAll(List.of("ID: 1", "C能量 " + energy, "1人")));
        FrameLayout video = room.findViewById(R.id.frameLayout);
        assertTrue(video.getChildAt(0) instanceof KSYTextureView);
        // Bob is not an admin, so the ban button stays hidden; adminBansTheHost shows the opposite
        // case for user 3.
        assertEquals(View.GONE, room.findViewById(R.id.forbidIv).getVisibility());

        mHost.chat(mRoomId, 1, "Welcome");
        AppRun.waitText(screen(), "Alice:Welcome");
        LiveClient carol = viewer("13800000003");
        AppRun.waitText(screen(), "Carol:进入直播间");
        AppRun.waitText(screen(), "2人");
        carol.close();
        // Carol's socket closing is reported to the room, and the counter goes from two back to
        // one.
        AppRun.waitText(screen(), "1人");

        C2SHostSwitchBackendMsg away = new C2SHostSwitchBackendMsg();
        away.setRoomId(mRoomId);
        mHost.send(away);
        AppRun.waitText(screen(), "主播暂时离开");
        C2SHostConnectLiveStreamMsg back = new C2SHostConnectLiveStreamMsg();
        back.setRoomId(mRoomId);
        // The reconnect flag marks this as the host coming back from the background rather than a
        // fresh start, and the away notice is cleared afterwards.
        back.setReconnect(true);
        mHost.send(back);
        AppRun.waitUntil("the player again", () -> video.getChildAt(0) instanceof KSYTextureView);
        assertFalse(AppRun.texts(screen()).contains("主播暂时离开"));

        // A dropped connection comes back by itself.
        AppRun.app().getModel(LiveModel.class).getSocketConnector().close(true, null);
        AppRun.waitToast("重连成功");
        mHost.chat(mRoomId, 1, "Still here");
        AppRun.waitText(screen(), "Alice:Still here");

        C2SHostCloseLiveRoomRequest close = new C2SHostCloseLiveRoomRequest();
        close.setRoomId(mRoomId);
        mHost.send(close);
        AppRun.waitText(screen(), "直播已结束");
        // Once the host closes the room, the end summary shows the host name, a follow button and
        // the figure 2.
        assertTrue(AppRun.texts(screen()).containsAll(List.of("Alice", "关注", "2")));
        room.findViewById(R.id.attentionTv).performClick();
        AppRun.waitToast("关注成功");
        assertTrue(follows(2, 1));
        room.findViewById(R.id.finishTv).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void viewerChatsOnceLoggedIn() throws Exception {
        RoomActivity guest = watch(null);
        guest.findViewById(R.id.commentIv).performClick();
        AppRun.started(LoginActivity.class);
        // The guest's page is destroyed here because the next watch call replaces mPage, and
        // leave() would otherwise never destroy it.
        mPage.pause().stop().destroy();

        // This second watch closes the first room and opens a new one, with the app now logged in
        // as Bob.
        RoomActivity room = watch("13800000002");
        room.findViewById(R.id.commentIv).performClick();
        room.findViewById(R.id.sendTv).performClick();
        AppRun.waitToast("请输入内容");
        ((EditText) room.findViewById(R.id.replyEt)).setText("Nice weld");
        room.findViewById(R.id.sendTv).performClick();
        AppRun.waitText(screen(), "Bob:Nice weld");
        assertEquals("Nice weld", mHost.await(S2CLiveChatMsg.class).getMsg());
    }

    @Test
    public void viewerSendsGiftsUntilTheGoldRunsOut() throws Exception {
        synchronized (server.store) {
            // Bob's gold and free-gift stock are set up front: 100 gold and 5 free gifts.
            server.store.users.get(2).gold = 100;
            server.store.giftStocks.first(g -> g.uid == 2).count = 5;
        }
        RoomActivity room = watch("13800000002");
        long energy = server.store.users.get(1).energy;
        room.findViewById(R.id.giftIv).performClick();
        View gifts = AppRun.dialog("余额100");
        assertTrue(AppRun.texts(gifts).containsAll(List.of("5", "0C币", "10C币", "100C币")));
        gifts.findViewById(R.id.sendGiftTv).performClick();
        // Sending with no gift selected is refused with a toast.
        AppRun.waitToast("至少选择一项礼物");

        AppRun.tap(gifts, "10C币");
        gifts.findViewById(R.id.sendGiftTv).performClick();
        // The 10-gold gift takes the balance from 100 to 90. The host receives it as Star, and the
        // energy shown rises by 90.
        AppRun.waitText(gifts, "余额90");
        assertEquals("Star", mHost.await(S2CLiveRoomReceiveGiftMsg.class).getGift().getName());
        AppRun.waitText(screen(), "Bob:送一个Star");
        AppRun.waitText(screen(), "C能量 " + (energy + 90));

        // A free gift uses one of those left first.
        AppRun.tap(gifts, "0C币");
        gifts.findViewById(R.id.sendGiftTv).performClick();
        AppRun.waitText(gifts, "4");
        // The free gift uses up one of the stock instead of gold: 5 becomes 4, both on screen and
        // in the store.
        assertEquals(4, server.store.giftStocks.first(g -> g.uid == 2).count);

        AppRun.tap(gifts, "100C币");
        gifts.findViewById(R.id.sendGiftTv).performClick();
        View refill = AppRun.dialog("余额不足,请先充值");
        refill.findViewById(R.id.tv_ok).performClick();
        AppRun.started(ChargeActivity.class);
        // With 90 gold, the 100-gold gift opens the refill dialog, which leads to ChargeActivity.
        // The failed send leaves the balance at 90.
        assertEquals(90, server.store.users.get(2).gold);

        gifts.findViewById(R.id.chargeTv).performClick();
        AppRun.started(ChargeActivity.class);
    }

    /** Opens the share sheet, checks its targets and taps one. */
    private void shareTo(RoomActivity room, int target, String toast) {
        room.findViewById(R.id.shareIv).performClick();
        GridView grid = AppRun.dialog("复制链接").findViewById(R.id.gridView);
        assertEquals(List.of("微博", "微信", "微信朋友圈", "QQ", "QQ空间", "复制链接"), AppRun.texts(grid));
        ShadowToast.reset();
        // target is both the child index and the position in the list above, for example 3 is QQ
        // and 5 is copy link.
        grid.performItemClick(grid.getChildAt(target), target, target);
        AppRun.waitToast(toast);
        // Every target closes the share dialog. The short idle lets the close finish before the
        // next shareTo opens the dialog again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppRun.idle(500);
    }

    @Test
    public void viewerSharesTheRoom() throws Exception {
        RoomActivity room = watch("13800000002");
        AppRun.waitText(screen(), "Bob:进入直播间");
        shareTo(room, 0, "暂未开放");
        shareTo(room, 3, "未安装QQ");
        shareTo(room, 1, "您还未安装微信客户端");
        shareTo(room, 5, "已复制");
        String link = AppRun.clipboard();
        // The copied link must begin with the configured web URL and name this room in its dataid
        // parameter.
        assertTrue(link, link.startsWith(AppRun.app().getAppConfig().getAppWebUrl()) && link.contains("dataid=" + mRoomId));

        // WeChat reports a share through message 1005.
        AppRun.app().broadcastMessage(1005, null, null);
        AppRun.waitToast("分享成功");
        AppRun.waitText(screen(), "Bob:分享了主播");
        assertEquals(2, mHost.await(S2CShareLiveRoomMsg.class).getUinfo().getId());
        // Only the broadcast share reaches the server, so after all the taps above the room's
        // share count is exactly 1.
        assertEquals(1, server.store.rooms.get(mRoomId).shareCnt);
    }

    @Test
    public void viewerFollowsTheHostAndOpensTheHostCard() throws Exception {
        unfollow(2, 1);
        RoomActivity room = watch("13800000002");
        View users = room.findViewById(R.id.attentionTv);
        users.performClick();
        AppRun.waitToast("关注成功");
        assertTrue(follows(2, 1));
        // The follow button hides once the follow succeeds; the change is asynchronous, so the
        // test polls for it.
        AppRun.waitUntil("the follow button to go", () -> users.getVisibility() == View.GONE);

        room.findViewById(R.id.imageView).performClick();
        View card = AppRun.dialog("Alice");
        assertTrue(AppRun.texts(card).containsAll(List.of("举报", "ID: 1")));
    }

    @Test
    public void viewerOpensAnotherViewerToFollowAndReport() throws Exception {
        unfollow(2, 3);
        RoomActivity room = watch("13800000002");
        viewer("13800000003");
        AppRun.waitText(screen(), "Carol:进入直播间");
        AppRun.row(screen(), "Carol:进入直播间").performClick();
        View card = AppRun.dialog("Carol");
        assertTrue(AppRun.texts(card).containsAll(List.of("举报", "ID: 3", "关注")));
        card.findViewById(R.id.attentionCv).performClick();
        AppRun.waitToast("关注成功");
        assertTrue(follows(2, 3));
        // On another viewer's card, the follow button hides as soon as the follow succeeds.
        assertEquals(View.GONE, card.findViewById(R.id.attentionCv).getVisibility());

        card.findViewById(R.id.reportTv).performClick();
        AppRun.waitToast("举报成功");
        assertNotNull(server.store.impeachments.first(i -> i.uid == 2 && i.targetUid == 3));
    }

    @Test
    public void adminBansTheHost() throws Exception {
        RoomActivity room = watch("13800000003");
        // User 3's admin rights arrive after the page loads, so the test waits until the ban
        // button becomes visible.
        AppRun.waitUntil("the forbid button", () -> room.findViewById(R.id.forbidIv).getVisibility() == View.VISIBLE);
        room.findViewById(R.id.forbidIv).performClick();
        View confirm = AppRun.dialog("确定封禁当前主播吗?");
        confirm.findViewById(R.id.tv_ok).performClick();
        AppRun.waitToast("封禁成功");
        // The host is told the room closed with forbidden true, and the store's flag is then reset
        // so later tests can still bring user 1 live.
        assertTrue(mHost.await(S2CLiveRoomClosedMsg.class).isForbidden());
        AppRun.waitText(screen(), "直播已结束");
        synchronized (server.store) {
            assertTrue(server.store.users.get(1).forbidLive);
            server.store.users.get(1).forbidLive = false;
        }
    }

    @Test
    public void enteringWithoutTheServerShowsTheNetworkError() throws Exception {
        MainActivity main = AppRun.start();
        // With the server stopped, the enter attempt fails and the network error dialog appears;
        // confirming it finishes the page.
        AppRun.stopServer();
        try {
            RoomActivity.startSelf(main, 1);
            mPage = Robolectric.buildActivity(RoomActivity.class, AppRun.nextIntent()).setup();
            View error = AppRun.dialog("网络异常，请检查网络");
            error.findViewById(R.id.sureTv).performClick();
            assertTrue(mPage.get().isFinishing());
        } finally {
            // A new server is started and assigned in finally, so the remaining tests and
            // stopServer work with the running instance.
            server = AppRun.startServer();
        }
    }
}
