/*
 * Tests the guild member list: which row actions each role gets, and what happens when a role is
 * changed, a résumé is opened or a member is removed. Each test builds its own users and guild
 * through GuildRun, so the shared seeded guild is left as it was. Assertions check both the list
 * on screen and the roles and memberships stored on the stub server, and in one case the guild
 * home page behind the list.
 */
package com.i90s.app.frogs.guild;

import static com.i90s.app.frogs.AppRun.root;
import static com.i90s.app.frogs.AppRun.row;
import static com.i90s.app.frogs.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.resume.ResumePreviewActivity;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** My guild's members: roles, résumés, removal, and who may manage whom. */
@RunWith(RobolectricTestRunner.class)
public class GuildMembersListActivityTest {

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
    public void chairmanSetsAdminViewsResumeAndRemovesMember() {
        // AppRun.user creates fresh accounts for this test. GuildRun.guild then makes the first
        // one chairman with role 1 and the others plain members with role 3.
        String erin = AppRun.user("Erin", true).tel;
        String finn = AppRun.user("Finn", true).tel;
        String gina = AppRun.user("Gina", true).tel;
        GuildRun.guild("Erin's Electricians", erin, finn, gina);
        GuildDetailActivity home = GuildRun.openMyGuild(erin);
        tap(root(home), "公会成员");
        GuildMembersListActivity list = AppRun.next(GuildMembersListActivity.class);
        // The last member's phone line appearing means the whole list has loaded.
        AppRun.waitText(root(list), "Tel: " + gina);
        assertTrue(AppRun.texts(list).containsAll(Arrays.asList("Erin", "Finn", "Gina", "Chairman")));

        // A long click on the chairman's own row offers no actions, so no popup is shown.
        row(root(list), "Erin").performLongClick();
        assertFalse(AppRun.popupShown());

        row(root(list), "Finn").performLongClick();
        tap(AppRun.popup(), "设置管理员");
        AppRun.waitText(root(list), "管理员");
        // Role 2 is the admin role and 3 is the plain member role; these are the same values that
        // GuildRun.join writes.
        assertEquals(2, GuildRun.member(finn).roleId);

        row(root(list), "Finn").performLongClick();
        tap(AppRun.popup(), "取消管理员");
        AppRun.waitUntil("the admin label gone", () -> !AppRun.texts(list).contains("管理员"));
        assertEquals(3, GuildRun.member(finn).roleId);

        row(root(list), "Finn").performLongClick();
        tap(AppRun.popup(), "查看简历");
        Intent resume = AppRun.started(ResumePreviewActivity.class);
        // The résumé screen is opened with the member's account id and the TAG_LOOK tag.
        assertEquals(GuildRun.account(finn).id, resume.getLongExtra(ResumePreviewActivity.USER_ID, 0));
        assertEquals(ResumePreviewActivity.TAG_LOOK, resume.getStringExtra(ResumePreviewActivity.TAG));

        row(root(list), "Gina").performLongClick();
        tap(AppRun.popup(), "移出公会");
        // Removing one of three members makes the header count drop to 2 and deletes the
        // membership from the store.
        AppRun.waitText(root(list), "成员(2人)");
        assertFalse(AppRun.texts(list).contains("Gina"));
        assertNull(GuildRun.member(gina));
        // The guild home page under the list reflects the removal too: its count text reads 2 and
        // its container holds two children.
        assertTrue(AppRun.texts(home).contains("2人"));
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.container)).getChildCount());

        // A plain tap on a row, as opposed to a long click, opens that user's profile screen by
        // user id.
        tap(root(list), "Finn");
        Intent other = AppRun.started(OtherDataActivity.class);
        assertEquals(GuildRun.account(finn).id, other.getLongExtra(OtherDataActivity.USER_ID, 0));
    }

    @Test
    public void adminMayOnlyViewTheChairmansResume() {
        String hank = AppRun.user("Hank", true).tel;
        String ivy = AppRun.user("Ivy", true).tel;
        int id = GuildRun.guild("Hank's Haulers", hank);
        // Joining with role 2 makes this user an admin of the new guild rather than a plain
        // member.
        GuildRun.join(id, ivy, 2);
        GuildDetailActivity home = GuildRun.openMyGuild(ivy);
        tap(root(home), "公会成员");
        GuildMembersListActivity list = AppRun.next(GuildMembersListActivity.class);

        row(root(list), "Hank").performLongClick();
        View popup = AppRun.popup();
        // An admin long-clicking the chairman sees only the résumé action; setting the role and
        // removal are hidden.
        assertEquals(View.GONE, popup.findViewById(R.id.setRoleTv).getVisibility());
        assertEquals(View.GONE, popup.findViewById(R.id.deleteTv).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.lookResumeTv).getVisibility());
    }

    @Test
    public void memberManagesNoOne() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.BOB);
        // Clicking the home page's container opens the member list, the same screen the text entry
        // opens.
        home.findViewById(R.id.container).performClick();
        GuildMembersListActivity list = AppRun.next(GuildMembersListActivity.class);

        row(root(list), "Alice").performLongClick();
        // A plain member has no actions on anyone, so a long click shows no popup.
        assertFalse(AppRun.popupShown());
    }
}
