/*
 * Robolectric tests of the education form (AddEducationActivity) running against a stub server
 * whose store is read to check what was saved. The first test taps save after filling each field
 * in turn, so each validation toast is seen in the order the form checks them, and the date-order
 * check comes only after every field is filled. The second test goes through the list screen to
 * edit an existing record, then deletes it. ResumeRun opens the résumé editor logged in by phone,
 * and AppRun.returnResult hands a finished screen's result back to its caller so that the caller
 * refreshes.
 */
package com.i90s.app.frogs.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.i90.app.model.job.Education;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding, editing and deleting education. */
@RunWith(RobolectricTestRunner.class)
public class AddEducationActivityTest {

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
    public void addsEducationOnceEveryCheckPasses() {
        // This account starts with no education; the saved record is later looked up by uid 2.
        ResumeEditActivity edit = ResumeRun.open("13800000002");
        ResumeRun.click(edit, R.id.addEducationRl);
        AddEducationActivity add = AppRun.next(AddEducationActivity.class);
        assertTrue(AppRun.texts(add).contains("添加教育经历"));

        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请填写学校名称");
        AppRun.type(add, R.id.nameTv, "Futian Vocational School");
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请填写专业");
        AppRun.type(add, R.id.majorEt, "Joinery");
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请选择学历");
        ResumeRun.click(add, R.id.educationRl);
        AppRun.tap(AppRun.dialog(), "中专/技校");
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请选择开始时间");
        ResumeRun.click(add, R.id.startTimeRl);
        // The start date is picked with offset 0 and the end date with -10, so the end falls
        // before the start; each field check passes and only the final order check rejects it.
        ResumeRun.pickDate(0);
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请选择结束时间");
        ResumeRun.click(add, R.id.endTimeRl);
        ResumeRun.pickDate(-10);
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请填写获得奖励及证书");
        AppRun.type(add, R.id.descrEt, "Best apprentice 2012");
        ResumeRun.click(add, R.id.saveBtn);
        // The order check runs only after every field is filled; picking the end date again with
        // offset 0, as for the start, is then accepted.
        AppRun.waitToast("离职时间要晚于开始时间哦!");
        ResumeRun.click(add, R.id.endTimeRl);
        ResumeRun.pickDate(0);

        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("添加成功");
        // first returns the first stored school whose uid matches, or null when there is none,
        // which the delete test below relies on.
        Store.School saved = server.store.schools.first(p -> p.uid == 2);
        assertEquals("Futian Vocational School", saved.schoolName);
        assertEquals("Joinery", saved.specialty);
        // The dialog label 中专/技校 is stored as Education.technical.
        assertEquals(Education.technical, saved.education);
        assertEquals("Best apprentice 2012", saved.otherReward);
        AppRun.returnResult(add, edit);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.educationRl).getVisibility());
        // The editor line joins the school name and the degree label with " / ".
        assertTrue(AppRun.texts(edit).contains("Futian Vocational School / 中专/技校"));
    }

    @Test
    public void editsThenDeletesEducationFromTheList() {
        // This account is seeded with one education record, so the list shows an 编辑 entry to tap.
        ResumeEditActivity edit = ResumeRun.open("13800000001");
        ResumeRun.click(edit, R.id.educationTv);
        WorkEducationListActivity list = AppRun.next(WorkEducationListActivity.class);
        AppRun.tap(AppRun.root(list), "编辑");
        AddEducationActivity add = AppRun.next(AddEducationActivity.class);
        assertTrue(AppRun.texts(add).contains("编辑教育经历"));
        ResumeRun.click(add, R.id.educationRl);
        AppRun.tap(AppRun.dialog(), "专科");
        ResumeRun.click(add, R.id.startTimeRl);
        ResumeRun.pickDate(-3);
        ResumeRun.click(add, R.id.endTimeRl);
        ResumeRun.pickDate(0);
        ResumeRun.click(add, R.id.saveBtn);
        // The edit form shows the same success toast as the add form.
        AppRun.waitToast("添加成功");
        assertEquals(Education.juniorCollege, server.store.schools.first(p -> p.uid == 1).education);
        AppRun.returnResult(add, list);

        AppRun.tap(AppRun.root(list), "编辑");
        add = AppRun.next(AddEducationActivity.class);
        // The reopened form shows the degree saved just before, so the list reloaded after the
        // returned result.
        assertEquals("专科", AppRun.text(add, R.id.educationTv));
        AppRun.tap(AppRun.root(add), "删除");
        assertTrue(AppRun.texts(AppRun.dialog()).contains("确定删除此段教育经历？"));
        AppRun.tap(AppRun.dialog(), "确定");
        AppRun.waitToast("删除成功");
        assertNull(server.store.schools.first(p -> p.uid == 1));
        AppRun.returnResult(add, list);
        list.onBackPressed();
        AppRun.returnResult(list, edit);
        // With its only record deleted, the editor shows the add cell again.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.addEducationRl).getVisibility());
    }
}
