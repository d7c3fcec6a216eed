/*
 * Robolectric tests publish a recorded or local video through VideoPublishActivity against a stub
 * server started once for the class. A recording comes from the recorder's result intent, while a
 * local clip is a small file written to the app's files directory; both reach the screen through
 * startSelf. The form is filled in, tags are picked on ChooseTagsActivity, and publishing closes
 * the screen while the app shows an upload bar on whichever screen is current. Holding the store's
 * lock keeps the upload from completing, so the bar and the refusal of a second publish can be
 * checked mid-upload. The results are read from the store and the server's object storage.
 */
package com.i90s.app.frogs.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.duanqu.qupai.sdk.android.QupaiService;
import com.duanqu.qupai.sdk.android.RecorderActivity;
import com.i90.app.model.wyhmedia.VideoProduceMode;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.square.tags.ChooseTagsActivity;
import com.i90s.app.frogs.video.VideoSearchActivity;
import com.i90s.stub.server.Store;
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
import java.util.Arrays;

/** Publishing a video with its checks, its uploads and the app-wide upload bar. */
@RunWith(RobolectricTestRunner.class)
public class VideoPublishActivityTest {

    /**
     * Shared by all tests for store and object-storage checks.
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

    /** What the recorder hands back for a new recording. */
    private static Intent record(Activity caller) {
        // The request targets the recorder directly; setup runs it to the end, so its result
        // intent holds the recording's path and thumbnails.
        Intent request = new Intent(caller, RecorderActivity.class);
        RecorderActivity recorder = Robolectric.buildActivity(RecorderActivity.class, request).setup().get();
        return org.robolectric.Shadows.shadowOf(recorder).getResultIntent();
    }

    /** Picks a hot tag on the tag screen and saves, as the user does from the publish screen. */
    private static void pickHotTag(VideoPublishActivity publish, String tag) {
        // The tag screen is started for a result; returnResult feeds its saved tags back into the
        // publish screen.
        publish.findViewById(R.id.tagsRl).performClick();
        ActivityController<ChooseTagsActivity> tags = AppRun.startedForResult(publish, ChooseTagsActivity.class, ChooseTagsActivity.REQUESTCODE);
        AppRun.waitText(AppRun.root(tags.get()), tag);
        AppRun.tap(tags.get().findViewById(R.id.hotTagsFlowLayout), tag);
        tags.get().findViewById(R.id.saveBtn).performClick();
        AppRun.returnResult(tags, publish);
    }

    /**
     * The bar counts as shown only when both its progress bar and its "上传视频" label are present.
     */
    private static boolean showsUploadBar(Activity activity) {
        return activity.findViewById(R.id.progressBar) != null
                && AppRun.texts(activity).contains("上传视频");
    }

    @Test
    public void recordedVideoIsUploadedThenPublishedAndOfferedForSharing() {
        ActivityController<MainActivity> main = AppRun.startMain();
        AppRun.login("13800000002", "123456");
        Intent recording = record(main.get());
        String path = recording.getStringExtra(QupaiService.RESULT_PATH);
        VideoPublishActivity.startSelf(main.get(), path, recording.getStringArrayExtra(QupaiService.RESULT_THUMBNAILS), 0, true, recording);
        // The intent that startSelf fired is built here by hand so that the controller can later
        // pause, stop and destroy the screen.
        ActivityController<VideoPublishActivity> publishing = Robolectric.buildActivity(VideoPublishActivity.class, AppRun.nextIntent()).setup();
        VideoPublishActivity publish = publishing.get();

        ((EditText) publish.findViewById(R.id.titleEt)).setText("Weld，焊接");
        ((EditText) publish.findViewById(R.id.descrEt)).setText("Stainless steel");
        pickHotTag(publish, "# welding #");
        assertTrue(AppRun.texts(publish.findViewById(R.id.flowLayout)).contains("# welding #"));
        // Messages of id 1004 are collected from this point; exactly one is expected once
        // publishing completes.
        AppRun.Messages published = AppRun.messages(1004);
        AppRun.idle(200);

        // The stand-in takes the video only when the test lets go of it, so the upload stays under way.
        synchronized (server.store) {
            // The click comes inside the lock, so the screen finishes at once while the upload
            // cannot complete.
            publish.findViewById(R.id.publicTv).performClick();
            assertTrue(publish.isFinishing());
            // Destroying the publish screen leaves the upload to go on, with the bar on the main
            // screen.
            publishing.pause().stop().destroy();
            AppRun.waitUntil("the upload bar", () -> showsUploadBar(main.get()));

            // The bar follows the user to the next screen; a second publish waits for this one.
            VideoSearchActivity.startSelf(main.get());
            VideoSearchActivity search = AppRun.next(VideoSearchActivity.class);
            assertTrue(showsUploadBar(search));
            // A second publish during the upload is refused with "正在上传,请稍后", and its screen stays
            // open.
            VideoPublishActivity.startSelf(main.get(), path, null, 0, false, null);
            VideoPublishActivity second = AppRun.next(VideoPublishActivity.class);
            AppRun.idle(200);
            second.findViewById(R.id.publicTv).performClick();
            AppRun.waitToast("正在上传,请稍后");
            assertFalse(second.isFinishing());
        }
        // Releasing the lock lets the upload complete.
        AppRun.waitToast("上传成功");
        Activity current = AppRun.app().getActivityManager().getCurrentActivity();
        // The bar is removed from whichever screen is current once the upload is done.
        AppRun.waitUntil("the bar gone", () -> current.findViewById(R.id.progressBar) == null);

        Store.Video video;
        synchronized (server.store) {
            video = server.store.videos.first(v -> "Weld，焊接".equals(v.title));
        }
        assertNotNull(video);
        assertEquals(2, video.uid);
        assertEquals("Stainless steel", video.descr);
        assertEquals(VideoProduceMode.RECORD, video.vpMode);
        // The welding hot tag is stored as tag id 1.
        assertEquals(Arrays.asList(1), video.tagIds);
        assertTrue(server.oss.has("video", video.videoPath));
        assertTrue(server.oss.has("img", video.coverPath));
        // After a successful publish, the recorder's file at path no longer exists.
        assertFalse("the recorder's draft is deleted", new File(path).exists());
        assertEquals(1, published.got.size());
        AppRun.dialog("发布成功，分享给好友吧");
    }

    @Test
    public void localVideoIsUploadedAndPublished() throws IOException {
        AppRun.start();
        AppRun.login("13800000002", "123456");
        // A small file in the app's own files directory serves as a local clip, with no recording
        // intent.
        File clip = new File(AppRun.app().getFilesDir(), "local.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'});
        }
        VideoPublishActivity.startSelf(AppRun.app().getActivityManager().getCurrentActivity(), clip.getAbsolutePath(), null, 0, false, null);
        VideoPublishActivity publish = AppRun.next(VideoPublishActivity.class);
        ((EditText) publish.findViewById(R.id.titleEt)).setText("Planing");
        pickHotTag(publish, "# woodwork #");
        AppRun.idle(200);
        publish.findViewById(R.id.publicTv).performClick();

        AppRun.waitToast("上传成功");
        Store.Video video;
        synchronized (server.store) {
            video = server.store.videos.first(v -> "Planing".equals(v.title));
        }
        // Without a recording, the video is stored with the LOCAL produce mode.
        assertEquals(VideoProduceMode.LOCAL, video.vpMode);
        assertEquals(Arrays.asList(2), video.tagIds);
        assertTrue(server.oss.has("video", video.videoPath));
    }

    @Test
    public void publishRefusesBadInputAndAsksBeforeGivingUp() {
        AppRun.start();
        AppRun.login("13800000002", "123456");
        Activity caller = AppRun.app().getActivityManager().getCurrentActivity();
        Intent recording = record(caller);
        VideoPublishActivity.startSelf(caller, recording.getStringExtra(QupaiService.RESULT_PATH),
                recording.getStringArrayExtra(QupaiService.RESULT_THUMBNAILS), 0, true, recording);
        VideoPublishActivity publish = AppRun.next(VideoPublishActivity.class);
        AppRun.idle(200);
        EditText title = publish.findViewById(R.id.titleEt);
        EditText descr = publish.findViewById(R.id.descrEt);
        // Each row gives a title, a description and the toast expected. Each row passes the checks
        // before its own: an empty title, a space in the title, 41 characters in the title, 201
        // characters in the description, and finally no tag.
        String[][] cases = {
                {"", "", "请输入标题"},
                {"Two words", "", "标题只能是文字、数字、字母"},
                {new String(new char[41]).replace('\0', 'a'), "", "标题最多输入40个字"},
                {"Weld", new String(new char[201]).replace('\0', 'b'), "描述最多输入200个字"},
                {"Weld", "", "至少选择一个标签"},
        };
        for (String[] c : cases) {
            title.setText(c[0]);
            descr.setText(c[1]);
            publish.findViewById(R.id.publicTv).performClick();
            AppRun.waitToast(c[2]);
            // A refused publish keeps the screen open.
            assertFalse(c[2], publish.isFinishing());
        }
        // Typing past 40 characters also shows a live toast, and the counter shows 41.
        title.setText(new String(new char[41]).replace('\0', 'a'));
        AppRun.waitToast("最多只能输入40字");
        assertEquals("41", ((android.widget.TextView) publish.findViewById(R.id.titleTextNum)).getText().toString());

        // Back asks first: "继续编辑" keeps the screen open and "放弃" closes it.
        publish.onBackPressed();
        AppRun.answer("是否放弃编辑", "继续编辑");
        assertFalse(publish.isFinishing());
        publish.onBackPressed();
        AppRun.answer("是否放弃编辑", "放弃");
        assertTrue(publish.isFinishing());
        synchronized (server.store) {
            // No attempt stored a video for uid 2.
            assertNull(server.store.videos.first(v -> v.uid == 2 && v.title.startsWith("Weld")));
        }
    }
}
