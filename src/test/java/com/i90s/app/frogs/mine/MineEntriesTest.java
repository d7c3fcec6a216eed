/*
 * Checks two me-tab entries against a StubServer. For user 1, the resume entry and the visible
 * guild entry open their screens. For user 3, who has no guild, the guild entry is hidden.
 */
package com.i90s.app.frogs.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.guild.GuildDetailActivity;
import com.i90s.app.frogs.resume.ResumeEditActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The me tab's entries to my resume and to my guild. */
@RunWith(RobolectricTestRunner.class)
public class MineEntriesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void resumeAndGuildEntriesOpenTheirScreens() {
        View me = MeRun.meTab("13800000001");
        me.findViewById(R.id.resumeLl).performClick();
        AppRun.started(ResumeEditActivity.class);
        View guild = me.findViewById(R.id.guildRl);
        // User 1 belongs to a guild, so the row is shown before it is tapped.
        assertEquals(View.VISIBLE, guild.getVisibility());
        guild.performClick();
        AppRun.started(GuildDetailActivity.class);
    }

    @Test
    public void noGuildEntryWithoutAGuild() {
        View me = MeRun.meTab("13800000003");
        assertEquals(View.GONE, me.findViewById(R.id.guildRl).getVisibility());
    }
}
