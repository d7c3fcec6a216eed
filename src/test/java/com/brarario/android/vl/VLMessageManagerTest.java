/*
 * Checks that a message broadcast from a worker thread is delivered on the main thread, and only
 * to activities that are still alive and registered for its id. Three activities are set up: one
 * live and registered for the id, one registered and then destroyed, and one registered for a
 * different id. Each activity records what it receives. The test also checks that the broadcast's
 * completion handler runs exactly once.
 */
package com.brarario.android.vl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = VLTestApplication.class)
public class VLMessageManagerTest {

    @Test
    public void broadcastReachesLiveRegisteredHandlersOnMainAndNotDestroyedOnes() throws Exception {
        final VLApplication app = (VLApplication) RuntimeEnvironment.getApplication();
        VLTestApplication.RecordingActivity live = Robolectric.buildActivity(VLTestApplication.RecordingActivity.class).setup().get();
        ActivityController<VLTestApplication.RecordingActivity> gone = Robolectric.buildActivity(VLTestApplication.RecordingActivity.class).setup();
        VLTestApplication.RecordingActivity other = Robolectric.buildActivity(VLTestApplication.RecordingActivity.class).setup().get();
        live.registerMessageIds(1003);
        // Registering 1003 a second time, this time together with 1015, still yields a single
        // delivery, as the one-element list asserted below shows.
        live.registerMessageIds(1003, 1015);
        gone.get().registerMessageIds(1003);
        other.registerMessageIds(1004);
        // The activity is destroyed after it registered, so the test shows that a destroyed
        // activity's registration receives nothing.
        gone.pause().stop().destroy();

        final AtomicInteger delivered = new AtomicInteger();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                app.broadcastMessage(1003, "user", new VLResHandler() {
                    @Override
                    protected void handler(boolean succeed) {
                        delivered.incrementAndGet();
                    }
                });
            }
        });
        worker.start();
        // Joining ensures broadcastMessage has returned, so the empty list checked next shows that
        // delivery is posted to the main looper rather than run on the worker.
        worker.join();
        assertTrue(live.messages.isEmpty());
        // Robolectric's paused main looper runs the posted deliveries only at this point.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("1003:user@main"), live.messages);
        assertTrue(gone.get().messages.isEmpty());
        assertTrue(other.messages.isEmpty());
        assertEquals(1, delivered.get());
    }
}
