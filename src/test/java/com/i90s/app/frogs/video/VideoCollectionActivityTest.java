/*
 * Opens the video collection screen for collection id 1 against the server this class starts, with
 * a 1600dp-tall configuration. It checks the rows: titles, authors, like and comment counts, and a
 * player that shows a cover and then plays the seed file. A like needs a login and then counts
 * only once per user, in both the row and the server's store. The comment button, avatar, nickname
 * and share menu each lead out of the row to another screen or action.
 */
package com.i90s.app.frogs.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.app.frogs.square.VideoRun;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A video collection with a player, likes, comments, shares and authors in each row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class VideoCollectionActivityTest {

    /**
     * Kept from startServer so the tests can read the server's base URL and its store directly.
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

    /**
     * Builds the screen through VideoRun and waits for a seeded title, so every caller gets rows
     * that are already loaded.
     */
    private static View open() {
        Intent intent = new Intent(AppRun.app(), VideoCollectionActivity.class);
        intent.putExtra(VideoCollectionActivity.COLLECTION_ID, 1);
        View root = AppRun.root(VideoRun.build(server, VideoCollectionActivity.class, intent));
        AppRun.waitText(root, "Clean TIG weld");
        return root;
    }

    @Test
    public void browseShowsEachVideoWithItsPlayer() {
        AppRun.start();
        View root = open();
        assertTrue(AppRun.texts(root).containsAll(Arrays.asList("Best of the trades", "Dovetail joint by hand", "Bob", "Alice")));
        View weld = AppRun.row(root, "Clean TIG weld");
        assertEquals("2", ((TextView) weld.findViewById(R.id.likeCountTv)).getText().toString());
        assertEquals("2", ((TextView) weld.findViewById(R.id.commentCountTv)).getText().toString());
        VideoPlayView player = AppRun.views(weld, VideoPlayView.class).get(0);
        // The player shows its cover first and then plays the server's file for the first video.
        assertEquals(server.httpBase() + "/video/seed/v1.mp4", VideoRun.coverThenPlay(player));
    }

    @Test
    public void likeNeedsLoginThenCountsOnce() {
        AppRun.start();
        View root = open();
        View dovetail = AppRun.row(root, "Dovetail joint by hand");
        // Before login, tapping like only starts the login screen.
        dovetail.findViewById(R.id.likeLl).performClick();
        AppRun.started(LoginActivity.class);

        // After logging in as user 3, the same row's button likes video 2.
        AppRun.login("13800000003", "123456");
        dovetail.findViewById(R.id.likeLl).performClick();
        AppRun.waitToast("点赞成功");
        assertEquals("1", ((TextView) dovetail.findViewById(R.id.likeCountTv)).getText().toString());
        // The store holds exactly one like by user 3 for video 2, matching the row's count of 1.
        assertEquals(1, server.store.replies.count(r -> r.videoId == 2 && r.uid == 3 && "like".equals(r.type)));
        dovetail.findViewById(R.id.likeLl).performClick();
        // A second tap only toasts that the video is already liked, and the store's count stays at
        // 1.
        AppRun.waitToast("您已经点过赞了");
        assertEquals(1, server.store.replies.count(r -> r.videoId == 2 && r.uid == 3 && "like".equals(r.type)));
    }

    @Test
    public void commentShareAndAuthorLeaveTheRow() {
        AppRun.start();
        View root = open();
        View dovetail = AppRun.row(root, "Dovetail joint by hand");
        dovetail.findViewById(R.id.commentLl).performClick();
        Intent detail = AppRun.started(VideoDetailActivity.class);
        assertEquals(2, detail.getLongExtra("VIDEO_ID", 0));
        // The extra is 0, not the default of -1, so the row really sends activity id 0.
        assertEquals(0, detail.getIntExtra("ACTIVITY_ID", -1));

        // The avatar and the nickname both open the profile of user 2, the row's author.
        dovetail.findViewById(R.id.portRaitIv).performClick();
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 2);
        dovetail.findViewById(R.id.nickTv).performClick();
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 2);

        // The share menu is opened again before each choice.
        dovetail.findViewById(R.id.shareLl).performClick();
        AppRun.shareTo("QQ", "未安装QQ");
        dovetail.findViewById(R.id.shareLl).performClick();
        AppRun.shareTo("微博", "暂未开放");
        dovetail.findViewById(R.id.shareLl).performClick();
        AppRun.shareTo("复制链接", "已复制");
        // The copied link carries dataid=2 for this video, uid=0 and channel LINK; the trailing tm
        // value is not fixed, so only the part up to it is checked.
        assertTrue(AppRun.clipboard(), AppRun.clipboard().contains("/video?appid=3&uid=0&channel=LINK&dataid=2&contenttype=VIDEO&tm="));
    }
}
