package com.i90s.app.frogs.square;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.video.VideoPlayView;
import com.i90s.stub.server.StubServer;
import com.ksyun.media.player.KSYTextureView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Helpers for the video and activity screens' tests: open a video or a screen of them, play. */
public final class VideoRun {

    private VideoRun() {
    }

    /** Opens a video as the app does (VideoDetailActivity.getIntent) and waits for its details. */
    public static VideoDetailActivity open(StubServer server, long videoId, int activityId, String title) {
        VideoDetailActivity activity = build(server, VideoDetailActivity.class,
                VideoDetailActivity.getIntent(AppRun.app(), videoId, activityId));
        AppRun.waitText(AppRun.root(activity), title);
        return activity;
    }

    /**
     * Builds a screen through its start. The screens bind their list headers on their first layout and
     * expect their first answer after it, as over a real network: the stand-in holds its answers until
     * the screen has been laid out.
     */
    public static <T extends Activity> T build(StubServer server, Class<T> type, Intent intent) {
        synchronized (server.store) {
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            AppRun.idle(100);
            return activity;
        }
    }

    /** Waits until the player's cover shows (it loads only from the decoded address), then plays it. */
    public static String coverThenPlay(VideoPlayView player) {
        ImageView cover = AppRun.views(player, ImageView.class).get(0);
        AppRun.waitUntil("the cover", () -> cover.getDrawable() != null);
        AppRun.views(player, TextView.class).get(0).performClick();
        KSYTextureView view = AppRun.views(player, KSYTextureView.class).get(0);
        try {
            Field source = KSYTextureView.class.getDeclaredField("mDataSource");
            source.setAccessible(true);
            return (String) source.get(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
