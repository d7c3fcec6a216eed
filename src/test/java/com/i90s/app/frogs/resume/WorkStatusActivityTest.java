/*
 * Robolectric tests of the work-status screen reached from the résumé editor, against one shared
 * stub server. The first test empties user 3's industry, job and tags. It presses "保存" repeatedly
 * to see each check toast in turn: industry and job, then residence, then tags. It fills each one
 * through the chooser screens, whose results are handed back step by step with returnResult. The
 * other tests remove a tag by tapping it, then either save or back out. They confirm that backing
 * out after a change asks to discard and leaves the server unchanged.
 */
package com.i90s.app.frogs.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.mine.information.ChooseIndustyActivity;
import com.i90s.app.frogs.mine.information.ChooseProfessionActivity;
import com.i90s.app.frogs.square.tags.SearchTagsActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The work status of the résumé (WorkStatusActivity): industry and job, residence, skill tags. */
@RunWith(RobolectricTestRunner.class)
public class WorkStatusActivityTest {

    /**
     * Shared by all tests and stopped once after the class.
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

    @Test
    public void savesWorkStatusOnceEveryCheckPasses() {
        // Clears user 3's work status in the store so the editor shows the add row and every save
        // check fires.
        Store.User carol = server.store.users.get(3);
        carol.industryId = 0;
        carol.jobCatId = 0;
        carol.skillTagIds.clear();
        ResumeEditActivity edit = ResumeRun.open("13800000003");
        assertEquals(View.VISIBLE, edit.findViewById(R.id.addWorkStatusRl).getVisibility());
        ResumeRun.click(edit, R.id.addWorkStatusRl);
        WorkStatusActivity status = AppRun.next(WorkStatusActivity.class);

        // Save checks run in a fixed order, and only the first failing one toasts.
        AppRun.tap(AppRun.root(status), "保存");
        AppRun.waitToast("请选择行业职业");
        ResumeRun.click(status, R.id.industyRl);
        ChooseIndustyActivity industry = AppRun.next(ChooseIndustyActivity.class);
        AppRun.waitText(AppRun.root(industry), "Trades");
        AppRun.tap(AppRun.root(industry), "Trades");
        ChooseProfessionActivity job = AppRun.next(ChooseProfessionActivity.class);
        AppRun.tap(AppRun.root(job), "Electrician");
        AppRun.tap(AppRun.root(job), "完成");
        // Results travel back one screen at a time, profession to industry and industry to status,
        // so the order matters.
        AppRun.returnResult(job, industry);
        AppRun.returnResult(industry, status);
        // Industry and job show joined by a hyphen.
        assertEquals("Trades-Electrician", AppRun.text(status, R.id.industyTv));

        AppRun.tap(AppRun.root(status), "保存");
        AppRun.waitToast("请选择居住地");
        ResumeRun.click(status, R.id.locationRl);
        // Accepting the location popup as it opens is enough to pass the residence check.
        AppRun.tap(AppRun.popup(), "确定");

        AppRun.tap(AppRun.root(status), "保存");
        AppRun.waitToast("请选择专长标签");
        ResumeRun.click(status, R.id.tagsRl);
        SearchTagsActivity tags = AppRun.next(SearchTagsActivity.class);
        // Typing only a prefix must find the tag.
        AppRun.type(tags, R.id.tagsSearchEt, "wir");
        AppRun.waitText(AppRun.root(tags), "# wiring #");
        AppRun.tap(AppRun.root(tags), "# wiring #");
        AppRun.returnResult(tags, status);
        assertTrue(AppRun.texts(status).contains("# wiring #"));

        AppRun.tap(AppRun.root(status), "保存");
        AppRun.waitToast("保存成功");
        // The saved ids are those the seed gives the chosen industry, job and tag.
        assertEquals(1, carol.industryId);
        assertEquals(3, carol.jobCatId);
        assertEquals(Collections.singletonList(5), carol.skillTagIds);
        Store.Profile profile = server.store.profiles.first(p -> p.uid == 3);
        // Residence is saved to the profile, not the user.
        assertTrue(profile.liveCityId != 0 && profile.districtId != 0);

        // Handing the result back makes the editor show the filled work-status row.
        AppRun.returnResult(status, edit);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.workStatusRl).getVisibility());
        assertTrue(AppRun.texts(edit).containsAll(Arrays.asList("行         业:   Trades", "职         业:   Electrician", "# wiring #")));
    }

    @Test
    public void tappingATagRemovesItAndLeavingAsksFirst() {
        ResumeEditActivity edit = ResumeRun.open("13800000001");
        ResumeRun.click(edit, R.id.workStatusEditTv);
        WorkStatusActivity status = AppRun.next(WorkStatusActivity.class);
        // Tapping a chosen tag removes it at once.
        AppRun.tap(AppRun.root(status), "# tiling #");
        assertFalse(AppRun.texts(status).contains("# tiling #"));
        AppRun.tap(AppRun.root(status), "保存");
        AppRun.waitToast("保存成功");
        // Only the remaining tag survives the save.
        assertEquals(Collections.singletonList(5), server.store.users.get(1).skillTagIds);

        AppRun.returnResult(status, edit);
        ResumeRun.click(edit, R.id.workStatusEditTv);
        status = AppRun.next(WorkStatusActivity.class);
        // Changing the location marks the screen as edited, so backing out opens the discard
        // dialog.
        ResumeRun.click(status, R.id.locationRl);
        AppRun.tap(AppRun.popup(), "确定");
        status.onBackPressed();
        assertTrue(AppRun.texts(AppRun.dialog()).contains("是否放弃修改"));
        AppRun.tap(AppRun.dialog(), "放弃");
        assertTrue(status.isFinishing());
        // Discarding leaves the stored district at its previous value.
        assertEquals(440305, server.store.profiles.first(p -> p.uid == 1).districtId);
    }

    @Test
    public void removingATagThenLeavingAsksFirst() {
        ResumeEditActivity edit = ResumeRun.open("13800000002");
        ResumeRun.click(edit, R.id.workStatusEditTv);
        WorkStatusActivity status = AppRun.next(WorkStatusActivity.class);
        // Removing a tag alone also counts as an edit.
        AppRun.tap(AppRun.root(status), "# tiling #");
        status.onBackPressed();
        AppRun.answer("是否放弃修改", "放弃");
        assertTrue(status.isFinishing());
        // After discarding, user 2 still has its stored tag list.
        assertEquals(Collections.singletonList(6), server.store.users.get(2).skillTagIds);
    }
}
