package com.i90s.app.frogs.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.brarario.android.vl.VLUtils;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** Drives the guild screens as a user does: taps by shown text, popups, dialogs, results and picked photos. */
public final class GuildRun {

    public static final String ALICE = "13800000001";
    public static final String BOB = "13800000002";
    public static final String CAROL = "13800000003";

    public static StubServer server;

    private GuildRun() {
    }

    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    /** A new user (password 123456), with or without a résumé; returns its phone number. */
    public static String user(String nickname, boolean resume) {
        synchronized (server.store) {
            Store.User user = new Store.User();
            user.tel = String.valueOf(13900000000L + server.store.users.count(u -> true));
            user.pwd = VLUtils.stringMd5("123456");
            user.nickname = nickname;
            server.store.users.add(user);
            if (resume) {
                Store.Profile profile = new Store.Profile();
                profile.uid = user.id;
                profile.realname = nickname;
                server.store.profiles.add(profile);
            }
            return user.tel;
        }
    }

    public static Store.User account(String tel) {
        synchronized (server.store) {
            return server.store.users.first(u -> tel.equals(u.tel));
        }
    }

    /** A new guild with this chairman and these members; returns its id. */
    public static int guild(String name, String chairman, String... members) {
        synchronized (server.store) {
            Store.Guild guild = new Store.Guild();
            guild.name = name;
            guild.chairmanUid = account(chairman).id;
            server.store.guilds.add(guild);
            join((int) guild.id, chairman, 1);
            for (String member : members) {
                join((int) guild.id, member, 3);
            }
            return (int) guild.id;
        }
    }

    public static void join(int guildId, String tel, int role) {
        synchronized (server.store) {
            Store.Member member = new Store.Member();
            member.guildId = guildId;
            member.uid = account(tel).id;
            member.roleId = role;
            server.store.members.add(member);
        }
    }

    public static Store.Member member(String tel) {
        long uid = account(tel).id;
        synchronized (server.store) {
            return server.store.members.first(m -> m.uid == uid);
        }
    }

    /** Starts the app, logs in and opens my guild's home page (as Me27 does), once it has loaded. */
    public static GuildDetailActivity openMyGuild(String tel) {
        MainActivity main = AppRun.start();
        AppRun.login(tel, "123456");
        GuildDetailActivity.startSelf(main);
        GuildDetailActivity guild = AppRun.next(GuildDetailActivity.class);
        AppRun.waitUntil("the guild home", () -> AppRun.texts(root(guild)).stream().anyMatch(t -> t.startsWith("公会ID:")));
        AppRun.idle(300);
        return guild;
    }

    /** Taps the icon at the right of the activity's title bar. */
    public static void tapTitleIcon(Activity activity) {
        View icon = null;
        for (ImageView view : AppRun.views(activity.findViewById(R.id.titleBar), ImageView.class)) {
            icon = (View) view.getParent();
        }
        assertNotNull("no title icon", icon);
        icon.performClick();
        AppRun.idle(100);
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Taps the shown text, or the nearest view around it that takes taps. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.idle(100);
    }

    /** The shown text (not a field) that is exactly text, once the app shows it. */
    public static TextView find(View root, String text) {
        TextView[] found = new TextView[1];
        AppRun.waitUntil("\"" + text + "\" in " + AppRun.texts(root), () -> {
            for (TextView view : AppRun.views(root, TextView.class)) {
                if (!(view instanceof EditText) && text.equals(view.getText().toString().trim())) {
                    found[0] = view;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The row of a list (a direct child of a RecyclerView) that shows text. */
    public static View row(View root, String text) {
        View view = find(root, text);
        ViewParent parent = view.getParent();
        while (!(parent instanceof RecyclerView)) {
            view = (View) parent;
            parent = view.getParent();
        }
        return view;
    }

    /** The content of the popup shown last; it must be showing. */
    public static View popup() {
        PopupWindow popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        assertTrue("popup not showing", popup.isShowing());
        return popup.getContentView();
    }

    public static boolean popupShown() {
        PopupWindow popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        return popup != null && popup.isShowing();
    }

    /** The window of the dialog shown last; it must be showing. */
    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue("dialog not showing", dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** Hands the result of the finished child to the parent that started it for a result. */
    public static void back(Activity parent, Activity child) {
        AppRun.waitUntil("the child to finish", child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppRun.idle(200);
    }

    /** Answers the PHOTO popup shown last with a picture picked from the gallery. */
    public static void pickPhoto(Activity activity) {
        tap(popup(), "从相册选择");
        Intent pick = AppRun.nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }
}
