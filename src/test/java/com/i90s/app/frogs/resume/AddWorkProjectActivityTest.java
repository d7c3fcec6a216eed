/*
 * Robolectric tests of the project-experience form (AddWorkProjectActivity) against a stub server
 * whose store holds the saved projects. The add test taps save after each field so every
 * validation toast is seen in turn, ending with the check that the end date comes after the start.
 * The edit test reaches a seeded project through the list, changes its description, then deletes
 * it and returns to the editor. AppRun.returnResult passes each finished screen's result back so
 * the list and the editor refresh.
 */
package com.i90s.app.frogs.resume;

import static org.junit.Assert.assertEquals;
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

/** Adding, editing and deleting project experience. */
@RunWith(RobolectricTestRunner.class)
public class AddWorkProjectActivityTest {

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
    public void addsAProjectOnceEveryCheckPasses() {
        ResumeEditActivity edit = ResumeRun.open("13800000002");
        ResumeRun.click(edit, R.id.addProjectRl);
        AddWorkProjectActivity add = AppRun.next(AddWorkProjectActivity.class);
        assertTrue(AppRun.texts(add).contains("添加项目经历"));

        // Save checks the fields in this order: project name, role, start date, end date,
        // description, and last the order of the two dates.
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请填写公司名称");
        AppRun.type(add, R.id.projectNameEt, "Library shelves");
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请填写职位");
        AppRun.type(add, R.id.positionEt, "Carpenter");
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请选择入职时间");
        ResumeRun.click(add, R.id.startTimeRl);
        ResumeRun.pickDate(0);
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请选择离职时间");
        ResumeRun.click(add, R.id.endTimeRl);
        // An end picked with -10 falls before the start picked with 0 and is only caught after the
        // description is filled.
        ResumeRun.pickDate(-10);
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("请填写工作描述");
        AppRun.type(add, R.id.descrEt, "Built oak shelving");
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("离职时间要晚于开始时间哦!");
        ResumeRun.click(add, R.id.endTimeRl);
        ResumeRun.pickDate(0);

        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("添加成功");
        // The project name is stored as name and the role as duty.
        Store.ProjectExp saved = server.store.projectExps.first(p -> p.uid == 2);
        assertEquals("Library shelves", saved.name);
        assertEquals("Carpenter", saved.duty);
        assertEquals("Built oak shelving", saved.descr);
        AppRun.returnResult(add, edit);
        // After one project is saved, the editor shows the project section holding its name.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.projectRl).getVisibility());
        assertTrue(AppRun.texts(edit).contains("Library shelves"));
    }

    @Test
    public void editsThenDeletesAProjectFromTheList() {
        ResumeEditActivity edit = ResumeRun.open("13800000001");
        ResumeRun.click(edit, R.id.projectEditTv);
        WorkProjectListActivity list = AppRun.next(WorkProjectListActivity.class);
        AppRun.tap(AppRun.root(list), "编辑");
        AddWorkProjectActivity add = AppRun.next(AddWorkProjectActivity.class);
        assertTrue(AppRun.texts(add).contains("编辑项目经历"));
        // Typing into descrEt replaces the seeded description.
        AppRun.type(add, R.id.descrEt, "Rebuilt the railings");
        ResumeRun.click(add, R.id.startTimeRl);
        ResumeRun.pickDate(-1);
        ResumeRun.click(add, R.id.endTimeRl);
        ResumeRun.pickDate(0);
        ResumeRun.click(add, R.id.saveBtn);
        AppRun.waitToast("添加成功");
        assertEquals("Rebuilt the railings", server.store.projectExps.first(p -> p.uid == 1).descr);
        AppRun.returnResult(add, list);
        // The list shows the new description once the form's result is returned.
        assertTrue(AppRun.texts(list).contains("Rebuilt the railings"));

        AppRun.tap(AppRun.root(list), "编辑");
        add = AppRun.next(AddWorkProjectActivity.class);
        AppRun.tap(AppRun.root(add), "删除");
        assertTrue(AppRun.texts(AppRun.dialog()).contains("是否刪除项目经历？"));
        AppRun.tap(AppRun.dialog(), "确定");
        AppRun.waitToast("删除成功");
        assertNull(server.store.projectExps.first(p -> p.uid == 1));
        AppRun.returnResult(add, list);
        list.onBackPressed();
        AppRun.returnResult(list, edit);
        // With its only project deleted, the editor shows the add cell again.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.addProjectRl).getVisibility());
    }
}
