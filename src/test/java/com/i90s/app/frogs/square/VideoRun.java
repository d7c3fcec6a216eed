package com.i90s.app.frogs.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.video.VideoPlayView;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;
import com.brarario.android.vl.VLUtils;
import com.ksyun.media.player.KSYTextureView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Helpers for the video and activity screens' tests: open a video, press by text, share, play. */
public final class VideoRun {

    private VideoRun() {
    }

    /** Opens a video as the app does (VideoDetailActivity.getIntent) and waits for its details. */
    public static VideoDetailActivity open(StubServer server, long videoId, int activityId, String title) {
        VideoDetailActivity activity = build(server, VideoDetailActivity.class,
                VideoDetailActivity.getIntent(AppRun.app(), videoId, activityId));
        AppRun.waitText(root(activity), title);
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

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown text view with exactly this text. */
    public static TextView text(View root, String text) {
        for (TextView view : AppRun.views(root, TextView.class)) {
            if (text.equals(view.getText().toString().trim())) {
                return view;
            }
        }
        throw new AssertionError("no \"" + text + "\" in " + AppRun.texts(root));
    }

    public static void click(View root, String text) {
        text(root, text).performClick();
        AppRun.idle(100);
    }

    /** Presses the nearest pressable view around this text (a list row, a dialog entry). */
    public static void clickRow(View root, String text) {
        View view = text(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle(100);
    }

    /** The intent of the next screen the app starts, which must be of this type. */
    public static Intent started(Class<? extends Activity> type) {
        Intent intent = AppRun.nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Picks a target in the share dialog on screen, which then closes. */
    public static void shareTo(String target) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppRun.texts(dialog.getWindow().getDecorView()).contains("分享到"));
        text(dialog.getWindow().getDecorView(), target).performClick();
        assertTrue(!dialog.isShowing());
    }

    /** Shares to the target and waits for the toast the app shows. */
    public static void shareTo(String target, String toast) {
        shareTo(target);
        toast(toast);
    }

    /**
     * Waits until the app has shown this toast (a plain one or the app's own view, which server
     * messages use), then forgets the toasts shown so far.
     */
    public static void toast(String text) {
        AppRun.waitUntil("toast " + text, () -> ShadowToast.showedToast(text) || viewToasts().contains(text));
        ShadowToast.reset();
    }

    private static List<String> viewToasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(AppRun.app()).getShownToasts()) {
            if (toast.getView() != null) {
                texts.addAll(AppRun.texts(toast.getView()));
            }
        }
        return texts;
    }

    public static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) AppRun.app().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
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

    /** Presses a button of the dialog on screen, which shows this message. */
    public static void latestDialogButton(String button, String message) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(dialog).toString(), AppRun.texts(dialog).contains(message));
        text(dialog, button).performClick();
        AppRun.idle(100);
    }

    /** A new user of the stand-in with password 123456, no gender and no industry or job yet. */
    public static Store.User user(StubServer server, String tel, String nickname) {
        Store.User user = new Store.User();
        user.tel = tel;
        user.pwd = VLUtils.stringMd5("123456");
        user.nickname = nickname;
        synchronized (server.store) {
            return server.store.users.add(user);
        }
    }
}
