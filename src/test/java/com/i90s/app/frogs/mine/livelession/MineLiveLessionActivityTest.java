package com.i90s.app.frogs.mine.livelession;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.Taps;
import com.i90s.app.frogs.live.livelession.LiveLessionActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Me22: my live lessons, those I follow and those I announced. */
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

    private static MineLiveLessionActivity open(String tel) {
        Taps.meTab(tel).findViewById(R.id.videoLiveLl).performClick();
        return Robolectric.buildActivity(MineLiveLessionActivity.class,
                Taps.started(MineLiveLessionActivity.class)).setup().get();
    }

    @Test
    public void followedLessonsOpenTheLesson() {
        MineLiveLessionActivity lessons = open("13800000002");
        View followed = Taps.tab(lessons, 0);
        AppRun.waitText(followed, "Live welding class");
        AppRun.idle(300);
        assertEquals(null, Taps.find(Taps.tab(lessons, 1), "Live welding class"));
        Taps.click(followed, "Live welding class");
        assertEquals(1, Taps.started(LiveLessionActivity.class).getIntExtra("LIVE_HERALD", 0));
    }

    @Test
    public void announcedLessonsAreMyOwn() {
        MineLiveLessionActivity lessons = open("13800000001");
        AppRun.waitText(Taps.tab(lessons, 1), "Live welding class");
        assertEquals(null, Taps.find(Taps.tab(lessons, 0), "Live welding class"));
    }
}
