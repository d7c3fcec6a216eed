package com.i90s.app.frogs.guild;

import static com.i90s.app.frogs.guild.GuildRun.root;
import static com.i90s.app.frogs.guild.GuildRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** My guild's home page (Gd1), sharing it (Gd2) and its logs (Gd7). */
@RunWith(RobolectricTestRunner.class)
public class GuildDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        GuildRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void chairmanSeesHomeWithManagerRows() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.ALICE);

        assertTrue(AppRun.texts(root(home)).containsAll(Arrays.asList("Shenzhen Welders", "公会ID:1", "# welding #", "# wiring #",
                "2人", "Monthly meetup", "First Saturday of the month at the workshop.")));
        assertEquals("1", ((TextView) home.findViewById(R.id.applyCountTv)).getText().toString());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.container)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.bannerView).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.applyLL).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.logsLL).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.noticeRightIv).getVisibility());
        assertTrue(home.findViewById(R.id.guildNoticeRl).hasOnClickListeners());

        GuildRun.tapTitleIcon(home);
        assertEquals(View.VISIBLE, GuildRun.popup().findViewById(R.id.editTv).getVisibility());
    }

    @Test
    public void memberSeesNoManagerRowsAndNoEdit() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.BOB);

        assertEquals(View.GONE, home.findViewById(R.id.applyLL).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.logsLL).getVisibility());
        assertFalse(home.findViewById(R.id.guildNoticeRl).hasOnClickListeners());
        assertEquals(View.GONE, home.findViewById(R.id.noticeRightIv).getVisibility());

        GuildRun.tapTitleIcon(home);
        View popup = GuildRun.popup();
        assertEquals(View.GONE, popup.findViewById(R.id.editTv).getVisibility());
        assertTrue(AppRun.texts(popup).contains("分享"));
    }

    @Test
    public void shareCopiesTheGuildLinkAndStopsAtWeChat() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.BOB);
        GuildRun.tapTitleIcon(home);
        tap(GuildRun.popup(), "分享");

        tap(GuildRun.dialog(), "复制链接");
        AppRun.waitToast("已复制");
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.startsWith("http://127.0.0.1:8080/") && link.contains("workunion") && link.contains("1"));

        GuildRun.tapTitleIcon(home);
        tap(GuildRun.popup(), "分享");
        tap(GuildRun.dialog(), "微信好友");
        AppRun.waitToast("您还未安装微信客户端");
    }

    @Test
    public void logsListNewestFirst() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.BOB);
        tap(root(home), "日志");

        GuildLogsListActivity logs = AppRun.next(GuildLogsListActivity.class);
        AppRun.waitText(root(logs), "Alice created the guild");
        List<String> texts = AppRun.texts(root(logs));
        assertTrue(texts.indexOf("Bob joined the guild") < texts.indexOf("Alice created the guild"));
    }
}
