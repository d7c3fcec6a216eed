/*
 * Checks VLAsyncHandler's completion rules from a worker thread: with thread type 0 the handler
 * runs later on the main looper, with type 1 it runs at once on the completing thread, and in both
 * cases only the first completion reaches handler. The worker is joined before any assertion, so
 * all of its calls have returned.
 */
package com.brarario.android.vl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = VLTestApplication.class)
public class VLAsyncHandlerTest {

    private final List<String> mCalls = Collections.synchronizedList(new ArrayList<String>());

    private static void onWorker(Runnable r) throws InterruptedException {
        Thread worker = new Thread(r, "worker");
        worker.start();
        worker.join();
    }

    @Test
    public void mainThreadHandlerCompletedOnAWorkerRunsOnceOnMain() throws Exception {
        final VLAsyncHandler<String> handler = new VLAsyncHandler<String>(this, 0) {
            @Override
            protected void handler(boolean succeed) {
                // Records the outcome, the parameter and the thread that ran the handler.
                mCalls.add(succeed + ":" + getParam() + (VLUtils.threadInMain() ? "@main" : "@worker"));
            }
        };
        onWorker(new Runnable() {
            @Override
            public void run() {
                handler.handlerSuccess("first");
                handler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "late error");
                handler.handlerSuccess("second");
            }
        });

        // Nothing has run until the main looper is idled, so the work was posted there, not run on
        // the worker.
        assertTrue(mCalls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Only the first success reaches the handler; the later error and success are dropped.
        assertEquals(Collections.singletonList("true:first@main"), mCalls);
    }

    @Test
    public void errorWithCodeRunsOnTheCompletingThreadThroughBothErrorForms() throws Exception {
        final VLAsyncHandler<Object> handler = new VLAsyncHandler<Object>(null, 1) {
            @Override
            protected void handler(boolean succeed) {
                mCalls.add(succeed + ":" + getCode() + ":" + getStr() + "@" + Thread.currentThread().getName());
            }

            @Override
            public void handlerError(VLAsyncRes res, String str) {
                // The three-argument form goes through this two-argument one, as the first and
                // third entries show, so an override here sees every error call; the code set by
                // the three-argument form still reaches handler.
                mCalls.add("override " + res);
                super.handlerError(res, str);
            }
        };
        onWorker(new Runnable() {
            @Override
            public void run() {
                handler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, -1, "offline");
                handler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, 500, "again");
                handler.handlerSuccess("late");
            }
        });

        assertEquals("override VLAsyncResFailed", mCalls.get(0));
        assertEquals("false:-1:offline@worker", mCalls.get(1));
        // The second error adds only its override entry and the late success adds nothing, so the
        // list stays at three.
        assertEquals(3, mCalls.size());
        assertEquals("override VLAsyncResFailed", mCalls.get(2));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper adds nothing, as thread type 1 posted no work there.
        assertEquals(3, mCalls.size());
    }
}
