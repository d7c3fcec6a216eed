/*
 * Robolectric tests of the résumé's video portfolio (AlbumVideoCollectionActivity) against a stub
 * server. Uploading goes from the album's title popup to RecorderActivity, whose result the album
 * turns into VideoPublishActivity in résumé mode. Publishing stores a video marked profileVideo in
 * the stub store, and the album and the editor update from app messages, so both are polled. The
 * delete path checks a video and removes it from the store and from the editor; the second test
 * seeds six videos to hit the upload limit.
 */
package com.i90s.app.frogs.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.duanqu.qupai.sdk.android.RecorderActivity;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.app.frogs.square.VideoPublishActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The portfolio videos of the résumé (AlbumVideoCollectionActivity "视频集"), recorded with the Qupai stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlbumVideoCollectionActivityTest {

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
    public void recordsPublishesAndDeletesAPortfolioVideo() {
        ResumeEditActivity edit = ResumeRun.open("13800000002");
        ResumeRun.click(edit, R.id.addVideosRl);
        AlbumVideoCollectionActivity album = AppRun.next(AlbumVideoCollectionActivity.class);
        AppRun.waitText(AppRun.root(album), "发布作品视频");
        assertTrue(AppRun.texts(album).contains("视频集"));

        // the recorder stand-in (no camera here) records an MP4 without tracks
        AppRun.titleIcon(album);
        AppRun.tap(AppRun.popup(), "上传视频");
        // The album handles the recorder's returned result by opening the publish screen.
        AppRun.returnResult(AppRun.next(RecorderActivity.class), album);
        VideoPublishActivity publish = AppRun.next(VideoPublishActivity.class);
        assertTrue(AppRun.texts(publish).contains("上传作品视频"));
        // In résumé mode the tags row is hidden and a notice says the video is visible only in the
        // résumé.
        assertEquals(View.GONE, publish.findViewById(R.id.tagsRl).getVisibility());
        assertTrue(AppRun.text(publish, R.id.resumNotifyTv).contains("仅在简历中可见"));
        AppRun.type(publish, R.id.titleEt, "榫卯结构");
        // Publish stays disabled until the screen is ready, so the test polls for it before
        // tapping.
        AppRun.waitUntil("publishing to be ready", () -> publish.findViewById(R.id.publicTv).isEnabled());
        ResumeRun.click(publish, R.id.publicTv);
        AppRun.waitToast("上传成功");
        // The stored video is matched by uid 2 and the profileVideo flag, so square videos of the
        // same account are not matched.
        assertEquals("榫卯结构", server.store.videos.first(v -> v.uid == 2 && v.profileVideo).title);

        // message 1015 brings the video to the collection and to the editor
        AppRun.waitUntil("the video", () -> AppRun.withId(AppRun.root(album), R.id.imageView).size() == 1);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.videosRl).getVisibility());
        assertTrue(AppRun.texts(edit).contains("榫卯结构"));
        AppRun.withId(AppRun.root(album), R.id.imageView).get(0).performClick();
        // Tapping the video opens VideoDetailActivity.
        AppRun.started(VideoDetailActivity.class);

        AppRun.titleIcon(album);
        AppRun.tap(AppRun.popup(), "删除视频");
        // Delete mode shows one check box per video; this checks the only one before deleting.
        AppRun.withId(AppRun.root(album), R.id.checkIv).get(0).performClick();
        ResumeRun.click(album, R.id.deleteTv);
        // The delete reaches the server asynchronously, so the store is polled until no profile
        // video is left for uid 2.
        AppRun.waitUntil("the video to go", () -> server.store.videos.first(v -> v.uid == 2 && v.profileVideo) == null);
        // message 1016 takes it off the editor
        AppRun.waitUntil("the editor's add cell", () -> edit.findViewById(R.id.addVideosRl).getVisibility() == View.VISIBLE);
    }

    @Test
    public void takesAtMostSixVideos() {
        // Six profile videos are seeded for uid 3 directly in the store.
        for (int i = 0; i < 6; i++) {
            Store.Video video = new Store.Video();
            video.uid = 3;
            video.title = "Dish " + i;
            video.profileVideo = true;
            server.store.videos.add(video);
        }
        ResumeEditActivity edit = ResumeRun.open("13800000003");
        ResumeRun.click(edit, R.id.videosEditTv);
        AlbumVideoCollectionActivity album = AppRun.next(AlbumVideoCollectionActivity.class);
        // Waiting for the last seeded title means the whole list has loaded before the limit is
        // tried.
        AppRun.waitText(AppRun.root(album), "Dish 5");
        AppRun.titleIcon(album);
        AppRun.tap(AppRun.popup(), "上传视频");
        // Upload is refused with this toast once six videos exist, before the recorder opens.
        AppRun.waitToast("最多可上传6个视频作品");
    }
}
