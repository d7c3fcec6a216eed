/*
 * Robolectric tests of the square page in the main screen, against one shared stub server seeded
 * before the class with a live room for user 1. Helpers locate each tab's feed fragment by the
 * title in its arguments. They read the feed's cards from its first RecyclerView's adapter, keep
 * only the common video cards, and scroll to a card before tapping it. The tests check feed order,
 * the followed feed after login, refresh and paging, each card type's target screen and extras,
 * and the publish button.
 */
package com.i90s.app.frogs.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.brarario.android.vl.VLStatedButtonBar;
import com.i90.wyh.web.dto.ShowType;
import com.i90.wyh.web.dto.VideoContent;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The square: its three video feeds, opening a card and its publish button. */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {

    /**
     * Shared by all tests. Store edits here persist for later tests.
     */
    private static StubServer server;

    /** Besides the seed: Alice is live. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The live room lets the hot feed show a live card.
        server = AppRun.startServer();
        Store.Room room = new Store.Room();
        room.uid = 1;
        room.title = "Welding live";
        room.logo = "seed/user1.png";
        room.live = true;
        server.store.rooms.add(room);
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    private static MainActivity openSquare() {
        MainActivity main = AppRun.start();
        ((VLStatedButtonBar) main.findViewById(R.id.mainBottomBar)).setChecked(1);
        return main;
    }

    /** The feed fragment of the square's tab with this title. */
    private static StaggeredFragment feed(MainActivity main, String title) {
        // Walks the main screen's fragments to the square, then matches each tab by the TAG string
        // in its arguments. It throws an AssertionError when no tab matches.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SquareFragment) {
                for (Fragment tab : fragment.getChildFragmentManager().getFragments()) {
                    if (title.equals(tab.getArguments().getString(StaggeredFragment.TAG))) {
                        return (StaggeredFragment) tab;
                    }
                }
            }
        }
        throw new AssertionError("no feed " + title);
    }

    private static StaggeredAdapter cards(StaggeredFragment feed) {
        // Takes the adapter of the first RecyclerView under the feed's view.
        return (StaggeredAdapter) AppRun.views(feed.getView(), RecyclerView.class).get(0).getAdapter();
    }

    /** The titles of the feed's video cards (not the collection, activity or live cards), in order. */
    private static List<String> videos(StaggeredFragment feed) {
        List<String> titles = new ArrayList<>();
        for (VideoContent card : cards(feed).getAllData()) {
            // Keeps only common cards, which drops the collection, activity and live cards.
            if (card.getShowType() == ShowType.common) {
                titles.add(card.getTitle());
            }
        }
        return titles;
    }

    /** Scrolls the feed to the card with this title and taps it. */
    private static void tap(StaggeredFragment feed, String title) {
        RecyclerView grid = AppRun.views(feed.getView(), RecyclerView.class).get(0);
        // Waits for the first data before searching, or the loop would find nothing.
        AppRun.waitUntil("the feed", () -> !cards(feed).getAllData().isEmpty());
        // If several cards share the title, the last match decides the scroll position.
        for (int i = 0; i < cards(feed).getCount(); i++) {
            if (title.equals(cards(feed).getItem(i).getTitle())) {
                grid.scrollToPosition(i + 1);
            }
        }
        // Taps by visible text, so the card must be on screen after the scroll.
        AppRun.tap(feed.getView(), title);
    }

    @Test
    public void feedsListHotNewestAndFollowedVideosRefreshAndLoadMore() {
        MainActivity main = openSquare();
        StaggeredFragment hot = feed(main, "热门");
        AppRun.waitUntil("the hot feed", () -> !videos(hot).isEmpty());
        assertEquals("the most played first", "Clean TIG weld", videos(hot).get(0));
        TabLayout tabs = AppRun.page(main, SquareFragment.class).findViewById(R.id.tabLayout);
        // Tab 0 is "关注", tab 1 is "热门" and tab 2 is "最新".
        tabs.getTabAt(2).select();
        StaggeredFragment newest = feed(main, "最新");
        AppRun.waitUntil("the newest feed", () -> !videos(newest).isEmpty());
        assertEquals("the newest first", "Show your skill: the activity", videos(newest).get(0));

        tabs.getTabAt(0).select();
        StaggeredFragment followed = feed(main, "关注");
        // The followed feed stays empty until a login.
        assertTrue("nothing followed before login", videos(followed).isEmpty());
        // Passes the login's result to the main screen as message 1003, after which the followed
        // feed loads.
        main.broadcastMessage(1003, AppRun.login("13800000002", "123456"), null);
        AppRun.waitUntil("the followed feed", () -> !videos(followed).isEmpty());
        assertEquals("Alice's videos", Arrays.asList("Show your skill: the activity", "Clean TIG weld"), videos(followed));

        // Twelve more videos from user 3, added under the store's monitor.
        synchronized (server.store) {
            for (int i = 1; i <= 12; i++) {
                Store.Video video = new Store.Video();
                video.uid = 3;
                video.title = "Filler " + i;
                server.store.videos.add(video);
            }
        }
        tabs.getTabAt(1).select();
        // A refresh loads the first page: ten video cards, with the newest filler among them.
        hot.onRefresh();
        AppRun.waitUntil("the refreshed hot feed", () -> videos(hot).contains("Filler 12"));
        assertEquals(10, videos(hot).size());
        RecyclerView grid = AppRun.views(hot.getView(), RecyclerView.class).get(0);
        // Scrolling to the last card loads the next page, which brings the list to seventeen and
        // reaches the oldest filler.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        AppRun.waitUntil("the next page", () -> videos(hot).size() == 17 && videos(hot).contains("Filler 1"));
    }

    @Test
    public void eachCardTypeOpensItsScreen() {
        MainActivity main = openSquare();
        StaggeredFragment hot = feed(main, "热门");
        // Each row holds a card title, the screen it must open, the extra key, and the expected
        // value. The live card with no login leads to the login screen and has no extra to check.
        Object[][] cards = {
                {"Best of the trades", ".video.VideoCollectionActivity", "COLLECTION_ID", 1},
                {"Show your skill", ".activities.HaoWaActivityiesDetailActivity", "ACTIVITIES_ID", 1},
                {"Clean TIG weld", ".square.VideoDetailActivity", "VIDEO_ID", 1},
                {"Welding live", ".login.LoginActivity", null, null},
        };
        for (Object[] card : cards) {
            tap(hot, (String) card[0]);
            Intent next = AppRun.nextIntent();
            assertEquals(card[1], next.getComponent().getShortClassName());
            if (card[2] != null) {
                // Both sides go through String.valueOf, so the extra's numeric type does not
                // matter.
                assertEquals((String) card[0], String.valueOf(card[3]), String.valueOf(next.getExtras().get((String) card[2])));
            }
        }
        AppRun.login("13800000002", "123456");
        // Once logged in, the live card opens the room and passes the id of the store's live room.
        tap(hot, "Welding live");
        Intent room = AppRun.nextIntent();
        assertEquals(".live.RoomActivity", room.getComponent().getShortClassName());
        synchronized (server.store) {
            assertEquals(server.store.rooms.first(r -> r.live).id, room.getLongExtra("ROOM_ID", 0));
        }
    }

    @Test
    public void publishButtonOpensTheChooser() {
        MainActivity main = openSquare();
        AppRun.login("13800000002", "123456");
        // The square's own publish button opens the same chooser as the main screen's.
        AppRun.page(main, SquareFragment.class).findViewById(R.id.imageView).performClick();
        AppRun.started(ChooseLocalOrRecordActivity.class);
    }
}
