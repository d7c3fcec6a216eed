/*
 * Tests VLScheduler under Robolectric. Blocks for thread 0 run on the main looper once their delay
 * has passed, and blocks with equal delays run in the order they were scheduled. Other thread
 * numbers run off the main thread, on a thread named after the number, and in order there. A
 * repeat ticks on the main thread until its handler cancels it or its count runs out, and then
 * reports success or failure once.
 */
package com.brarario.android.vl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = VLTestApplication.class)
public class VLSchedulerTest {

    /**
     * The list is synchronized because blocks on scheduler threads add to it while the test thread
     * reads it.
     */
    private final List<String> mRuns = Collections.synchronizedList(new ArrayList<String>());

    private VLBlock record(final String name, final CountDownLatch done) {
        return new VLBlock() {
            @Override
            protected void process(boolean canceled) {
                // Each entry records the block's name and the thread it ran on, so the assertions
                // check both order and thread.
                mRuns.add(name + (VLUtils.threadInMain() ? "@main" : "@" + Thread.currentThread().getName()));
                if (done != null) {
                    done.countDown();
                }
            }
        };
    }

    @Test
    public void mainThreadBlocksRunAfterTheirDelayInOrder() {
        VLScheduler.instance.schedule(300, 0, record("late", null));
        VLScheduler.instance.schedule(100, 0, record("a", null));
        VLScheduler.instance.schedule(100, 0, record("b", null));
        VLScheduler.instance.schedule(0, 0, record("now", null));

        // Even a zero delay is posted to the looper, not run inline.
        assertTrue(mRuns.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("now@main"), mRuns);
        // Advancing the clock by 100 ms makes a and b due together, and they run in the order they
        // were scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, mRuns.size());
        assertEquals("a@main", mRuns.get(1));
        assertEquals("b@main", mRuns.get(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("late@main", mRuns.get(3));
    }

    @Test
    public void backgroundBlocksRunOffMainOneThreadPerNumberInOrder() throws Exception {
        CountDownLatch done = new CountDownLatch(4);
        long start = System.nanoTime();
        // late is scheduled first, but its 200 ms delay puts it after x and y on the same thread
        // 6.
        VLScheduler.instance.schedule(200, 6, record("late", done));
        VLScheduler.instance.schedule(0, 6, record("x", done));
        VLScheduler.instance.schedule(0, 6, record("y", done));
        VLScheduler.instance.schedule(0, 2, record("io", done));

        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The latch reaches zero only after late's 200 ms delay has passed.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
        List<String> onSix = new ArrayList<>();
        for (String run : mRuns) {
            if (run.endsWith("@VLScheduler-6")) {
                onSix.add(run);
            }
        }
        assertEquals(3, onSix.size());
        assertEquals("x@VLScheduler-6", onSix.get(0));
        assertEquals("y@VLScheduler-6", onSix.get(1));
        assertEquals("late@VLScheduler-6", onSix.get(2));
        assertTrue(mRuns.contains("io@VLScheduler-2"));
    }

    private VLAsyncHandler<VLScheduler.VLScheduleRepeater> repeatHandler(final int cancelAtTick) {
        return new VLAsyncHandler<VLScheduler.VLScheduleRepeater>(null, 1) {
            int ticks;

            @Override
            protected void progress(VLScheduler.VLScheduleRepeater repeater) {
                mRuns.add("tick" + (VLUtils.threadInMain() ? "@main" : "@worker"));
                // A cancelAtTick of -1 never matches, because ++ticks is at least 1, so the repeat
                // then runs until its count is used up.
                if (++ticks == cancelAtTick) {
                    repeater.setCanceled();
                    handlerSuccess();
                }
            }

            @Override
            protected void handler(boolean succeed) {
                mRuns.add(succeed ? "succeeded" : "failed");
            }
        };
    }

    @Test
    public void repeatTicksOnMainUntilCanceledOrCountRunsOut() {
        // The first tick comes at 500 ms, then one every 200 ms. The ticks at 500, 700 and 900 ms
        // give three, and the third cancels the repeat and reports success, which makes four
        // entries.
        VLScheduler.instance.scheduleRepeat(500, 200, 1000, repeatHandler(3));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(mRuns.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Collections.singletonList("tick@main"), mRuns);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(4, mRuns.size());
        assertEquals("succeeded", mRuns.get(3));
        // Five more seconds bring no further ticks and no second completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("canceled repeat stops and completes once", 4, mRuns.size());

        mRuns.clear();
        // With a count of 2 and no cancel, there are two ticks and then a failure report.
        VLScheduler.instance.scheduleRepeat(0, 100, 2, repeatHandler(-1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(3, mRuns.size());
        assertEquals("tick@main", mRuns.get(1));
        assertEquals("failed", mRuns.get(2));
        assertFalse(mRuns.contains("succeeded"));
    }
}
