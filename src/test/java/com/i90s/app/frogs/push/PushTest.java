/*
 * Robolectric tests drive the app's push handling against a stub server that is started once for
 * the class and stopped after it. The push helper broadcasts a receive intent carrying a title and
 * JSON params, lets the main looper run, and then finds the shown notification by its title
 * through the shadow NotificationManager. The tests fire that notification's content intent and
 * check the activity it starts. Registration, account binding and the XiaoMiPushActivity landing
 * screen are checked through log lines under the ALIPUSH and MiPush tags, which the log helper
 * reads back from Robolectric's ShadowLog.
 */
package com.i90s.app.frogs.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.SettingActivity;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Push: registration and the account binding, tapped notifications, Xiaomi's landing screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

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
     * Returns only the message text of each entry for one tag, in the order it was logged, or an
     * empty list when nothing was logged under that tag.
     */
    private static List<String> log(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** A notification pushed with these parameters, as the system shows it. */
    private static Notification push(String title, String params) {
        // The intent is built the way the push library delivers a notification message: its type,
        // a title, a fixed content text and the params JSON as extras.
        Intent received = new Intent(MessageReceiver.ACTION_RECEIVE);
        received.putExtra(MessageReceiver.EXTRA_TYPE, MessageReceiver.TYPE_NOTIFICATION);
        received.putExtra(MessageReceiver.EXTRA_TITLE, title);
        received.putExtra(MessageReceiver.EXTRA_CONTENT, "Tap to see");
        received.putExtra(MessageReceiver.EXTRA_PARAMS, params);
        // Broadcasting from the application context reaches the app's registered receiver, and
        // idling for 100 lets the receiver post its notification before the manager is read.
        AppRun.app().sendBroadcast(received);
        AppRun.idle(100);
        NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // The content title is a CharSequence, so String.valueOf turns it into a String that
            // can be compared to the title; the first notification whose title matches is
            // returned.
            if (title.equals(String.valueOf(shadowOf(notification).getContentTitle()))) {
                return notification;
            }
        }
        // No notification with that title fails the calling test at once, before any intent is
        // sent.
        throw new AssertionError("no notification " + title);
    }

    @Test
    public void tappedNotificationOpensTheScreenOfItsType() throws PendingIntent.CanceledException {
        AppRun.start();
        // Each row holds the pushType, the id sent, the expected short class name (leading dot,
        // relative to the app package), the extra key and its expected value. For most rows the
        // expected value is the id itself, for example video with id 3 must open
        // VideoDetailActivity with VIDEO_ID 3. The web row instead expects URL to be the stub
        // server's base plus /web/rule.html.
        Object[][] pushes = {
                {"web", 2, ".I90WebViewActivity", "URL", server.httpBase() + "/web/rule.html"},
                {"activity", 1, ".activities.HaoWaActivityiesDetailActivity", "ACTIVITIES_ID", 1},
                {"live", 1, ".live.RoomActivity", "ROOM_ID", 1},
                {"liveHerald", 1, ".live.livelession.LiveLessionActivity", "LIVE_HERALD", 1},
                {"video", 3, ".square.VideoDetailActivity", "VIDEO_ID", 3},
                {"userHome", 1, ".mine.others.OtherDataActivity", "USER_ID", 1},
                {"workUnion", 1, ".guild.GuildDetailActivity1", "WORKUNION_ID", 1},
                {"bProject", 1, ".project.ProjectDetailActivity", "PROJECT_ID", 1},
                {"job", 2, ".project.PositionDetailActivity", "POSITION_ID", 2},
        };
        for (Object[] p : pushes) {
            // For the first row the params become {"pushType":"web","id":"2"}, so the id always
            // travels as a JSON string.
            push("New " + p[0], "{\"pushType\":\"" + p[0] + "\",\"id\":\"" + p[1] + "\"}").contentIntent.send();
            Intent opened = AppRun.nextIntent();
            assertEquals(p[2], opened.getComponent().getShortClassName());
            // Both sides go through String.valueOf so an int extra and a String extra compare
            // alike; the pushType is the failure message, which names the row that failed.
            assertEquals((String) p[0], String.valueOf(p[4]), String.valueOf(opened.getExtras().get((String) p[3])));
            // The launch is started from a notification rather than from an activity, so the test
            // requires FLAG_ACTIVITY_NEW_TASK on the started intent.
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void tappedNotificationWithoutIdOpensNothing() throws PendingIntent.CanceledException {
        AppRun.start();
        // Starts queued while the app launched are cleared, so only a start caused by the tap
        // could show up below.
        shadowOf(AppRun.app()).clearNextStartedActivities();
        push("No id", "{\"pushType\":\"video\"}").contentIntent.send();
        // A longer idle than push's own gives any late start time to appear before the queue is
        // checked as empty.
        AppRun.idle(300);
        assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
    }

    @Test
    public void channelRegistersAndBindsTheAccountOnLoginUntilLogout() {
        MainActivity main = AppRun.start();
        // The channel's init line is the first ALIPUSH entry, so registration happens at app
        // start, before anyone logs in.
        assertEquals("init cloudchannel success", log("ALIPUSH").get(0));
        ((View) main.findViewById(R.id.mainBottomBar).getParent()).findViewById(R.id.imageView).performClick();
        LoginActivity login = AppRun.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.phoneEt)).setText("13800000002");
        ((EditText) login.findViewById(R.id.passwordEt)).setText("123456");
        login.findViewById(R.id.loginRl).performClick();
        // Polls the ALIPUSH log until the bind line for the logged-in account appears, because
        // login completes asynchronously.
        AppRun.waitUntil("the account bound", () -> log("ALIPUSH").contains("bind d_2"));

        SettingActivity.startSelf(main, null);
        SettingActivity settings = AppRun.next(SettingActivity.class);
        settings.findViewById(R.id.logoutTv).performClick();
        // Logout only goes through once the confirmation dialog is answered with its confirm
        // button.
        AppRun.answer("确定退出吗?", "确定");
        AppRun.waitUntil("the account unbound", () -> log("ALIPUSH").contains("unbind d_2"));
    }

    @Test
    public void xiaomiNotificationLandsOnItsScreen() {
        AppRun.start();
        // The intent is built as a tap on a notification would deliver it, with the title and
        // params as extras.
        Intent tapped = new Intent(AppRun.app(), XiaoMiPushActivity.class);
        tapped.putExtra(MessageReceiver.EXTRA_TITLE, "New video");
        tapped.putExtra(MessageReceiver.EXTRA_PARAMS, "{\"pushType\":\"video\",\"id\":\"1\"}");
        XiaoMiPushActivity landing = Robolectric.buildActivity(XiaoMiPushActivity.class, tapped).setup().get();
        assertEquals("正在打开…", AppRun.texts(landing).get(0));
        // The MiPush log must hold exactly these two lines, in this order.
        assertEquals(java.util.Arrays.asList("titleNew video", "收到了"), log("MiPush"));
    }
}
