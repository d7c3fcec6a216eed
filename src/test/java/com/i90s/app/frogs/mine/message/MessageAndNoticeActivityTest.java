package com.i90s.app.frogs.mine.message;

import static com.i90s.app.frogs.mine.MeRun.build;
import static com.i90s.app.frogs.mine.MeRun.clickText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.activities.HaoWaActivityiesDetailActivity;
import com.i90s.app.frogs.mine.MineFragment;
import com.i90s.app.frogs.mine.MineFragmentTest;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        AppRun.login(tel, "123456");
        AppRun.page(MineFragmentTest.openMe(), MineFragment.class).findViewById(R.id.messageRl).performClick();
        return build(MessageAndNoticeActivity.class, AppRun.nextIntent());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MessageActivity open(MessageAndNoticeActivity overview, int row, String tag, long unread) {
        overview.findViewById(row).performClick();
        Intent intent = AppRun.nextIntent();
        assertEquals(tag, intent.getStringExtra(MessageActivity.TAG));
        assertEquals(unread, intent.getLongExtra(MessageActivity.UNREADCOUNT, -1));
        return build(MessageActivity.class, intent);
    }

    @Test
    public void overviewCountsThenSystemGuildAndActivityMessages() {
        MessageAndNoticeActivity overview = openMessages("13800000002");
        AppRun.waitUntil("the counts", () -> text(overview, R.id.messageCountIv).equals("+1"));
        assertEquals("+2", text(overview, R.id.activityCountIv));
        assertEquals("+1", text(overview, R.id.guildCountTv));
        assertEquals("+2", text(overview, R.id.noticeCountIv));

        View list = open(overview, R.id.messageRl, MessageActivity.TAG_SYSTEM, 1).findViewById(R.id.recyclerView);
        AppRun.waitText(list, "Welcome! Upload your first video to get started.");
        assertEquals(View.VISIBLE, list.findViewById(R.id.redIv).getVisibility());
        assertEquals("", text(overview, R.id.messageCountIv));

        list = open(overview, R.id.guildRl, MessageActivity.TAG_GUILD, 1).findViewById(R.id.recyclerView);
        AppRun.waitText(list, "Welcome to Shenzhen Welders, Bob.");

        list = open(overview, R.id.activityRl, MessageActivity.TAG_ACTIVITY, 2).findViewById(R.id.recyclerView);
        AppRun.waitText(list, "The activity Show your skill has started.");
        clickText(list, "Read the rules before you upload.");
        Intent web = AppRun.nextIntent();
        assertEquals(I90WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.httpBase() + "/web/rule.html", web.getStringExtra("URL"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.redIv).getVisibility());
        clickText(list, "The activity Show your skill has started.");
        Intent detail = AppRun.nextIntent();
        assertEquals(HaoWaActivityiesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra(HaoWaActivityiesDetailActivity.ACTIVITIES_ID, 0));
        assertEquals(View.GONE, list.findViewById(R.id.redIv).getVisibility());
    }

    @Test
    public void interactionsMarkTheNewOnesAndOpenTheUserOrVideo() {
        MessageAndNoticeActivity overview = openMessages("13800000001");
        AppRun.waitUntil("the counts", () -> text(overview, R.id.noticeCountIv).equals("+3"));
        overview.findViewById(R.id.noticeRl).performClick();
        MineInterActionActivity interactions = build(MineInterActionActivity.class, AppRun.nextIntent());
        View list = interactions.findViewById(R.id.recyclerView);
        AppRun.waitText(list, "Great bead!");
        assertEquals(2, AppRun.texts(list).stream().filter("赞了你"::equals).count());
        assertEquals(3, AppRun.views(list, View.class).stream().filter(v -> v.getId() == R.id.redIv).count());

        clickText(list, "Great bead!");
        Intent video = AppRun.nextIntent();
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1L, video.getLongExtra("VIDEO_ID", 0));
        clickText(list, "Bob");
        Intent user = AppRun.nextIntent();
        assertEquals(OtherDataActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(2L, user.getLongExtra(OtherDataActivity.USER_ID, 0));
    }
}
