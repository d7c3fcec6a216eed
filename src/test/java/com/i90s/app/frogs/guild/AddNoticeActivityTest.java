/*
 * Exercises the guild notice screen under Robolectric against a stub server that is started once
 * for the class and shared by its tests. Each test logs in as an account through GuildRun, opens
 * the guild home page and taps through to AddNoticeActivity. It then checks the app's toasts,
 * which fields are enabled, and the result passed back to the opener, and reads the server's store
 * for what was saved. All tests share one store, so a notice edited by one test stays edited for
 * any test that runs later.
 */
package com.i90s.app.frogs.guild;

import static com.i90s.app.frogs.AppRun.root;
import static com.i90s.app.frogs.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My guild's notices: read them, add one, edit one, with the checks and the discard prompt. */
@RunWith(RobolectricTestRunner.class)
public class AddNoticeActivityTest {

    /**
     * One server for the whole class, so data written by one test is still there for the next.
     */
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
     * Reads the saved notice from the server's store rather than from the screen. The store's
     * monitor is held for the lookup, as every store access in these tests does.
     */
    private static Store.Notice notice(String title) {
        synchronized (server.store) {
            return server.store.notices.first(n -> n.title.equals(title));
        }
    }

    @Test
    public void chairmanAddsANoticeAfterTheChecks() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.ALICE);
        tap(root(home), "公会公告");
        AddNoticeActivity add = AppRun.next(AddNoticeActivity.class);

        // Saving with both fields empty shows the name error first. Once the name is filled, the
        // next save shows the description error, so the screen checks name before description.
        tap(root(add), "保存");
        AppRun.waitToast("请输入公告名称");
        ((EditText) add.findViewById(R.id.nameTv)).setText("Safety day");
        tap(root(add), "保存");
        AppRun.waitToast("请输入公告简介");
        ((EditText) add.findViewById(R.id.descrTv)).setText("Bring your helmets.");
        tap(root(add), "保存");
        // returnResult hands the save's result to the home page. The new notice then shows as the
        // first entry of its list.
        AppRun.returnResult(add, home);

        List<String> notices = AppRun.texts(home.findViewById(R.id.listView));
        assertEquals("Safety day", notices.get(0));
        // The list shows only titles, so the description is checked in the store.
        assertEquals("Bring your helmets.", notice("Safety day").content);
    }

    @Test
    public void chairmanEditsANoticeFromTheListAfterDiscardingOnce() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.ALICE);
        tap(root(home), "查看更多");
        GuildNoticesListActivity list = AppRun.next(GuildNoticesListActivity.class);

        // A notice opened from the list is read-only until 修改 is tapped.
        tap(root(list), "Monthly meetup");
        AddNoticeActivity view = AppRun.next(AddNoticeActivity.class);
        EditText content = view.findViewById(R.id.descrTv);
        assertFalse(content.isEnabled());
        tap(root(view), "修改");
        assertTrue(content.isEnabled());
        content.setText("Second Saturday.");
        // Back after an unsaved change brings up a dialog, and choosing 放弃 finishes the screen.
        // The store still holds the seed content.
        view.onBackPressed();
        tap(AppRun.dialog(), "放弃");
        assertTrue(view.isFinishing());
        assertEquals("First Saturday of the month at the workshop.", notice("Monthly meetup").content);

        // Reopening loads the notice again. Changing only the name must leave the stored content
        // as it was, under the new title.
        tap(root(list), "Monthly meetup");
        AddNoticeActivity edit = AppRun.next(AddNoticeActivity.class);
        tap(root(edit), "修改");
        ((EditText) edit.findViewById(R.id.nameTv)).setText("Monthly meetup moved");
        tap(root(edit), "保存");
        AppRun.returnResult(edit, list);
        AppRun.waitText(root(list), "Monthly meetup moved");
        assertEquals("First Saturday of the month at the workshop.", notice("Monthly meetup moved").content);
    }

    @Test
    public void memberOnlyReadsANotice() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.BOB);
        // The tests share the store and run in no fixed order, so the notice may already have the
        // name given by the edit test.
        String title = AppRun.texts(home).contains("Monthly meetup") ? "Monthly meetup" : "Monthly meetup moved";
        tap(root(home), title);
        AddNoticeActivity view = AppRun.next(AddNoticeActivity.class);

        // The checks below look for something absent, so nothing can be waited on. The test idles
        // first so loading has run before it asserts.
        AppRun.idle(500);
        assertFalse(AppRun.texts(view).contains("修改"));
        assertFalse(((EditText) view.findViewById(R.id.nameTv)).isEnabled());
    }
}
