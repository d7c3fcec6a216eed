/*
 * Exercises the job list shown on the main screen's bottom-bar page 2: opening a job, rebinding a
 * reused row after its data changes, posting a job through the form's checks, and the share button
 * that only some accounts get. jobsTab selects the page and waits for a known job. pickTime drives
 * the date dialogs that the posting test needs.
 */
package com.i90s.app.frogs.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.brarario.android.vl.VLStatedButtonBar;
import com.i90.app.model.wyh.trade.JobShowType;
import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The job list, posting a job from it and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class ProjectFragmentTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    private static View jobsTab(MainActivity main) {
        ((VLStatedButtonBar) main.findViewById(R.id.mainBottomBar)).setChecked(2);
        View jobs = AppRun.page(main, ProjectFragment.class);
        // Waiting for the Tiler row shows the list has loaded before any tap.
        AppRun.waitText(jobs, "Tiler");
        return jobs;
    }

    @Test
    public void tappingAJobOpensItsDetails() {
        View jobs = jobsTab(AppRun.start());
        AppRun.tap(jobs, "Tiler");
        Intent intent = AppRun.started(PositionDetailActivity.class);
        // Tiler is job 2, passed as a long extra, so getLongExtra with default 0 must return 2.
        assertEquals(2L, intent.getLongExtra(PositionDetailActivity.POSITION_ID, 0));
    }

    @Test
    public void aFeaturedRowReusedForAJobWithoutPublisherLooksCommon() {
        RecyclerView list = AppRun.views(jobsTab(AppRun.start()), RecyclerView.class).get(0);
        PositionAdapter adapter = (PositionAdapter) list.getAdapter();
        // The job object is edited in place, and the row is then rebound from the same adapter
        // item.
        WyhJobInfo job = adapter.getItem(0).getJobInfo();
        // An EXCELLENT job with publisher info shows the featured mark when bound.
        job.setShowType(JobShowType.EXCELLENT);
        BaseViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.excellentIv).getVisibility());

        job.setUserViewInfo(null);
        // The same holder is rebound after the publisher info is set to null. The mark must then
        // be GONE, so binding has to reset it instead of keeping the earlier VISIBLE state.
        adapter.bindViewHolder(row, 0);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.excellentIv).getVisibility());
    }

    @Test
    public void postingAJobChecksTheFormAndPutsTheJobOnTop() {
        MainActivity main = AppRun.start();
        View jobs = jobsTab(main);
        AppRun.tap(jobs, "发布");
        // Posting while logged out goes to the login screen.
        AppRun.started(LoginActivity.class);

        AppRun.login("13800000002", "123456");
        AppRun.tap(jobs, "发布");
        AddPositionActivity add = AppRun.next(AddPositionActivity.class);
        View form = add.findViewById(android.R.id.content);
        // The contact phone is filled in from the logged-in account.
        assertEquals("13800000002", ((EditText) add.findViewById(R.id.phoneEt)).getText().toString());

        AppRun.tap(form, "保存");
        // The checks run in order: the job name first, then, once it is set, the location.
        assertEquals("请填写职位名称", AppRun.toast());
        ((EditText) add.findViewById(R.id.positionEt)).setText("Painter");
        ((EditText) add.findViewById(R.id.descrEt)).setText("Walls and ceilings");
        AppRun.tap(form, "保存");
        assertEquals("请填写职位所在地", AppRun.toast());
        add.onBackPressed();
        // Going back with unsaved input asks whether to discard it. 继续编辑 keeps the form open.
        AppRun.answer("是否放弃修改", "继续编辑");
        assertFalse(add.isFinishing());

        add.findViewById(R.id.locationRl).performClick();
        // Confirms the location wheel with its default choice.
        AppRun.popup().findViewById(R.id.wheelOk).performClick();
        ((EditText) add.findViewById(R.id.addressEt)).setText("Block 3");
        ((EditText) add.findViewById(R.id.numberEt)).setText("3");
        ((EditText) add.findViewById(R.id.moneyEt)).setText("300");
        // The start time is one year later and the end time is left unchanged, so the start comes
        // after the end, which triggers the time-order toast once the phone is valid.
        pickTime(add, R.id.startTimeRl, "TAG_STATRTIME", 1);
        pickTime(add, R.id.endTimeRl, "TAG_ENDTIME", 0);
        ((EditText) add.findViewById(R.id.nameEt)).setText("Bob");
        ((EditText) add.findViewById(R.id.phoneEt)).setText("12345");
        AppRun.tap(form, "保存");
        assertEquals("请输入正确手机号", AppRun.toast());
        ((EditText) add.findViewById(R.id.phoneEt)).setText("13800000002");
        AppRun.tap(form, "保存");
        assertEquals("职位开始时间应小于职位结束时间", AppRun.toast());

        // Moving the end two years later puts it one year after the start, so the save succeeds.
        pickTime(add, R.id.endTimeRl, "TAG_ENDTIME", 2);
        AppRun.tap(form, "保存");
        AppRun.waitToast("添加成功");
        assertTrue(add.isFinishing());
        AppRun.returnResult(add, main);
        // The new job is listed first, right after the header and the publish button. It is stored
        // as job 3, owned by uid 2.
        assertEquals(Arrays.asList("好活儿", "发布", "Painter"), AppRun.texts(jobs).subList(0, 3));
        assertEquals("Painter", server.store.jobs.get(3).name);
        assertEquals(2L, server.store.jobs.get(3).uid);
    }

    /** Opens the time dialog of the row and confirms it, years later than shown. */
    private static void pickTime(AddPositionActivity add, int row, String tag, int years) {
        add.findViewById(row).performClick();
        AppRun.idle(100);
        TimeDialogFragment dialog = (TimeDialogFragment) add.getFragmentManager().findFragmentByTag(tag);
        NumberPicker year = dialog.getView().findViewById(R.id.yearNumberPicker);
        if (years > 0) {
            shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue(), year.getValue() + years);
        }
        dialog.getView().findViewById(R.id.finishTv).performClick();
        AppRun.idle(100);
    }

    @Test
    public void onlyAdminsShareTheListAndCopyItsLink() {
        AppRun.login("13800000002", "123456");
        View jobs = jobsTab(AppRun.start());
        // Account uid 2 gets no share entry on the list.
        assertNull(AppRun.find(jobs, "分享"));

        // Logging in as uid 3 and restarting shows the share entry. The copied link must contain
        // "projectlist".
        AppRun.login("13800000003", "123456");
        MainActivity main = AppRun.start();
        jobs = jobsTab(main);
        AppRun.tap(jobs, "分享");
        AppRun.shareTo("复制链接", "已复制");
        String link = AppRun.clipboard();
        assertTrue(link, link.contains("projectlist"));
    }
}
