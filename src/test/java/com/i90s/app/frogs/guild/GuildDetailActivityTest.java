/*
 * Exercises my guild's home page, GuildDetailActivity, for the chairman (Alice) and a plain member
 * (Bob) against a stub server started once for the class. The role tests compare which rows are
 * shown or clickable, and whether the title popup offers editing. The share test drives the share
 * sheet through AppRun and reads the clipboard. The logs test opens the log list and checks its
 * order.
 */
package com.i90s.app.frogs.guild;

import static com.i90s.app.frogs.AppRun.root;
import static com.i90s.app.frogs.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** My guild's home page, sharing it and its logs. */
@RunWith(RobolectricTestRunner.class)
public class GuildDetailActivityTest {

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
    public void chairmanSeesHomeWithManagerRows() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.ALICE);

        assertTrue(AppRun.texts(home).containsAll(Arrays.asList("Shenzhen Welders", "公会ID:1", "# welding #", "# wiring #",
                "2人", "Monthly meetup", "First Saturday of the month at the workshop.")));
        // The seed holds one pending application for the chairman to review.
        assertEquals("1", ((TextView) home.findViewById(R.id.applyCountTv)).getText().toString());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.container)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bannerView).getVisibility());
        ImageView photo = AppRun.views(home.findViewById(R.id.bannerView), ImageView.class).get(0);
        // The banner's photo loads in the background, so the test polls until the ImageView has a
        // drawable.
        AppRun.waitUntil("the banner's photo", () -> photo.getDrawable() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.applyLL).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.logsLL).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.noticeRightIv).getVisibility());
        // Only the chairman's notice row is clickable, and only the chairman sees its arrow icon
        // and the application row.
        assertTrue(home.findViewById(R.id.guildNoticeRl).hasOnClickListeners());

        AppRun.titleIcon(home);
        assertEquals(View.VISIBLE, AppRun.popup().findViewById(R.id.editTv).getVisibility());
    }

    @Test
    public void memberSeesNoManagerRowsAndNoEdit() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.BOB);

        assertEquals(View.GONE, home.findViewById(R.id.applyLL).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.logsLL).getVisibility());
        // A member still sees the logs row, but the notice row does nothing when tapped.
        assertFalse(home.findViewById(R.id.guildNoticeRl).hasOnClickListeners());
        assertEquals(View.GONE, home.findViewById(R.id.noticeRightIv).getVisibility());
        // without the icon, 查看更多 keeps to the right of the title
        assertTrue(home.findViewById(R.id.lookMoreNoticesTv).getLeft() >= AppRun.find(root(home), "公会公告").getRight());

        AppRun.titleIcon(home);
        View popup = AppRun.popup();
        assertEquals(View.GONE, popup.findViewById(R.id.editTv).getVisibility());
        // A member's popup hides 编辑公会 but still offers 分享.
        assertTrue(AppRun.texts(popup).contains("分享"));
    }

    @Test
    public void shareCopiesTheGuildLinkAndStopsAtWeChat() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.BOB);
        AppRun.titleIcon(home);
        tap(AppRun.popup(), "分享");

        // shareTo picks an option and waits for its toast. The copied link is checked only
        // loosely: its prefix, the word workunion, and the guild id 1 appearing anywhere in it.
        AppRun.shareTo("复制链接", "已复制");
        String link = AppRun.clipboard();
        assertTrue(link, link.startsWith("http://127.0.0.1:8080/") && link.contains("workunion") && link.contains("1"));

        AppRun.titleIcon(home);
        tap(AppRun.popup(), "分享");
        // WeChat is not installed under Robolectric, so sharing stops at the not-installed toast.
        AppRun.shareTo("微信好友", "您还未安装微信客户端");
    }

    @Test
    public void logsListNewestFirst() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.BOB);
        tap(root(home), "日志");

        GuildLogsListActivity logs = AppRun.next(GuildLogsListActivity.class);
        AppRun.waitText(root(logs), "Alice created the guild");
        List<String> texts = AppRun.texts(logs);
        // Newest first: Bob's join appears above Alice's creation of the guild.
        assertTrue(texts.indexOf("Bob joined the guild") < texts.indexOf("Alice created the guild"));
    }
}
