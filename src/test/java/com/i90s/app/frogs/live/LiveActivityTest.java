/*
 * Robolectric tests that drive the host's LiveActivity against a StubServer started once per
 * class, while other users take part as LiveClient socket connections. Each test calls goLive,
 * which logs the app in as user 1, creates a room through the app's LiveHandler, launches
 * LiveActivity for it and waits until the server's Store marks the room live. Every page opened is
 * kept in mPages and every viewer in mViewers, so leave() can destroy the pages and close the
 * sockets after each test. Reads and writes of server state lock on server.store, because the
 * server's own threads change it.
 */
package com.i90s.app.frogs.live;

import static com.i90s.app.frogs.AppRun.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.WyhUserStatus;
import com.i90.wyh.socket.message.C2SForbidLiveHostRequest;
import com.i90.wyh.socket.message.C2SShareLiveRoomRequest;
import com.i90.wyh.socket.message.ErrorMessage;
import com.i90.wyh.socket.message.S2CEnterLiveRoomResponse;
import com.i90.wyh.socket.message.S2CHostLeaveRoomMsg;
import com.i90.wyh.socket.message.S2CLiveChatMsg;
import com.i90.wyh.socket.message.S2CLiveRoomClosedMsg;
import com.i90.wyh.socket.message.S2CLiveRoomStartMsg;
import com.i90.wyh.socket.message.S2CMuteAudienceMsg;
import com.i90.wyh.web.dto.CreateLiveRoomForm;
import com.i90.wyh.web.handler.api.LiveHandler;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;
import com.ksy.recordlib.service.stats.StreamStatusEventHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The host's live room (LiveActivity) against the stand-in's socket, with viewers as plain socket clients. */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * Shared by every test in the class, so any store change a test makes (follows, forbidLive)
     * carries over unless the test undoes it.
     */
    private static StubServer server;
    private final List<LiveClient> mViewers = new ArrayList<>();
    private final List<ActivityController<LiveActivity>> mPages = new ArrayList<>();
    /**
     * The first page goLive opens; tests pause and resume it to move the host into and out of the
     * background.
     */
    private ActivityController<LiveActivity> mController;
    /**
     * Set by goLive; room() and viewer() both depend on it, so goLive must run before either of
     * them.
     */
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
        // The app's single socket session stays open until a live page is destroyed.
        for (ActivityController<LiveActivity> page : mPages) {
            page.pause().stop().destroy();
        }
        // Viewers are closed after the pages, each one blocking until its session is closed and
        // its connector disposed.
        for (LiveClient viewer : mViewers) {
            viewer.close();
        }
    }

    /** Alice opens a room as StartLiveActivity does and goes live in it. */
    private LiveActivity goLive() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        CreateLiveRoomForm form = new CreateLiveRoomForm();
        form.setTitle("Welding live");
        form.setRoomLogo("seed/user1.png");
        // The room is created by calling the app's own API handler directly, the same call
        // StartLiveActivity makes, so the returned id is the server's real room id.
        mRoomId = AppRun.app().getModel(LiveModel.class).getAPIHandler(LiveHandler.class).createLiveRoom(form).getRoomId();
        // startSelf only records the intent; open() then builds the page from AppRun.nextIntent(),
        // so this call has to come first.
        LiveActivity.startSelf(main, mRoomId);
        mController = open();
        // Going live happens over the socket after the page is set up, so the test polls the
        // store's live flag instead of asserting right away.
        AppRun.waitUntil("the stream to start", () -> room().live);
        return mController.get();
    }

    /**
     * Opens whatever LiveActivity intent was started last, such as the one a test starts from an
     * existing page.
     */
    private LiveActivity next() {
        return open().get();
    }

    private ActivityController<LiveActivity> open() {
        // setup() runs the page through create, start and resume. The controller is recorded so
        // leave() destroys it even if the test fails.
        ActivityController<LiveActivity> page = Robolectric.buildActivity(LiveActivity.class, AppRun.nextIntent()).setup();
        mPages.add(page);
        return page;
    }

    /**
     * The lookup holds the store lock so it does not race the server threads that are adding or
     * updating rooms.
     */
    private Store.Room room() {
        synchronized (server.store) {
            return server.store.rooms.get(mRoomId);
        }
    }

    private LiveClient viewer(String tel) throws Exception {
        // Logs the user in through the app's LoginHandler to get a live token, then opens a
        // separate socket and sends the enter request with that token.
        LiveClient viewer = LiveClient.enter(mRoomId, LiveClient.login(tel));
        mViewers.add(viewer);
        return viewer;
    }

    @Test
    public void hostGoesLiveSeesViewersGiftsAndLeavesForAWhile() throws Exception {
        LiveActivity live = goLive();
        // Energy is read before any gift so the later check can add the gift's effect to this base
        // value.
        long energy = server.store.users.get(1).energy;
        AppRun.waitText(root(live), "ID: 1");
        AppRun.waitText(root(live), "C能量 " + energy);
        // With nobody in the room yet, the audience counter reads zero.
        assertTrue(AppRun.texts(live).contains("0人"));

        LiveClient bob = viewer("13800000002");
        assertTrue(bob.await(S2CEnterLiveRoomResponse.class).getPlayUrl().startsWith("rtmp://"));
        AppRun.waitText(root(live), "Bob:进入直播间");
        AppRun.waitText(root(live), "1人");

        bob.gift(mRoomId, 2);
        AppRun.waitText(root(live), "Bob:送一个Star");
        // The test expects one gift with id 2 to add 90 to the host's energy shown on the page.
        AppRun.waitText(root(live), "C能量 " + (energy + 90));
        C2SShareLiveRoomRequest share = new C2SShareLiveRoomRequest();
        share.setRoomId(mRoomId);
        bob.send(share);
        AppRun.waitText(root(live), "Bob:分享了主播");

        // In the background the audience sees the host away, and back again once resumed.
        mController.pause();
        bob.await(S2CHostLeaveRoomMsg.class);
        mController.resume();
        bob.await(S2CLiveRoomStartMsg.class);

        // Closing Bob's socket removes him from the room, so the audience counter drops back to
        // zero.
        bob.close();
        AppRun.waitText(root(live), "0人");
    }

    @Test
    public void droppedSocketReconnectsAndRefusalOrCameraFailureEndsThePage() {
        LiveActivity live = goLive();
        // Drops the app's single socket on purpose. The reconnect toast shows the connector came
        // back by itself, and the page stays open throughout.
        AppRun.app().getModel(LiveModel.class).getSocketConnector().close(true, null);
        AppRun.waitToast("聊天服务器连接成功!");
        assertFalse(live.isFinishing());

        // Sends a stream status code through the recorder's global event handler. The page answers
        // with its camera-permission dialog, and confirming that dialog finishes the page.
        StreamStatusEventHandler.getInstance().dispatchStatus(-2001, 0, 0, null);
        AppRun.dialog("相机权限未打开，请开启C区相机权限，并重启应用").findViewById(R.id.tv_ok).performClick();
        assertTrue(live.isFinishing());
        // The page is removed from mPages before it is destroyed here, so leave() does not destroy
        // it a second time.
        mPages.remove(mController);
        mController.pause().stop().destroy();

        // A room that is not the host's is refused with 3012.
        LiveActivity.startSelf(live, 999);
        // Picks up the intent that startSelf(live, 999) just started from the finished page.
        LiveActivity refused = next();
        AppRun.waitToast("This live room is not open");
        assertTrue(refused.isFinishing());
    }

    @Test
    public void cameraControlsToggleFlashAndBeauty() {
        LiveActivity live = goLive();
        live.findViewById(R.id.handleIv).performClick();
        // Each tap on handleIv opens a new popup, so the latest one is fetched again after every
        // tap.
        PopupWindow popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertEquals(List.of("翻转", "开闪光", "开美颜"), AppRun.texts(popup.getContentView()));
        popup.getContentView().findViewById(R.id.flashRl).performClick();
        // A flash tap closes the popup. When the popup reopens, the flash label has switched from
        // its on form to its off form.
        assertFalse(popup.isShowing());

        live.findViewById(R.id.handleIv).performClick();
        popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertEquals(List.of("翻转", "关闪光", "开美颜"), AppRun.texts(popup.getContentView()));
        popup.getContentView().findViewById(R.id.beautyRl).performClick();

        live.findViewById(R.id.handleIv).performClick();
        popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        // The beauty tap flipped the beauty label the same way. The flash state from the earlier
        // tap still holds, which shows the two toggles are independent.
        assertEquals(List.of("翻转", "关闪光", "关美颜"), AppRun.texts(popup.getContentView()));
        popup.getContentView().findViewById(R.id.flipRl).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void hostChatReachesTheRoom() throws Exception {
        LiveActivity live = goLive();
        LiveClient bob = viewer("13800000002");
        live.findViewById(R.id.commentIv).performClick();
        assertEquals(View.VISIBLE, live.findViewById(R.id.replyBar).getVisibility());
        live.findViewById(R.id.sendTv).performClick();
        // An empty input is refused with a toast and nothing is sent.
        AppRun.waitToast("请输入内容");

        EditText reply = live.findViewById(R.id.replyEt);
        // The surrounding spaces are trimmed before sending: the room line and Bob's message both
        // read "Hello all".
        reply.setText(" Hello all ");
        live.findViewById(R.id.sendTv).performClick();
        AppRun.waitText(root(live), "Alice:Hello all");
        assertEquals("Hello all", bob.await(S2CLiveChatMsg.class).getMsg());
        // the app clears the input once the socket has written the line
        AppRun.waitUntil("the input cleared", () -> "".equals(reply.getText().toString()));
        // The reply bar hides again once sending is done.
        assertEquals(View.GONE, live.findViewById(R.id.replyBar).getVisibility());
    }

    @Test
    public void hostFollowsMutesAndReportsAViewer() throws Exception {
        LiveActivity live = goLive();
        LiveClient bob = viewer("13800000002");
        AppRun.waitText(root(live), "Bob:进入直播间");
        // Tapping the viewer's line opens the viewer's card for the host.
        AppRun.row(root(live), "Bob:进入直播间").performClick();
        View card = AppRun.dialog("Bob");
        // Because the app is the host, the viewer's card carries the management entry.
        assertTrue(AppRun.texts(card).contains("管理"));

        card.findViewById(R.id.attentionCv).performClick();
        AppRun.waitToast("关注成功");
        // The follow is checked on the server: a row with uid 1 following targetUid 2.
        assertTrue(server.store.follows.first(f -> f.uid == 1 && f.targetUid == 2) != null);

        card.findViewById(R.id.reportTv).performClick();
        // On the host's card, reportTv opens a management popup rather than filing a report
        // straight away.
        PopupWindow manage = shadowOf(AppRun.app()).getLatestPopupWindow();
        manage.getContentView().findViewById(R.id.muteTv).performClick();
        AppRun.waitToast("禁言成功");
        bob.await(S2CMuteAudienceMsg.class);
        AppRun.waitText(root(live), "Bob was muted by the host");
        bob.chat(mRoomId, 2, "hi");
        // After the mute, the server rejects Bob's chat with an ErrorMessage, which is what
        // confirms the mute took effect server-side.
        assertEquals("You are muted in this room", bob.await(ErrorMessage.class).getMessage());

        card.findViewById(R.id.reportTv).performClick();
        // The same popup is opened again, and its own reportTv files the report, recorded as an
        // impeachment from 1 against 2.
        shadowOf(AppRun.app()).getLatestPopupWindow().getContentView().findViewById(R.id.reportTv).performClick();
        AppRun.waitToast("举报成功");
        assertTrue(server.store.impeachments.first(i -> i.uid == 1 && i.targetUid == 2) != null);
    }

    @Test
    public void endingShowsTheSummaryToHostAndAudience() throws Exception {
        LiveActivity live = goLive();
        LiveClient bob = viewer("13800000002");
        bob.gift(mRoomId, 2);
        AppRun.waitText(root(live), "Bob:送一个Star");

        live.findViewById(R.id.backIv).performClick();
        AppRun.dialog("确定结束直播吗？").findViewById(R.id.tv_ok).performClick();
        AppRun.waitText(root(live), "直播已结束");
        assertTrue(room().closed);
        String time = ((TextView) live.findViewById(R.id.timeTv)).getText().toString();
        // The test finishes within seconds, so the duration text is expected to begin with a zero
        // tens-of-minutes digit.
        assertTrue(time, time.startsWith("直播时长 00:0"));
        List<String> summary = AppRun.texts(live);
        // The summary numbers must match the store's final audience count and energy for the room.
        assertTrue(summary.contains(String.valueOf(room().userCnt)));
        assertTrue(summary.contains(String.valueOf(room().energy)));
        // An ordinary end by the host reaches viewers as a closed message with forbidden false;
        // adminForbiddingTheHostEndsTheShow covers the forbidden case.
        assertFalse(bob.await(S2CLiveRoomClosedMsg.class).isForbidden());

        // Toasts are cleared first, so waitToast can only match the one this tap produces.
        ShadowToast.reset();
        live.findViewById(R.id.qq_share).performClick();
        AppRun.waitToast("未安装QQ");
        live.findViewById(R.id.finishTv).performClick();
        assertTrue(live.isFinishing());
    }

    @Test
    public void adminForbiddingTheHostEndsTheShow() throws Exception {
        LiveActivity live = goLive();
        LiveClient carol = viewer("13800000003");
        carol.await(S2CEnterLiveRoomResponse.class);
        C2SForbidLiveHostRequest forbid = new C2SForbidLiveHostRequest();
        forbid.setRoomId(mRoomId);
        // Carol (user 3) sends the forbid request over her own socket, and the test expects the
        // server to accept it from her.
        carol.send(forbid);
        AppRun.waitText(root(live), "因内容违规，停止直播");
        WyhUser alice = AppRun.app().getLoginUser();
        // The app's cached login user takes on the forbidLive status from the server's message.
        assertEquals(WyhUserStatus.forbidLive, alice.getStatus());
        live.onBackPressed();
        assertTrue(live.isFinishing());
        synchronized (server.store) {
            // The flag is reset because the store outlives the test, and a forbidden user 1 could
            // not go live in later tests.
            server.store.users.get(1).forbidLive = false;
        }
    }
}
