/*
 * Robolectric tests of the publish chooser, opened by user 2 from the main screen, against one
 * shared stub server. Recording returns from the recorder and opens publishing with the recorded
 * file and one cover. Picking a local video goes through LocalVideoActivity, which lists videos
 * from a fake media store. Going live checks a server-side ban, then the microphone, then the
 * camera permission, each on a separate press. Cancel just finishes. DeviceVideos stands in for
 * the device's media store: a test sets its static paths before registering it under the
 * MediaStore authority.
 */
package com.i90s.app.frogs.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.duanqu.qupai.sdk.android.RecorderActivity;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.live.StartLiveActivity;
import com.i90s.app.frogs.video.localvideo.LocalVideoActivity;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The publish chooser: record through the recorder, pick a local video, go live, cancel. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLocalOrRecordActivityTest {

    /**
     * Shared by all tests. The live test edits the store it holds.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** Logs Bob in and opens the chooser from the main screen's publish button. */
    static ChooseLocalOrRecordActivity openChooser() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000002", "123456");
        ((View) main.findViewById(R.id.mainBottomBar).getParent()).findViewById(R.id.imageView).performClick();
        return AppRun.next(ChooseLocalOrRecordActivity.class);
    }

    @Test
    public void recordingOpensPublishWithItsCovers() {
        ChooseLocalOrRecordActivity chooser = openChooser();
        chooser.findViewById(R.id.recordVideoRl).performClick();

        // The recorder must have been started for a result with request code 1002. Its result is
        // then returned to the chooser.
        AppRun.returnResult(AppRun.startedForResult(chooser, RecorderActivity.class, 1002), chooser);

        Intent publish = AppRun.started(VideoPublishActivity.class);
        assertTrue(publish.getBooleanExtra(VideoPublishActivity.IS_RECORD, false));
        // The recorded file must exist and be non-empty, with exactly one cover path.
        assertTrue(new File(publish.getStringExtra(VideoPublishActivity.PATH)).length() > 0);
        assertEquals(1, publish.getStringArrayExtra(VideoPublishActivity.THYMBANAIL).length);
        // The chooser closes once it hands off to publishing.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void localVideoIsPickedFromTheDeviceVideos() throws IOException {
        // Eight bytes are written so the file exists and is non-empty.
        File clip = new File(AppRun.app().getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        }
        // The second path does not exist, so the list must show only one video.
        DeviceVideos.paths = new String[]{clip.getAbsolutePath(), "/gone/old.mp4"};
        // Registers the fake under MediaStore's authority so the app's media queries reach it.
        Robolectric.setupContentProvider(DeviceVideos.class, MediaStore.AUTHORITY);

        ChooseLocalOrRecordActivity chooser = openChooser();
        chooser.findViewById(R.id.localVideoRl).performClick();
        // LocalVideoActivity must have been started for a result with request code 1001.
        ActivityController<LocalVideoActivity> picking = AppRun.startedForResult(chooser, LocalVideoActivity.class, 1001);
        LocalVideoActivity local = picking.get();
        View root = AppRun.root(local);
        AppRun.waitUntil("the device's video listed", () -> AppRun.views(root, ImageView.class).stream()
                .filter(v -> v.getId() == R.id.imageView).count() == 1);

        AppRun.tap(root, "完成");
        // Finishing with nothing selected is refused with a toast.
        AppRun.waitToast("您至少选择一个视频");

        root.findViewById(R.id.imageView).performClick();
        // Tapping the thumbnail plays the file with ACTION_VIEW, using the raw path as its data.
        Intent play = shadowOf(local).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(clip.getAbsolutePath(), play.getData().toString());

        root.findViewById(R.id.localVideoRl).performClick();
        AppRun.idle(100);
        // Tapping the row, not the thumbnail, selects it.
        assertEquals(View.VISIBLE, root.findViewById(R.id.selectIv).getVisibility());
        AppRun.tap(root, "完成");
        // Finishing with a selection returns RESULT_OK. Handing that result back then opens
        // publishing with the picked path.
        assertEquals(Activity.RESULT_OK, shadowOf(local).getResultCode());
        AppRun.returnResult(picking, chooser);

        Intent publish = AppRun.started(VideoPublishActivity.class);
        assertEquals(clip.getAbsolutePath(), publish.getStringExtra(VideoPublishActivity.PATH));
        assertFalse(publish.getBooleanExtra(VideoPublishActivity.IS_RECORD, true));
    }

    @Test
    public void goingLiveNeedsNoBanAndMicrophoneAndCamera() {
        // Store edits are made under the store's monitor, as elsewhere in these tests.
        synchronized (server.store) {
            server.store.users.get(2).forbidLive = true;
        }
        ChooseLocalOrRecordActivity chooser = openChooser();
        chooser.findViewById(R.id.liveRl).performClick();
        AppRun.waitToast("已被封禁，不可直播");

        synchronized (server.store) {
            server.store.users.get(2).forbidLive = false;
        }
        // Logs in again after lifting the ban, before retrying.
        AppRun.login("13800000002", "123456");
        chooser.findViewById(R.id.liveRl).performClick();
        // The microphone is checked before the camera. Each press stops at the first missing
        // permission with its dialog.
        AppRun.dialog("录音权限未打开，请开启C区录音权限");

        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chooser.findViewById(R.id.liveRl).performClick();
        AppRun.dialog("相机权限未打开，请开启C区相机权限");

        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA);
        chooser.findViewById(R.id.liveRl).performClick();
        // With both permissions granted, the chooser starts the live screen and closes.
        AppRun.started(StartLiveActivity.class);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void cancelClosesTheChooser() {
        ChooseLocalOrRecordActivity chooser = openChooser();
        chooser.findViewById(R.id.cancelRl).performClick();
        assertTrue(chooser.isFinishing());
    }

    /** The device's media store: the videos it holds, by path (the tests' device). */
    public static class DeviceVideos extends ContentProvider {
        /**
         * Static so a test can set it before Robolectric creates the provider. It starts empty, so
         * a query returns no rows until it is set.
         */
        static String[] paths = new String[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA});
            for (int i = 0; i < paths.length; i++) {
                cursor.addRow(new Object[]{i + 1, paths[i]});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same MIME type.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported. Insert returns null and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
