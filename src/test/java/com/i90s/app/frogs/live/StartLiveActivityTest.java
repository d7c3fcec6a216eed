/*
 * Robolectric tests for StartLiveActivity, where the host picks a cover, enters a title and
 * chooses a share target before going live. Before each test the app is started and logged in as
 * user 1; open() launches the page with startSelf and takes the started instance from AppRun. A
 * picked cover is uploaded and its key is kept in the page's shared preferences. Starting creates
 * an open room for the user, and the page either opens LiveActivity with that room's ROOM_ID right
 * away or first waits for the chosen share app to confirm. openRoom finds that room in the store
 * while holding the store lock.
 */
package com.i90s.app.frogs.live;

import static com.i90s.app.frogs.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Preparing a broadcast (cover, title, share target) on StartLiveActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartLiveActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    private MainActivity mMain;

    @Before
    public void loginAsHost() {
        mMain = AppRun.start();
        AppRun.login("13800000001", "123456");
    }

    private StartLiveActivity open() {
        StartLiveActivity.startSelf(mMain);
        return AppRun.next(StartLiveActivity.class);
    }

    /** Taps the cover, picks a picture from the gallery and waits for its upload. */
    private static void pickCover(StartLiveActivity start) {
        pickPicture(start);
        // The cover text changes only after the upload succeeds, so it is the signal to wait for;
        // on a failed upload it stays as it was.
        AppRun.waitUntil("the cover upload", () -> "点击可更改直播封面".equals(text(start, R.id.descrTv)));
    }

    private static void pickPicture(StartLiveActivity start) {
        start.findViewById(R.id.imageView).performClick();
        AppRun.pickPhoto(start);
    }

    private static Store.Room openRoom(long uid) {
        synchronized (server.store) {
            return server.store.rooms.first(r -> r.uid == uid && !r.closed);
        }
    }

    @Test
    public void coverAndTitleWithoutShareOpenTheRoom() throws Exception {
        StartLiveActivity start = open();
        assertEquals("首次必须添加直播封面", text(start, R.id.descrTv));
        pickCover(start);
        // The upload key lives in preferences under "hostcover", and the created room's logo must
        // equal it.
        String cover = start.getSharedPreferences().getString("hostcover", null);
        assertTrue(cover, cover.startsWith("live/debug_hostcover/"));

        ((EditText) start.findViewById(R.id.titleEt)).setText("  Welding live  ");
        start.findViewById(R.id.wxroom_share).performClick();
        assertEquals("分享直播给好友增加人气", text(start, R.id.liveDescrTv));
        start.findViewById(R.id.startLiveTv).performClick();

        Intent live = AppRun.started(LiveActivity.class);
        Store.Room room = openRoom(1);
        assertEquals(room.id, live.getLongExtra("ROOM_ID", 0));
        assertEquals("Welding live", room.title);
        assertEquals(cover, room.logo);
        assertTrue(start.isFinishing());

        // The next visit keeps the uploaded cover.
        StartLiveActivity again = open();
        assertEquals("点击可更改直播封面", text(again, R.id.descrTv));
    }

    @Test
    public void startChecksTitleThenCoverAndAgreementOpensTheProtocol() throws Exception {
        // The rooms are counted first so the test can show that a refused start creates no room.
        int rooms = server.store.rooms.count(r -> true);
        StartLiveActivity start = open();
        start.findViewById(R.id.startLiveTv).performClick();
        // The title is checked before the cover: with neither set, only the title toast appears.
        AppRun.waitToast("请填写标题内容");
        ((EditText) start.findViewById(R.id.titleEt)).setText("Welding live");
        start.findViewById(R.id.startLiveTv).performClick();
        AppRun.waitToast("请选择直播封面");
        // The idle gives any stray request time to reach the server before the room count is
        // compared.
        AppRun.idle(500);
        assertEquals(rooms, server.store.rooms.count(r -> true));

        start.findViewById(R.id.userAgreementTv).performClick();
        Intent web = AppRun.started(I90WebViewActivity.class);
        assertEquals(AppRun.app().getAppConfig().getWebUrls().get("live_protocol"), web.getStringExtra("URL"));

        AppRun.stopServer();
        try {
            pickPicture(start);
            AppRun.waitToast("联网出错，请检查网络");
            // With the server stopped, the upload fails with the network toast, and the cover text
            // still asks for the first cover.
            assertEquals("首次必须添加直播封面", text(start, R.id.descrTv));
        } finally {
            server = AppRun.startServer();
        }
    }

    @Test
    public void shareTargetStopsAtItsAppAndWeChatSuccessOpensTheRoom() throws Exception {
        StartLiveActivity start = open();
        pickCover(start);
        ((EditText) start.findViewById(R.id.titleEt)).setText("Welding live");
        assertEquals("点击“开始直播”后会跳转微信朋友圈分享", text(start, R.id.liveDescrTv));
        start.findViewById(R.id.startLiveTv).performClick();
        AppRun.waitToast("您还未安装微信客户端");
        // The room already exists on the server at this point, yet no activity has started while
        // the missing WeChat client blocks the share.
        Store.Room room = openRoom(1);
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());

        // WeChat reports a share through message 1005.
        AppRun.app().broadcastMessage(1005, null, null);
        Intent live = AppRun.started(LiveActivity.class);
        // Once the broadcast reports the share, LiveActivity opens for the room created before the
        // share.
        assertEquals(room.id, live.getLongExtra("ROOM_ID", 0));

        StartLiveActivity qq = open();
        ((EditText) qq.findViewById(R.id.titleEt)).setText("Welding live");
        qq.findViewById(R.id.qq_share).performClick();
        assertEquals("点击“开始直播”后会跳转QQ分享", text(qq, R.id.liveDescrTv));
        ShadowToast.reset();
        qq.findViewById(R.id.startLiveTv).performClick();
        AppRun.waitToast("未安装QQ");
        // With QQ chosen as the target and QQ missing, start stops at the toast and no activity
        // opens.
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }
}
