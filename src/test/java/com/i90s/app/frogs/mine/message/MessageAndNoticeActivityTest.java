/*
 * Tests the messages overview and the lists it opens. openMessages reaches the overview from a
 * user's me tab. open clicks one of its rows, checks the tag and unread count sent to
 * MessageActivity, and builds that activity from the same intent, since under Robolectric a start
 * is only recorded. The first test follows Bob through system, guild and activity messages, and
 * the second follows Alice through her interactions.
 */
package com.i90s.app.frogs.mine.message;

import static com.i90s.app.frogs.AppRun.tap;
import static com.i90s.app.frogs.AppRun.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.activities.HaoWaActivityiesDetailActivity;
import com.i90s.app.frogs.mine.MeRun;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Messages: the overview with its counts, system / activity / guild messages, and interactions. */
@RunWith(RobolectricTestRunner.class)
public class MessageAndNoticeActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    private static MessageAndNoticeActivity openMessages(String tel) {
        MeRun.meTab(tel).findViewById(R.id.messageRl).performClick();
        return AppRun.next(MessageAndNoticeActivity.class);
    }

    /**
     * The -1 default makes a missing unread extra fail the check instead of reading as zero.
     */
    private static MessageActivity open(MessageAndNoticeActivity overview, int row, String tag, long unread) {
        overview.findViewById(row).performClick();
        Intent intent = AppRun.started(MessageActivity.class);
        assertEquals(tag, intent.getStringExtra(MessageActivity.TAG));
        assertEquals(unread, intent.getLongExtra(MessageActivity.UNREADCOUNT, -1));
        return Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
    }

    @Test
    public void overviewCountsThenSystemGuildAndActivityMessages() {
        MessageAndNoticeActivity overview = openMessages("13800000002");
        // Only the first count is waited on; the other three are read directly once it has
        // arrived.
        AppRun.waitUntil("the counts", () -> text(overview, R.id.messageCountIv).equals("+1"));
        assertEquals("+2", text(overview, R.id.activityCountIv));
        assertEquals("+1", text(overview, R.id.guildCountTv));
        assertEquals("+2", text(overview, R.id.noticeCountIv));

        // Bob has one unread system message, marked by a red dot, and opening that list clears the
        // system count on the overview.
        View list = open(overview, R.id.messageRl, MessageActivity.TAG_SYSTEM, 1).findViewById(R.id.recyclerView);
        AppRun.waitText(list, "Welcome! Upload your first video to get started.");
        assertEquals(View.VISIBLE, list.findViewById(R.id.redIv).getVisibility());
        assertEquals("", text(overview, R.id.messageCountIv));

        list = open(overview, R.id.guildRl, MessageActivity.TAG_GUILD, 1).findViewById(R.id.recyclerView);
        AppRun.waitText(list, "Welcome to Shenzhen Welders, Bob.");

        list = open(overview, R.id.activityRl, MessageActivity.TAG_ACTIVITY, 2).findViewById(R.id.recyclerView);
        AppRun.waitText(list, "The activity Show your skill has started.");
        tap(list, "Read the rules before you upload.");
        // A message with a link opens the web view at the stub server's rule page, and the unread
        // dot stays in place.
        assertEquals(server.httpBase() + "/web/rule.html", AppRun.started(I90WebViewActivity.class).getStringExtra("URL"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.redIv).getVisibility());
        // Tapping the activity message itself opens activity 1 and clears its red dot.
        tap(list, "The activity Show your skill has started.");
        AppRun.started(HaoWaActivityiesDetailActivity.class, HaoWaActivityiesDetailActivity.ACTIVITIES_ID, 1);
        assertEquals(View.GONE, list.findViewById(R.id.redIv).getVisibility());
    }

    @Test
    public void interactionsMarkTheNewOnesAndOpenTheUserOrVideo() {
        MessageAndNoticeActivity overview = openMessages("13800000001");
        // Alice has three new interactions, two of them likes shown as 赞了你 and one with the text
        // Great bead!, each marked by a red dot.
        AppRun.waitUntil("the counts", () -> text(overview, R.id.noticeCountIv).equals("+3"));
        overview.findViewById(R.id.noticeRl).performClick();
        MineInterActionActivity interactions = AppRun.next(MineInterActionActivity.class);
        View list = interactions.findViewById(R.id.recyclerView);
        AppRun.waitText(list, "Great bead!");
        assertEquals(2, AppRun.texts(list).stream().filter("赞了你"::equals).count());
        assertEquals(3, AppRun.withId(list, R.id.redIv).size());

        // The text opens video 1, and the sender's name opens Bob's page, user 2.
        tap(list, "Great bead!");
        AppRun.started(VideoDetailActivity.class, "VIDEO_ID", 1);
        tap(list, "Bob");
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 2);
    }
}
