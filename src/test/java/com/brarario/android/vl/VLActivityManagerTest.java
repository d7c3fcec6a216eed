/*
 * Drives two activities through Robolectric's lifecycle controllers and checks that the
 * application's activity manager tracks the current activity and calls a listener at each step in
 * order. The listener writes each call as text into mCalls, naming activities A or B by identity,
 * and on resume also writes which activity the manager reports as current then. Comparisons of the
 * application's own event list skip its first four entries.
 */
package com.brarario.android.vl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = VLTestApplication.class)
public class VLActivityManagerTest {

    private final List<String> mCalls = new ArrayList<>();
    private VLActivityManager mManager;
    private VLActivity mA;

    private String name(VLActivity activity) {
        // Any activity that is not A, null included, is named B.
        return activity == mA ? "A" : "B";
    }

    private final VLActivityManager.VLActivityListener mListener = new VLActivityManager.VLActivityListener() {
        @Override
        public void onManagerCreate(VLApplication application) {
            mCalls.add("manager");
        }

        @Override
        public void onManagerDestroy(VLApplication application) {
            mCalls.add("manager destroy");
        }

        @Override
        public void onActivityCreate(VLActivity activity) {
            mCalls.add("create " + name(activity));
        }

        @Override
        public void onActivityResume(VLActivity activity) {
            mCalls.add("resume " + name(activity) + " current " + name(mManager.getCurrentActivity()));
        }

        @Override
        public void onActivityPause(VLActivity activity) {
            mCalls.add("pause " + name(activity));
        }

        @Override
        public void onActivityDestroy(VLActivity activity) {
            mCalls.add("destroy " + name(activity));
        }
    };

    @Test
    public void currentActivityAndListenersFollowTheLifecycle() {
        VLTestApplication app = (VLTestApplication) RuntimeEnvironment.getApplication();
        VLActivityManager manager = app.getActivityManager();
        mManager = manager;
        manager.addListener(mListener);
        assertNull(manager.getCurrentActivity());

        // mA is taken from the controller before setup so that the listener, called during create
        // and resume, already names it A.
        ActivityController<VLTestApplication.RecordingActivity> a = Robolectric.buildActivity(VLTestApplication.RecordingActivity.class);
        mA = a.get();
        a.setup();
        assertSame(mA, manager.getCurrentActivity());
        assertEquals(VLActivity.VLActivityState.ActivityResumed, mA.getState());
        assertEquals(Arrays.asList("front"), app.events.subList(4, app.events.size()));

        // A opens B: A pauses, B comes up, A stops
        a.pause();
        // B is set up between A's pause and stop, the order the system uses when one activity
        // opens another, so B resumes while A is paused but not yet stopped.
        ActivityController<VLTestApplication.RecordingActivity> b = Robolectric.buildActivity(VLTestApplication.RecordingActivity.class).setup();
        a.stop();
        assertSame(b.get(), manager.getCurrentActivity());

        // back to A: B pauses, A comes back, B goes away
        b.pause();
        // A restarts and resumes before B stops and is destroyed, the order for going back; the
        // final event check shows these switches add no front or back entry.
        a.restart().resume();
        b.stop().destroy();
        assertSame(mA, manager.getCurrentActivity());
        assertEquals(VLActivity.VLActivityState.ActivityDestroyed, b.get().getState());

        // home: A stops, the app goes to the back once; A finishes
        a.pause().stop();
        // Destroying the only remaining activity leaves the manager with no current activity.
        a.destroy();
        assertNull(manager.getCurrentActivity());
        assertEquals(Arrays.asList("front", "back"), app.events.subList(4, app.events.size()));
        // The expected list has "manager" first, no stop entries, each pause before the next
        // create or resume, and no "manager destroy".
        assertEquals(Arrays.asList("manager", "create A", "resume A current A", "pause A",
                "create B", "resume B current B", "pause B", "resume A current A", "destroy B",
                "pause A", "destroy A"), mCalls);
    }
}
