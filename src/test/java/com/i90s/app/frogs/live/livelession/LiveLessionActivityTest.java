/*
 * Robolectric tests of the live-lesson page for seed herald 1, run against a StubServer started
 * once for the class. Each test first rewrites herald 1 through herald(): it sets the start time
 * relative to now, clears its room and replaces its fans, all under the store's lock. The test
 * then opens the page with open(), or with start() followed by show(). show() returns only once
 * the lesson title is on screen, so later assertions see loaded data. The button that button()
 * finds carries the state each test checks: follow labels for a viewer, live or ended labels for
 * the lesson, and whether it is enabled for the host.
 */
package com.i90s.app.frogs.live.livelession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.live.LiveActivity;
import com.i90s.app.frogs.live.RoomActivity;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** LL1–LL4: a live lesson (herald 1 of the seed, by Alice) for a viewer and for its host. */
@RunWith(RobolectricTestRunner.class)
public class LiveLessionActivityTest {

    /**
     * One minute in milliseconds; it puts the start an hour ahead of now, or 31 minutes behind.
     */
    private static final long MINUTE = 60000;
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** Herald 1 starts at now + inMs, without a room, followed by these users. */
    private static Store.Herald herald(long inMs, Long... fans) {
        // The herald is changed in place while holding the store's monitor. The object returned is
        // the one in the store, so a later read of its roomId sees what was set afterwards.
        synchronized (server.store) {
            Store.Herald herald = server.store.heralds.get(1);
            herald.liveTime = new Date(System.currentTimeMillis() + inMs);
            // A roomId of 0 means no room yet; the tests either attach one themselves or expect
            // going live to fill it in.
            herald.roomId = 0;
            // The varargs are wrapped in an ArrayList because the list from Arrays.asList has a
            // fixed size.
            herald.fans = new ArrayList<>(Arrays.asList(fans));
            return herald;
        }
    }

    /** Starts the app and logs in as tel (null: nobody). */
    private static MainActivity start(String tel) {
        MainActivity main = AppRun.start();
        // A null tel leaves the app logged out, which is how the viewer test reaches the login
        // screen from the follow button.
        if (tel != null) {
            AppRun.login(tel, "123456");
        }
        return main;
    }

    /** Opens lesson 1. */
    private static LiveLessionActivity show(MainActivity main) {
        LiveLessionActivity.startSelf(main, 1);
        LiveLessionActivity lesson = AppRun.next(LiveLessionActivity.class);
        // Waits for the lesson title, so callers assert against the loaded page rather than empty
        // views.
        AppRun.waitText(AppRun.root(lesson), "Live welding class");
        return lesson;
    }

    private static LiveLessionActivity open(String tel) {
        return show(start(tel));
    }

    private static TextView button(LiveLessionActivity lesson) {
        return lesson.findViewById(R.id.attentionTv);
    }

    @Test
    public void lessonShowsItsTeacher() {
        // Starts a day ahead with fans 2 and 3, so the page should count 2 fans and show user 2
        // the 已关注 label.
        herald(86400000L, 2L, 3L);
        LiveLessionActivity lesson = open("13800000002");
        assertTrue(AppRun.texts(lesson).containsAll(Arrays.asList(
                "Ask me anything about TIG welding.", "昵称: Alice", "关注人数:2", "已关注")));

        lesson.findViewById(R.id.teacherRl).performClick();
        Intent teacher = AppRun.started(OtherDataActivity.class);
        // The teacher row opens the profile of the herald's owner, user 1.
        assertEquals(1, teacher.getLongExtra("USER_ID", 0));
    }

    @Test
    public void viewerLogsInThenUnfollowsAndFollows() {
        // Only user 2 follows, so after the login reload the button reads 已关注, and the count goes
        // to 0 on unfollow and back to 1 on follow.
        herald(86400000L, 2L);
        LiveLessionActivity lesson = open(null);
        assertEquals("加关注", button(lesson).getText().toString());
        button(lesson).performClick();
        AppRun.started(LoginActivity.class);
        // Logging in reloads the lesson with the user's follow (message 1003, as LoginActivity sends it).
        AppRun.app().broadcastMessage(1003, AppRun.login("13800000002", "123456"), null);
        // The reload is asynchronous, so the button text is polled instead of asserted at once.
        AppRun.waitUntil("the reload", () -> "已关注".equals(button(lesson).getText().toString()));

        button(lesson).performClick();
        AppRun.waitToast("取消关注成功");
        assertEquals("加关注", button(lesson).getText().toString());
        assertTrue(AppRun.texts(lesson).contains("关注人数:0"));
        // The stored fan list must agree with the label, so the toggle reached the server.
        assertFalse(server.store.heralds.get(1).fans.contains(2L));

        button(lesson).performClick();
        AppRun.waitToast("关注成功");
        assertEquals("已关注", button(lesson).getText().toString());
        assertTrue(AppRun.texts(lesson).contains("关注人数:1"));
        assertTrue(server.store.heralds.get(1).fans.contains(2L));
    }

    @Test
    public void viewerJoinsTheRoomOnceTheLessonHasStarted() throws Exception {
        MainActivity main = start("13800000003");
        // The herald is set after logging in and starts 2 s from now, so the page first loads it
        // as upcoming with no room.
        Store.Herald herald = herald(2000);
        LiveLessionActivity lesson = show(main);
        assertEquals("加关注", button(lesson).getText().toString());

        // Alice goes live before the start time comes.
        Thread.sleep(2100);
        // Adds a live room owned by user 1 for herald 1 and links it to the herald, once the start
        // time has passed.
        synchronized (server.store) {
            Store.Room room = new Store.Room();
            room.uid = 1;
            room.heraldId = 1;
            room.live = true;
            // rooms.add hands back the stored room with its assigned id; the RoomActivity intent
            // must carry this same id.
            herald.roomId = server.store.rooms.add(room).id;
        }
        AppRun.waitUntil("the lesson to start", () -> "正在直播".equals(button(lesson).getText().toString()));

        // The page learnt of the room only now: the first tap reloads it, the next one enters.
        button(lesson).performClick();
        // Lets the reload triggered by the first tap finish before checking that nothing was
        // started.
        AppRun.idle(1000);
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
        button(lesson).performClick();
        Intent room = AppRun.started(RoomActivity.class);
        assertEquals(herald.roomId, room.getLongExtra("ROOM_ID", 0));
    }

    @Test
    public void hostStartsTheLessonOnlyInItsWindow() {
        // One hour ahead is outside the host's window, so the button is disabled.
        Store.Herald herald = herald(60 * MINUTE);
        LiveLessionActivity lesson = open("13800000001");
        assertEquals(View.GONE, lesson.findViewById(R.id.teacherRl).getVisibility());
        // The host's button stays in sight while the teacher row is hidden.
        assertTrue(AppRun.texts(lesson).contains("直播"));
        assertFalse(button(lesson).isEnabled());

        // 31 minutes after the start is past the window, so after the refresh the button reads 已结束
        // and stays disabled.
        herald(-31 * MINUTE);
        lesson.onRefresh();
        AppRun.waitUntil("the window to be over", () -> "已结束".equals(button(lesson).getText().toString()));
        assertFalse(button(lesson).isEnabled());

        // A fresh app start for the last case: the start is 2 s away, and the test waits for the
        // button to become enabled.
        MainActivity main = start("13800000001");
        herald(2000);
        LiveLessionActivity soon = show(main);
        assertFalse(button(soon).isEnabled());
        AppRun.waitUntil("the window to open", () -> button(soon).isEnabled());
        button(soon).performClick();
        Intent live = AppRun.started(LiveActivity.class);
        assertEquals(herald.roomId, live.getLongExtra("ROOM_ID", 0));
        // Going live filled in the herald's roomId, so it is no longer the 0 that herald() set.
        assertTrue(herald.roomId != 0);
    }
}
