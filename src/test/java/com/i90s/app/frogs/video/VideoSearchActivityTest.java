/*
 * Reaches the video search screen from the square page of the main screen. A blank query is
 * refused with a toast, a real query lists only matching titles, and a tapped result opens its
 * detail. The second test adds twelve videos to the server's store so the results span more than
 * one page. It shows that loading the next page after the search field is cleared keeps to the
 * query that was searched. The added videos are removed at the end.
 */
package com.i90s.app.frogs.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brarario.android.vl.VLStatedButtonBar;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.square.SquareFragment;
import com.i90s.app.frogs.square.StaggeredAdapter;
import com.i90s.stub.server.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching videos from the square's feed. */
@RunWith(RobolectricTestRunner.class)
public class VideoSearchActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void searchListsMatchingVideosAndOpensOne() {
        MainActivity main = AppRun.start();
        ((VLStatedButtonBar) main.findViewById(R.id.mainBottomBar)).setChecked(1);
        // Bottom bar index 1 shows the square page, which holds the search entry, and AppRun.page
        // returns that fragment's view.
        View square = AppRun.page(main, SquareFragment.class);
        // Waits for the feed so the tap below finds a loaded page.
        AppRun.waitText(square, "Clean TIG weld");
        AppRun.tap(square, "搜索视频");
        VideoSearchActivity search = AppRun.next(VideoSearchActivity.class);
        View root = AppRun.root(search);

        ((EditText) search.findViewById(R.id.searchEt)).setText("  ");
        // Two spaces count as blank, so the search is refused with a toast.
        search.findViewById(R.id.searchBtn).performClick();
        AppRun.waitToast("请输入搜索视频名称");

        ((EditText) search.findViewById(R.id.searchEt)).setText("weld");
        search.findViewById(R.id.searchBtn).performClick();
        AppRun.waitText(root, "Clean TIG weld");
        // Feed titles that do not match are gone from the results.
        assertFalse(AppRun.texts(root).contains("Noodles for forty"));

        AppRun.tap(root, "Clean TIG weld");
        Intent detail = AppRun.nextIntent();
        assertEquals(".square.VideoDetailActivity", detail.getComponent().getShortClassName());
        assertEquals(1, detail.getLongExtra("VIDEO_ID", 0));
    }

    @Test
    public void loadingMoreKeepsToTheSearchMade() {
        // Locks the store while adding to it, the same way the cleanup below does.
        synchronized (AppRun.server().store) {
            // Twelve videos titled "Bolt 1" to "Bolt 12" by user 3; the lowercase query "bolt"
            // must find them all.
            for (int i = 1; i <= 12; i++) {
                Store.Video video = new Store.Video();
                video.uid = 3;
                video.title = "Bolt " + i;
                AppRun.server().store.videos.add(video);
            }
        }
        MainActivity main = AppRun.start();
        ((VLStatedButtonBar) main.findViewById(R.id.mainBottomBar)).setChecked(1);
        AppRun.tap(AppRun.page(main, SquareFragment.class), "搜索视频");
        VideoSearchActivity search = AppRun.next(VideoSearchActivity.class);
        ((EditText) search.findViewById(R.id.searchEt)).setText("bolt");
        search.findViewById(R.id.searchBtn).performClick();
        // "Bolt 12" is on the first page, and "Bolt 1" arrives only with the next one.
        AppRun.waitText(AppRun.root(search), "Bolt 12");
        // the field is cleared, not searched again, then the list is scrolled to its end
        search.findViewById(R.id.deleteIv).performClick();
        RecyclerView grid = AppRun.views(AppRun.root(search), RecyclerView.class).get(0);
        StaggeredAdapter cards = (StaggeredAdapter) grid.getAdapter();
        // Scrolling to the last card asks for the next page.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        AppRun.waitUntil("the next page", () -> cards.getAllData().stream().anyMatch(v -> "Bolt 1".equals(v.getTitle())));
        // A count of 12 means the next page brought only the remaining bolts and none of the
        // videos an empty query would match.
        assertEquals("the bolts alone", 12, cards.getCount());
        synchronized (AppRun.server().store) {
            // Removes the added videos so later tests see the original store.
            AppRun.server().store.videos.removeIf(v -> v.title.startsWith("Bolt "));
        }
    }
}
