/*
 * Checks how the main screen handles clipboard text in the app's video-command format. A command
 * copied before launch is shown as a dialog once the splash is gone. Confirming the dialog opens
 * the video detail with the command's ids and empties the clipboard. Plain text read on return
 * from the background shows nothing and stays on the clipboard. Cancelling a command's dialog
 * starts no activity.
 */
package com.i90s.app.frogs.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A copied video command ("蛙口令") opens the video. */
@RunWith(RobolectricTestRunner.class)
public class VideoCmdListenerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /**
     * Uses the application's clipboard service, so the tests and the app read and write the same
     * clipboard.
     */
    private static ClipboardManager clipboard() {
        return (ClipboardManager) AppRun.app().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Assumes a primary clip with at least one item, so it is only called after a clip has been
     * set.
     */
    private static String clip() {
        return clipboard().getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void commandCopiedBeforeTheStartOpensTheVideoAfterTheSplash() {
        // Copied before the start so the command is already there when the app first reads the
        // clipboard.
        clipboard().setPrimaryClip(ClipData.newPlainText(null, "[C区]【Carol】Vote for me ￥wv3￥http://c.example/v/3"));
        MainActivity main = AppRun.start();

        // The dialog title names the command's author and the title of video 3, which does not
        // appear in the copied text.
        AppRun.dialog("Carol的视频-Noodles for forty,帮我投票");
        Context shownOn = ShadowDialog.getLatestDialog().getContext();
        // Unwraps the dialog's context until it reaches the main activity or a context that is no
        // wrapper; reaching main shows the dialog was attached to it and not to the splash.
        while (shownOn instanceof ContextWrapper && shownOn != main) {
            shownOn = ((ContextWrapper) shownOn).getBaseContext();
        }
        assertSame("shown once the splash is gone", main, shownOn);
        AppRun.answer("Carol的视频-Noodles for forty,帮我投票", "立即查看");
        Intent detail = AppRun.nextIntent();
        assertEquals(".square.VideoDetailActivity", detail.getComponent().getShortClassName());
        // The detail gets video id 3 from the command's link and activity id 1.
        assertEquals(3, detail.getLongExtra("VIDEO_ID", 0));
        assertEquals(1, detail.getIntExtra("ACTIVITY_ID", 0));
        // The clipboard is emptied once the command is used.
        assertEquals("", clip());
    }

    @Test
    public void onlyACommandCopiedElsewhereIsReadOnReturn() {
        ActivityController<MainActivity> main = AppRun.startMain();
        // Idles 3.5 s so the splash is over before the clipboard changes.
        AppRun.idle(3500);
        clipboard().setPrimaryClip(ClipData.newPlainText(null, "just a note"));
        // The clipboard is read again when the app comes back to the foreground.
        AppRun.backgroundAndBack(main);
        AppRun.idle(500);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("just a note", clip());

        clipboard().setPrimaryClip(ClipData.newPlainText(null, "[C区]【Alice】 ￥wv1￥http://c.example/v/1"));
        AppRun.backgroundAndBack(main);
        // Cancelling closes the dialog, and no activity is started.
        AppRun.answer("Alice的视频-Clean TIG weld", "取消");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(org.robolectric.Shadows.shadowOf(AppRun.app()).getNextStartedActivity());
    }
}
