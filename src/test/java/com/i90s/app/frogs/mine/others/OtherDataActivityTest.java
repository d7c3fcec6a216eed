/*
 * Tests the user page opened by user id, which shows the user's name and id, a tab strip whose
 * titles carry counts, a follow button and a live button. open builds the page directly for a uid
 * and waits for its ID line, and tabTitles joins the tab titles into one string for a single
 * comparison. The tests cover a guest viewing Alice, Bob unfollowing and refollowing her, a user
 * with a live room, and Bob reaching his own page from the me tab. On his own page the third tab
 * is favourites instead of live lessons.
 */
package com.i90s.app.frogs.mine.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.activities.HaoWaActivityiesDetailActivity;
import com.i90s.app.frogs.live.livelession.LiveLessionActivity;
import com.i90s.app.frogs.live.RoomActivity;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.MeRun;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user's page with its three tabs, following and entering the live room, and my own page. */
@RunWith(RobolectricTestRunner.class)
public class OtherDataActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /**
     * Builds the page from the intent OtherDataActivity.getIntent gives for the uid, and returns
     * only once the matching ID text is shown, e.g. "ID 1" for uid 1.
     */
    private static OtherDataActivity open(long uid) {
        AppRun.start();
        OtherDataActivity page = Robolectric.buildActivity(OtherDataActivity.class,
                OtherDataActivity.getIntent(AppRun.app(), uid)).setup().get();
        AppRun.waitText(page.findViewById(android.R.id.content), "ID " + uid);
        return page;
    }

    /**
     * Titles are separated by single spaces, and the trim drops the last one, giving for Alice
     * "视频(2) 参与(0) 直播课(1)".
     */
    private static String tabTitles(OtherDataActivity page) {
        TabLayout tabs = page.findViewById(R.id.tabLayout);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.append(tabs.getTabAt(i).getText()).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void aUsersPageShowsTheirVideosAndLessons() {
        OtherDataActivity page = open(1);
        View root = page.findViewById(android.R.id.content);
        AppRun.waitText(root, "Alice");
        assertEquals("视频(2) 参与(0) 直播课(1)", tabTitles(page));
        // Alice has no live room, so the live button stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.liveTv).getVisibility());
        AppRun.waitText(AppRun.tab(page, 0), "Clean TIG weld");
        AppRun.waitText(AppRun.tab(page, 2), "Live welding class");

        AppRun.tap(AppRun.tab(page, 0), "Clean TIG weld");
        AppRun.started(VideoDetailActivity.class, "VIDEO_ID", 1);
        AppRun.tap(AppRun.tab(page, 2), "Live welding class");
        AppRun.started(LiveLessionActivity.class, "LIVE_HERALD", 1);

        // A guest who presses follow is sent to the login screen.
        page.findViewById(R.id.attentionTv).performClick();
        AppRun.started(LoginActivity.class);
    }

    @Test
    public void followingAndUnfollowingAUser() {
        AppRun.login("13800000002", "123456");
        OtherDataActivity page = open(1);
        View root = page.findViewById(android.R.id.content);
        // Bob already follows Alice in the store, so the button starts as 已关注; each tap flips it
        // and removes or adds the follow record from user 2 to user 1 on the server.
        AppRun.waitText(root, "已关注");
        AppRun.tap(root, "已关注");
        AppRun.waitToast("取消关注成功");
        AppRun.waitText(root, "+ 关注");
        assertNull(server.store.follows.first(f -> f.uid == 2 && f.targetUid == 1));
        AppRun.tap(root, "+ 关注");
        AppRun.waitToast("关注成功");
        AppRun.waitText(root, "已关注");
        assertNotNull(server.store.follows.first(f -> f.uid == 2 && f.targetUid == 1));
    }

    @Test
    public void aLiveUserIsVisitedInTheirRoom() {
        // Adds a live room for user 3; the test waits because the live button only becomes visible
        // after the page has loaded.
        Store.Room room = new Store.Room();
        room.uid = 3;
        room.live = true;
        server.store.rooms.add(room);
        OtherDataActivity page = open(3);
        AppRun.waitUntil("the live button", () -> page.findViewById(R.id.liveTv).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.liveTv).performClick();
        // The room id passed on must be that of the room added above.
        AppRun.started(RoomActivity.class, RoomActivity.ROOM_ID, room.id);
        room.closed = true;
    }

    @Test
    public void myVideosParticipationsAndFavouritesOpenFromTheMeTab() {
        View me = MeRun.meTab("13800000002");
        me.findViewById(R.id.participateLl).performClick();
        Intent intent = AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 2);
        // The participation row opens Bob's own page on tab 1 and the favourites row on tab 2,
        // while the videos row opens it without an INDEX check.
        assertEquals(1, intent.getIntExtra(OtherDataActivity.INDEX, 0));
        me.findViewById(R.id.collectionLl).performClick();
        AppRun.started(OtherDataActivity.class, OtherDataActivity.INDEX, 2);
        me.findViewById(R.id.videoLl).performClick();
        OtherDataActivity page = AppRun.next(OtherDataActivity.class);
        // On his own page Bob's third tab is favourites, holding one video, Clean TIG weld.
        assertEquals("视频(2) 参与(1) 收藏(1)", tabTitles(page));
        assertEquals(View.GONE, page.findViewById(R.id.liveTv).getVisibility());
        AppRun.waitText(AppRun.tab(page, 0), "Tiling a bathroom floor");
        AppRun.waitText(AppRun.tab(page, 2), "Clean TIG weld");
        AppRun.tap(AppRun.tab(page, 2), "Clean TIG weld");
        AppRun.started(VideoDetailActivity.class, "VIDEO_ID", 1);

        View partaken = AppRun.tab(page, 1);
        AppRun.waitText(partaken, "# Show your skill #");
        AppRun.tap(partaken, "# Show your skill #");
        AppRun.started(HaoWaActivityiesDetailActivity.class, HaoWaActivityiesDetailActivity.ACTIVITIES_ID, 1);
        // A participation's picture opens video 4 with activity 1 as ACTIVITY_ID, while its title
        // opens the activity itself.
        partaken.findViewById(R.id.imageView).performClick();
        assertEquals(4L, AppRun.started(VideoDetailActivity.class, "ACTIVITY_ID", 1).getLongExtra("VIDEO_ID", 0));
    }
}
