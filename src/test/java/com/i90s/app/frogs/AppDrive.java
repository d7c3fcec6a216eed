package com.i90s.app.frogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Toast;

import com.brarario.android.vl.VLMessageManager;
import com.i90s.app.frogs.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * More of the app's host for the tests of the start, publish and feed jobs: the start with the
 * activities' controllers (to send the app to the background and back), the app's own toasts
 * (custom views), screens started for a result and their results, and app messages.
 */
public final class AppDrive {

    private AppDrive() {
    }

    /** Starts the launcher and follows it to the main screen; the splash stops as on a device. */
    public static ActivityController<MainActivity> startMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppRun.nextIntent()).setup();
        splash.pause().stop().destroy();
        return main;
    }

    /** Sends the app to the background and brings it back to the front on the same screen. */
    public static void backgroundAndBack(ActivityController<? extends Activity> top) {
        top.pause().stop();
        AppRun.idle(100);
        top.restart().resume();
    }

    /** The text of the latest toast, also of the app's toasts with a view of their own. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return String.join("", AppRun.texts(toast.getView()));
    }

    public static void waitToast(String text) {
        AppRun.waitUntil("toast " + text + " (latest: " + toast() + ")", () -> text.equals(toast()));
    }

    /**
     * Runs the screen the activity started for a result, of this type, through its whole start.
     */
    public static <T extends Activity> ActivityController<T> startedForResult(Activity caller, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing started for a result", request);
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        assertEquals(requestCode, request.requestCode);
        shadowOf(AppRun.app()).getNextStartedActivity();
        return Robolectric.buildActivity(type, request.intent).setup();
    }

    /** Closes the screen, which must have finished, and hands the result it set back to its caller. */
    public static void returnResult(Activity caller, ActivityController<? extends Activity> screen) {
        Activity activity = screen.get();
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        shadowOf(caller).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    /** Collects the app messages with these ids that the app broadcasts while it is held. */
    public static Messages messages(int... ids) {
        Messages messages = new Messages();
        AppRun.app().getMessageManager().registerMessageHandler(messages, ids);
        return messages;
    }

    /** App messages received: id and parameter of each. (The app holds its handlers weakly.) */
    public static final class Messages implements VLMessageManager.VLMessageHandler {
        public final List<Object[]> got = new ArrayList<>();

        @Override
        public void onMessage(int msgId, Object msgParam) {
            got.add(new Object[]{msgId, msgParam});
        }
    }
}
