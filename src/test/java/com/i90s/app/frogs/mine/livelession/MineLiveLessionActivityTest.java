/*
 * Tests the my live lessons screen, whose first tab lists the lessons a user follows and whose
 * second lists the lessons they announced. open reaches the screen from the me tab for a given
 * phone number. Each test waits for a known title on one tab and checks that it is absent from the
 * other. The last test seeds eleven announcements for a fresh user to check that scrolling to the
 * end of the list loads more.
 */
package com.i90s.app.frogs.mine.livelession;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.live.livelession.LiveLessionActivity;
import com.i90s.app.frogs.mine.MeRun;
import com.i90s.stub.server.Store;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** My live lessons, those I follow and those I announced. */
@RunWith(RobolectricTestRunner.class)
public class MineLiveLessionActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /**
     * Opens the me tab for the given phone number and returns the screen started by its live
     * lessons row.
     */
    private static MineLiveLessionActivity open(String tel) {
        MeRun.meTab(tel).findViewById(R.id.videoLiveLl).performClick();
        return AppRun.next(MineLiveLessionActivity.class);
    }

    @Test
    public void followedLessonsOpenTheLesson() {
        MineLiveLessionActivity lessons = open("13800000002");
        View followed = AppRun.tab(lessons, 0);
        AppRun.waitText(followed, "Live welding class");
        // Lets the second tab finish loading, so a missing title there means it was left out, not
        // that loading was still pending.
        AppRun.idle(300);
        assertEquals(null, AppRun.find(AppRun.tab(lessons, 1), "Live welding class"));
        AppRun.tap(followed, "Live welding class");
        // The lesson page receives herald id 1 under LIVE_HERALD.
        AppRun.started(LiveLessionActivity.class, "LIVE_HERALD", 1);
    }

    @Test
    public void announcedLessonsAreMyOwn() {
        MineLiveLessionActivity lessons = open("13800000001");
        AppRun.waitText(AppRun.tab(lessons, 1), "Live welding class");
        assertEquals(null, AppRun.find(AppRun.tab(lessons, 0), "Live welding class"));
    }

    @Test
    public void announcedLessonsLoadTheNextPageAtTheEnd() {
        Store.User lena = AppRun.user("Lena", false);
        // Adds the heralds while holding the store's lock, so readers that lock the store see all
        // eleven or none.
        synchronized (AppRun.server().store) {
            for (int i = 1; i <= 11; i++) {
                Store.Herald herald = new Store.Herald();
                herald.uid = lena.id;
                herald.title = "Lesson " + i;
                herald.liveTime = new Date();
                AppRun.server().store.heralds.add(herald);
            }
        }
        View announced = AppRun.tab(open(lena.tel), 1);
        // Once Lesson 11 is on screen, the loop scrolls to the current last item on each check
        // until Lesson 1 appears, so the test passes only if reaching the end brings in the
        // remaining lessons.
        AppRun.waitText(announced, "Lesson 11");
        RecyclerView list = AppRun.views(announced, RecyclerView.class).get(0);
        AppRun.waitUntil("the 11th lesson", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return AppRun.texts(announced).contains("Lesson 1");
        });
    }
}
