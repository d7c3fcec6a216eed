/*
 * Robolectric tests of the work-experience form (AddExperienceActivity), including the two-level
 * industry pickers, against a stub server whose store holds the saved records. The add test taps
 * save after each field so each validation toast appears in turn, and picks an industry by tapping
 * a parent in ChooseIndustyActivity1 and then a child in ChooseProfessionActivity1. The results
 * travel back child to parent to form through AppRun.returnResult, in that order. The edit test
 * changes a seeded experience from the list, checks it was updated in place, then deletes it and
 * returns to the editor.
 */
package com.i90s.app.frogs.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding, editing and deleting work experience, with the company-industry pickers. */
@RunWith(RobolectricTestRunner.class)
public class AddExperienceActivityTest {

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
    public void addsAnExperienceOnceEveryCheckPasses() {
        // This account starts without experience; the saved record is found by uid 2.
        ResumeEditActivity edit = ResumeRun.open("13800000002");
        ResumeRun.click(edit, R.id.addWorkExperienceRl);
        AddExperienceActivity add = AppRun.next(AddExperienceActivity.class);
        assertTrue(AppRun.texts(add).contains("添加工作经历"));

        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请填写公司名称");
        AppRun.type(add, R.id.companyEt, "Li Carpentry");
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请填写职位");
        AppRun.type(add, R.id.positionEt, "Foreman");
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请选择行业");

        // The view id industyRl is spelt this way in the layout.
        ResumeRun.click(add, R.id.industyRl);
        ChooseIndustyActivity1 industry = AppRun.next(ChooseIndustyActivity1.class);
        // The parent list loads from the stub server, so the test waits for the entry before
        // tapping it.
        AppRun.waitText(AppRun.root(industry), "Construction");
        AppRun.tap(AppRun.root(industry), "Construction");
        ChooseProfessionActivity1 child = AppRun.next(ChooseProfessionActivity1.class);
        AppRun.tap(AppRun.root(child), "完成");
        // Confirming with no child selected stays on the screen with this toast.
        AppRun.waitToast("至少选择一个行业");
        AppRun.tap(AppRun.root(child), "Decoration");
        AppRun.tap(AppRun.root(child), "完成");
        // Results must be returned child first, then parent, so the form receives the selection
        // made on the deepest screen.
        AppRun.returnResult(child, industry);
        AppRun.returnResult(industry, add);
        assertEquals("Decoration", AppRun.text(add, R.id.industyTv));

        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请选择入职时间");
        ResumeRun.click(add, R.id.startTimeRl);
        ResumeRun.pickDate(0);
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请选择离职时间");
        ResumeRun.click(add, R.id.endTimeRl);
        // An end date picked with -10 falls before the start picked with 0, which only the last
        // check catches.
        ResumeRun.pickDate(-10);
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请填写工作描述");
        AppRun.type(add, R.id.descrEt, "Ran a crew of six");
        // The counter shows characters typed over the 500 limit; "Ran a crew of six" is 17
        // characters.
        assertEquals("17/500", AppRun.text(add, R.id.textCountTv));
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("离职时间要晚于开始时间哦!");
        ResumeRun.click(add, R.id.endTimeRl);
        ResumeRun.pickDate(0);

        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("添加成功");
        Store.Experience saved = server.store.experiences.first(e -> e.uid == 2);
        assertEquals("Li Carpentry", saved.comName);
        assertEquals("Foreman", saved.jobGrade);
        // Choosing Decoration stores industry id 5 in the stub data.
        assertEquals(5, saved.comIndustryId);
        // The end must be strictly after the start, so equal dates would fail here.
        assertTrue(saved.endDate.after(saved.startDate));

        AppRun.returnResult(add, edit);
        // After one experience is saved, the add cell is hidden and the entry appears as "company
        // / industry".
        assertEquals(View.GONE, edit.findViewById(R.id.addWorkExperienceRl).getVisibility());
        assertTrue(AppRun.texts(edit).contains("Li Carpentry / Decoration"));
    }

    @Test
    public void editsThenDeletesAnExperienceFromTheList() {
        ResumeEditActivity edit = ResumeRun.open("13800000001");
        ResumeRun.click(edit, R.id.workExperienceTv);
        WorkExperienceListActivity list = AppRun.next(WorkExperienceListActivity.class);
        AppRun.tap(AppRun.root(list), "编辑");
        AddExperienceActivity add = AppRun.next(AddExperienceActivity.class);
        assertTrue(AppRun.texts(add).contains("编辑工作经历"));
        assertEquals("Harbour Steel", AppRun.text(add, R.id.companyEt));
        AppRun.type(add, R.id.positionEt, "Welding lead");
        ResumeRun.click(add, R.id.startTimeRl);
        ResumeRun.pickDate(-3);
        ResumeRun.click(add, R.id.endTimeRl);
        ResumeRun.pickDate(0);
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("添加成功");
        assertEquals("Welding lead", server.store.experiences.first(e -> e.uid == 1).jobGrade);
        // Exactly one record for uid 1 means saving an edit updated the seeded record rather than
        // adding a second one.
        assertEquals(1, server.store.experiences.count(e -> e.uid == 1));
        AppRun.returnResult(add, list);
        assertTrue(AppRun.texts(list).contains("Welding lead"));

        AppRun.tap(AppRun.root(list), "编辑");
        add = AppRun.next(AddExperienceActivity.class);
        AppRun.tap(AppRun.root(add), "删除");
        assertTrue(AppRun.texts(AppRun.dialog()).contains("确定删除此段工作经历吗？"));
        AppRun.tap(AppRun.dialog(), "确定");
        AppRun.waitToast("删除成功");
        assertNull(server.store.experiences.first(e -> e.uid == 1));
        AppRun.returnResult(add, list);
        // The seeded entry's "company / industry" line is gone from the list after the delete.
        assertFalse(AppRun.texts(list).contains("Harbour Steel / Electronics"));

        list.onBackPressed();
        AppRun.returnResult(list, edit);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.addWorkExperienceRl).getVisibility());
    }
}
