/*
 * Exercises the chairman's review of applications to join the seed guild (id 1) against a stub
 * server started once for the class. The test adds a second application straight into the store,
 * opens the home page's 申请 list, and opens each applicant's résumé to accept or reject. After each
 * decision it checks that the list, the home page's count badge, the member count and the store
 * all changed.
 */
package com.i90s.app.frogs.guild;

import static com.i90s.app.frogs.AppRun.root;
import static com.i90s.app.frogs.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.resume.ResumePreviewActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Reviewing the applications to join my guild: accept one, reject another. */
@RunWith(RobolectricTestRunner.class)
public class GuildAppliesListActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** Opens the applicant's résumé from the list, as the chairman taps its row. */
    private static ResumePreviewActivity open(GuildAppliesListActivity list, String nickname, String tel) {
        tap(root(list), nickname);
        // Robolectric records started activities without launching them. The helper checks that
        // the intent carries the applicant's user id and guild id 1, then builds the résumé screen
        // from that intent itself.
        Intent intent = AppRun.started(ResumePreviewActivity.class);
        assertEquals(GuildRun.account(tel).id, intent.getLongExtra(ResumePreviewActivity.USER_ID, 0));
        assertEquals(1, intent.getIntExtra(GuildAppliesListActivity.WORKUNION_ID, 0));
        return Robolectric.buildActivity(ResumePreviewActivity.class, intent).setup().get();
    }

    /**
     * Text of the pending-application badge on the home page.
     */
    private static String applyCount(GuildDetailActivity home) {
        return ((TextView) home.findViewById(R.id.applyCountTv)).getText().toString();
    }

    @Test
    public void chairmanAcceptsOneApplicantAndRejectsAnother() {
        String jack = AppRun.user("Jack", true).tel;
        // Adds Jack's application directly in the store. Together with the seed's pending one from
        // Carol, the badge then reads 2.
        synchronized (server.store) {
            Store.GuildApply apply = new Store.GuildApply();
            apply.guildId = 1;
            apply.uid = GuildRun.account(jack).id;
            server.store.guildApplies.add(apply);
        }
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.ALICE);
        assertEquals("2", applyCount(home));
        tap(root(home), "申请");
        GuildAppliesListActivity list = AppRun.next(GuildAppliesListActivity.class);
        AppRun.waitText(root(list), "Carol");
        assertTrue(AppRun.texts(list).containsAll(Arrays.asList("Jack", "申请入会")));

        ResumePreviewActivity carol = open(list, "Carol", GuildRun.CAROL);
        tap(root(carol), "通过");
        AppRun.waitToast("添加成功");
        // Accepting Carol removes her from the list and gives her role 3. The already open home
        // page drops the badge to 1 and shows 3 members, all without being reopened.
        AppRun.returnResult(carol, list);
        assertFalse(AppRun.texts(list).contains("Carol"));
        assertEquals(3, GuildRun.member(GuildRun.CAROL).roleId);
        assertEquals("1", applyCount(home));
        assertTrue(AppRun.texts(home).contains("3人"));
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.container)).getChildCount());

        ResumePreviewActivity jacks = open(list, "Jack", jack);
        tap(root(jacks), "拒绝");
        AppRun.waitToast("拒绝成功");
        AppRun.returnResult(jacks, list);
        assertFalse(AppRun.texts(list).contains("Jack"));
        // Rejecting Jack makes no membership and leaves the member count at 3.
        assertNull(GuildRun.member(jack));
        assertEquals("0", applyCount(home));
        assertTrue(AppRun.texts(home).contains("3人"));
        synchronized (server.store) {
            // Both of guild 1's applications are gone from the store, not just hidden.
            assertEquals(0, server.store.guildApplies.count(a -> a.guildId == 1));
        }
    }
}
