/*
 * Tests the home feed and the row screen it leads to. The covered behaviour is more rows loading
 * at the end of the feed and on refresh, a banner row with no cells, each content type opening its
 * screen and counting the click, and the banner arrow and look-more cell opening a whole row.
 * Setup adds a seven-cell list row and four banner videos to the shared store. Helpers scroll the
 * feed until a text appears, tap whatever is clickable around a text, and compare the intents the
 * app starts.
 */
package com.i90s.app.frogs.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarario.android.vl.VLStatedButtonBar;

import com.i90.app.model.WyhContentType;
import com.i90.app.model.wyh.news.HomePageRowType;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home feed, opening its items and a whole row. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static StubServer server;
    /**
     * The id of the list row that startServer adds.
     */
    private static long moreRowId;

    /** Besides the seed rows: a list row of seven cells, and six pages in the banner row. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
        moreRowId = addRow("More", HomePageRowType.HEADER_LIST).id;
        // Each entry holds the content type, the content id and the cell title.
        Object[][] more = {{WyhContentType.wyhJob, 1, "Electrician wanted"}, {WyhContentType.videoCollection, 1, "All the trades"},
                {WyhContentType.liveroom, 1, "Alice live"}, {WyhContentType.video, 2, "Dovetail"}, {WyhContentType.activity, 1, "Skill show"},
                {WyhContentType.video, 3, "Noodles"}, {WyhContentType.video, 4, "Tiles"}};
        for (Object[] cell : more) {
            addCell(moreRowId, (WyhContentType) cell[0], (Integer) cell[1], (String) cell[2]);
        }
        // These four videos join the two seed cells of banner row 1, which makes the six pages
        // that the banner test counts.
        for (int i = 1; i <= 4; i++) {
            addCell(1, WyhContentType.video, i, "Banner video " + i);
        }
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    private static Store.HomeRow addRow(String title, HomePageRowType type) {
        Store.HomeRow row = new Store.HomeRow();
        row.title = title;
        row.type = type;
        // Only the add needs the lock, because the row is not visible to anyone until it is
        // stored.
        synchronized (server.store) {
            return server.store.homeRows.add(row);
        }
    }

    private static Store.HomeCell addCell(long rowId, WyhContentType type, long contentId, String title) {
        Store.HomeCell cell = new Store.HomeCell();
        // Home cells keep their row id as an int.
        cell.rowId = (int) rowId;
        cell.contentType = type;
        cell.contentId = contentId;
        cell.title = title;
        cell.picPath = "seed/cover1.png";
        synchronized (server.store) {
            return server.store.homeCells.add(cell);
        }
    }

    private static RecyclerView list(View home) {
        return AppRun.views(home, RecyclerView.class).get(0);
    }

    /** Scrolls the feed until the text is shown. */
    private static void scrollTo(View home, String text) {
        RecyclerView list = list(home);
        // The loop scrolls one position at a time, stopping once the text shows, and never goes
        // past the last item. If the text never shows, waitText fails.
        for (int i = 0; i < list.getAdapter().getItemCount() && !AppRun.texts(home).contains(text); i++) {
            list.scrollToPosition(i);
            AppRun.idle(100);
        }
        AppRun.waitText(home, text);
    }

    /** Taps the item that shows this text: a list cell, or the image the text belongs to. */
    private static void tap(View root, String text) {
        for (TextView view : AppRun.views(root, TextView.class)) {
            if (text.equals(view.getText().toString())) {
                // The helper walks up from the matching text. It clicks the first ancestor that is
                // a clickable direct child of a RecyclerView, or failing that the first ancestor
                // that holds a clickable image.
                for (View v = view; v.getParent() instanceof View; v = (View) v.getParent()) {
                    View image = v.findViewById(R.id.imageView);
                    if (v.getParent() instanceof RecyclerView && v.hasOnClickListeners()) {
                        v.performClick();
                        return;
                    } else if (image != null && image.hasOnClickListeners()) {
                        image.performClick();
                        return;
                    }
                }
            }
        }
        // The failure message lists every text under the root, which shows what was on screen.
        throw new AssertionError("nothing to tap at " + text + " in " + AppRun.texts(root));
    }

    /** The index of the banner dot that shows the checked image. */
    private static int checkedDot(VLStatedButtonBar dots) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView dot = (ImageView) ((ViewGroup) dots.getChildAt(i)).getChildAt(0);
            // The Robolectric shadow reports the resource id the drawable was created from, and
            // the checked dot is the one using ic_oval_check.
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.ic_oval_check) {
                return i;
            }
        }
        return -1;
    }

    private static void assertOpens(String screen, String key, Object id, Intent intent) {
        assertEquals(screen, intent.getComponent().getShortClassName());
        // Both sides go through String.valueOf, so an id put as int or long, or a URL string,
        // compares equal to the expected value.
        assertEquals(screen, String.valueOf(id), String.valueOf(intent.getExtras().get(key)));
    }

    @Test
    public void feedLoadsMoreRowsAtItsEndAndRefreshes() {
        MainActivity main = AppRun.start();
        View home = AppRun.page(main, HomeFragment.class);
        // A seed cell title appearing marks the first page of rows as loaded.
        AppRun.waitText(home, "Show your skill");
        // This row is added after the first load, so it is only seen through the load-more at the
        // end of the feed.
        Store.HomeRow late = addRow("Late row", HomePageRowType.SIMPLE);
        addCell(late.id, WyhContentType.video, 1, "Late video");

        scrollTo(home, "Late row");
        synchronized (server.store) {
            // The row is renamed on the server; the refresh must reload it and drop the old title.
            late.title = "Fresh row";
        }
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).onRefresh();
            }
        }
        // After the refresh the adapter holds five rows, and the fifth, at index 4, carries the
        // new title.
        AppRun.waitUntil("the refreshed feed", () -> ((HomeAdapter) list(home).getAdapter()).getCount() == 5
                && ((HomeAdapter) list(home).getAdapter()).getItem(4).getRow().getTitle().equals("Fresh row"));
        scrollTo(home, "Fresh row");
        assertFalse(AppRun.texts(home).contains("Late row"));
    }

    @Test
    public void bannerRowWithoutCellsShows() {
        // A banner row with no cells must still render when the feed scrolls to it. It is removed
        // afterwards because the other tests share the server.
        Store.HomeRow empty = addRow("Empty banner", HomePageRowType.BANNER);
        try {
            View home = AppRun.page(AppRun.start(), HomeFragment.class);
            AppRun.waitText(home, "Show your skill");
            scrollTo(home, "Empty banner");
        } finally {
            synchronized (server.store) {
                server.store.homeRows.remove(empty.id);
            }
        }
    }

    @Test
    public void eachItemTypeOpensItsScreenAndCountsTheClick() {
        View home = AppRun.page(AppRun.start(), HomeFragment.class);
        // Each entry holds the text to tap, the expected screen's short class name, the extra's
        // key and the expected extra value.
        Object[][] items = {
                {"Show your skill", ".activities.HaoWaActivityiesDetailActivity", "ACTIVITIES_ID", 1},
                {"Rules of the activity", ".I90WebViewActivity", "URL", server.httpBase() + "/web/rule.html"},
                {"Featured videos", ".square.VideoDetailActivity", "VIDEO_ID", 1},
                {"Canteen renovation", ".project.ProjectDetailActivity", "PROJECT_ID", 1},
                {"Shenzhen Welders", ".guild.GuildDetailActivity1", "WORKUNION_ID", 1},
                {"Live welding class", ".live.livelession.LiveLessionActivity", "LIVE_HERALD", 1},
                {"Electrician wanted", ".project.PositionDetailActivity", "POSITION_ID", 1},
                {"All the trades", ".video.VideoCollectionActivity", "COLLECTION_ID", 1},
                {"Alice live", ".live.RoomActivity", "ROOM_ID", 1},
        };
        for (Object[] item : items) {
            scrollTo(home, (String) item[0]);
            tap(home, (String) item[0]);
            assertOpens((String) item[1], (String) item[2], item[3], AppRun.nextIntent());
        }
        // The click count is posted to the server asynchronously, so the test waits for the guild
        // cell's counter to go above zero.
        AppRun.waitUntil("the click counted", () -> {
            synchronized (server.store) {
                return server.store.homeCells.first(c -> c.title.equals("Shenzhen Welders")).clicks > 0;
            }
        });
    }

    @Test
    public void lookMoreAndTheBannerArrowOpenTheWholeRow() {
        MainActivity main = AppRun.start();
        View home = AppRun.page(main, HomeFragment.class);
        AppRun.waitText(home, "Show your skill");
        View arrow = home.findViewById(R.id.rightIv);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        // six cells behind five dots: the pager starts on page 5000, the third cell, and the dots follow it
        ViewPager pager = home.findViewById(R.id.pagerView);
        VLStatedButtonBar dots = home.findViewById(R.id.buttonBar);
        // Six cells are shown with five dots. The pager's start page lands on cell 2, so dot 2 is
        // checked, and moving one page on checks dot 3.
        assertEquals(5, dots.getChildCount());
        assertEquals(2, checkedDot(dots));
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        assertEquals(3, checkedDot(dots));
        arrow.performClick();
        Intent banners = AppRun.nextIntent();
        // The arrow asks for row 1's screen. Its intent is kept and replayed at the end of the
        // test.
        assertOpens(".home.HomeListActivity", "ROW_ID", 1, banners);

        scrollTo(home, "Electrician wanted");
        RecyclerView cells = null;
        // The cell list of the seven-cell row is the RecyclerView that shows one of its titles; if
        // several match, the last one is kept.
        for (RecyclerView view : AppRun.views(home, RecyclerView.class)) {
            if (AppRun.texts(view).contains("All the trades")) {
                cells = view;
            }
        }
        // Seven cells are cut to five, plus a look-more item, so the adapter holds 6 items.
        assertEquals("five cells and look more", 6, cells.getAdapter().getItemCount());
        cells.scrollToPosition(5);
        AppRun.idle(100);
        // Position 5 is the look-more item, and clicking it opens the whole row.
        cells.findViewHolderForAdapterPosition(5).itemView.performClick();
        HomeListActivity row = AppRun.next(HomeListActivity.class);
        View rowRoot = AppRun.root(row);
        AppRun.waitText(rowRoot, "Electrician wanted");
        assertTrue(AppRun.texts(rowRoot).contains("More"));

        RecyclerView rowList = AppRun.views(rowRoot, RecyclerView.class).get(0);
        // Tiles is the seventh cell, at position 6, with content id 4, and it only appears on the
        // row screen.
        rowList.scrollToPosition(6);
        AppRun.waitText(rowRoot, "Tiles");
        tap(rowRoot, "Tiles");
        assertOpens(".square.VideoDetailActivity", "VIDEO_ID", 4, AppRun.nextIntent());

        // The kept banner intent is started directly, and scrolling to position 5 shows the sixth
        // banner cell, the last video added in setup.
        View bannerRow = AppRun.root(Robolectric.buildActivity(HomeListActivity.class, banners).setup().get());
        AppRun.waitText(bannerRow, "Show your skill");
        AppRun.views(bannerRow, RecyclerView.class).get(0).scrollToPosition(5);
        AppRun.waitText(bannerRow, "Banner video 4");
    }
}
