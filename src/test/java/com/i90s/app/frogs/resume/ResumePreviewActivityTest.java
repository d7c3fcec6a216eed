/*
 * Robolectric tests of the résumé preview against one shared stub server. They cover a user's own
 * preview, reached from the editor, with its portraits, album and video opening their viewers.
 * They also cover the share menu's four targets and another user's résumé opened directly by uid
 * with its dial button. The preview helper sets user 1's native place in the store because the
 * editor's checks refuse the preview without it. That change persists for the later tests.
 */
package com.i90s.app.frogs.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Gallery;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.IntroImageActivity;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Previewing my résumé, sharing it, viewing someone's résumé and calling them. */
@RunWith(RobolectricTestRunner.class)
public class ResumePreviewActivityTest {

    /**
     * Shared by all tests and stopped once after the class.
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

    @Test
    public void previewsMyResumeAndOpensItsPhotosAndVideos() {
        // Seeds a profile video for user 1 so the preview's video grid has a cell to tap.
        Store.Video video = new Store.Video();
        video.uid = 1;
        video.title = "Weld bead close-up";
        video.profileVideo = true;
        server.store.videos.add(video);
        ResumePreviewActivity preview = preview();

        assertTrue(AppRun.texts(preview).containsAll(Arrays.asList("简历预览", "电        话:   13800000001",
                "职         业:   Electrician", "# wiring #", "Bridge repair", "Shenzhen Technical School", "Weld bead close-up")));
        // The user's own preview hides the phone and apply buttons.
        assertEquals(View.GONE, preview.findViewById(R.id.phoneIv).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.applyTv).getVisibility());

        Gallery portraits = preview.findViewById(R.id.gallery);
        // User 1 has one portrait in the seed.
        assertEquals(1, portraits.getCount());
        // Each tap must start its viewer. AppRun.started checks the next started activity.
        portraits.performItemClick(portraits.getChildAt(0), 0, 0);
        Intent photo = AppRun.started(IntroImageActivity.class);
        AppRun.tapCell(preview, R.id.albumGridView, 0);
        AppRun.started(IntroImageActivity.class);
        AppRun.tapCell(preview, R.id.videoGridView, 0);
        Intent play = AppRun.started(VideoDetailActivity.class);
    }

    @Test
    public void sharesMyResumeUpToEachTarget() {
        ResumePreviewActivity preview = preview();

        // Each target ends in its own toast in the test device: WeChat and QQ are absent, Weibo is
        // not open, and copying succeeds.
        share(preview, "微信好友", "您还未安装微信客户端");
        share(preview, "QQ", "未安装QQ");
        share(preview, "微博", "暂未开放");
        share(preview, "复制链接", "已复制");
        String link = AppRun.clipboard();
        // The copied link must start with the app's web URL and carry a "sig=" parameter.
        assertTrue(link, link.startsWith(AppRun.app().getAppConfig().getAppWebUrl()) && link.contains("sig="));
    }

    @Test
    public void showsSomeonesResumeAndCallsThem() {
        MainActivity main = AppRun.start();
        AppRun.login("13800000001", "123456");
        // Logged in as user 1, opens user 2's résumé by uid.
        ResumePreviewActivity.startSelf(main, 2);
        ResumePreviewActivity preview = AppRun.next(ResumePreviewActivity.class);
        AppRun.waitText(AppRun.root(preview), "姓        名:   Bob Li");
        // A view holds the bare phone label, with nothing after it.
        assertTrue(AppRun.texts(preview).contains("电        话:"));
        // The handleMembersLl row is hidden on someone else's résumé.
        assertEquals(View.GONE, preview.findViewById(R.id.handleMembersLl).getVisibility());

        ResumeRun.click(preview, R.id.phoneIv);
        Intent dial = AppRun.nextIntent();
        // The phone button starts a dial intent. The scheme-specific part strips "tel:", leaving
        // user 2's number.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("13800000002", dial.getData().getSchemeSpecificPart());
    }

    /** Alice completes her résumé (its native place), opens it and presses "预览". */
    private static ResumePreviewActivity preview() {
        // Without a native place the editor toasts instead of opening the preview.
        server.store.profiles.first(p -> p.uid == 1).nativeCityId = 440300;
        ResumeEditActivity edit = ResumeRun.open("13800000001");
        AppRun.tap(AppRun.root(edit), "预览");
        ResumePreviewActivity preview = AppRun.next(ResumePreviewActivity.class);
        AppRun.waitText(AppRun.root(preview), "姓        名:   Alice Wang");
        return preview;
    }

    private static void share(ResumePreviewActivity preview, String target, String toast) {
        // Opens the title-bar popup, picks "分享", then expects the target's toast.
        AppRun.titleIcon(preview);
        AppRun.tap(AppRun.popup(), "分享");
        AppRun.shareTo(target, toast);
    }
}
