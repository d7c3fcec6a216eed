/*
 * Drives the screens for the jobs a user has published against one StubServer, which is started
 * once for the class and shared by every test; tests write to server.store to set up data and read
 * it back to check what the app sent. open reaches the published-jobs list as the account with uid
 * 3. manage opens one job from the list's second tab and waits for its priced title. more picks an
 * entry from the detail's title-bar menu, and job adds a fresh job for uid 3. The delete and
 * cancel tests act on jobs they add themselves, so the fixture jobs stay in place for the other
 * tests.
 */
package com.i90s.app.frogs.mine.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.i90.app.model.wyh.trade.WyhJobOrderStatus;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.mine.MeRun;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.project.AddPositionActivity;
import com.i90s.app.frogs.project.ProjectDetailActivity;
import com.i90s.app.frogs.resume.ResumePreviewActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The jobs I published, managing one (edit, delete, share, cancel) and screening its applicants. */
@RunWith(RobolectricTestRunner.class)
public class PublishOrdersActivityTest {

    /**
     * The same instance serves every test in the class, so store changes made by one test are
     * still there when a later test runs.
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

    /** Carol opens 发单 from the me tab. */
    private static PublishOrdersActivity open() {
        MeRun.meTab("13800000003").findViewById(R.id.publisherLl).performClick();
        return AppRun.next(PublishOrdersActivity.class);
    }

    /** Opens the job from the 全部 tab and taps an entry of its "more" menu. */
    private static PublishPositionDetailActivity manage(PublishOrdersActivity orders, String job) {
        // Tab index 1 is the 全部 (all) list. The job is found by its visible name, so the name
        // should be unique among the listed jobs.
        View all = AppRun.tab(orders, 1);
        AppRun.waitText(all, job);
        AppRun.tap(all, job);
        PublishPositionDetailActivity detail = AppRun.next(PublishPositionDetailActivity.class);
        // The expected title is built from the store's current price. A job from job() first reads
        // "Welder【¥300/人】", and after the edit test saves 450 the second manage call waits for
        // "Welder【¥450/人】". The name must exist in the store for first to find it.
        AppRun.waitText(detail.findViewById(android.R.id.content), job + "【¥" + server.store.jobs.first(j -> j.name.equals(job)).price + "/人】");
        return detail;
    }

    private static void more(PublishPositionDetailActivity detail, String entry) {
        // The menu is a popup anchored on the title-bar icon, so the icon is tapped before the
        // entry is looked up by its label.
        AppRun.titleIcon(detail);
        AppRun.tap(AppRun.popup(), entry);
    }

    /** A new job of Carol's, without applicants. */
    private static Store.Job job(String name) {
        // uid 3 makes the job belong to the account that open() uses, and projectId 1 is the
        // project whose name the edit test taps. A price of 300 is the starting value that the
        // titles are checked against.
        Store.Job job = new Store.Job();
        job.uid = 3;
        job.projectId = 1;
        job.name = name;
        job.price = 300;
        job.cityId = 440300;
        job.districtId = 440305;
        job.requirement = "Steady hands";
        job.address = "Block 3";
        job.linkman = "Carol";
        job.contactTel = "13800000003";
        job.startTm = new Date(1906502400000L);
        job.endTm = new Date(1907661600000L);
        // The returned object's id is used afterwards to look the job up in the store and check
        // edits and deletions.
        server.store.jobs.add(job);
        return job;
    }

    @Test
    public void publishedJobsListByTabAndOpenDetailsAndApplicants() {
        // Setting order 1 to APPLY gives the Tiler job (id 2) a waiting applicant. The asserts
        // that follow expect it on the waiting tab (index 0), while Electrician shows only under
        // 全部.
        server.store.orders.get(1).status = WyhJobOrderStatus.APPLY;
        PublishOrdersActivity orders = open();
        View waiting = AppRun.tab(orders, 0);
        AppRun.waitText(waiting, "Tiler");
        assertNull(AppRun.find(waiting, "Electrician"));
        View all = AppRun.tab(orders, 1);
        AppRun.waitText(all, "Electrician");

        AppRun.tap(all, "Electrician");
        // Electrician is the job with id 1, so its row must pass POSITION_ID 1 to the detail
        // screen.
        AppRun.started(PublishPositionDetailActivity.class, "POSITION_ID", 1);
        // The red marker is visible while the applicants are unseen. After the deal row is opened
        // and 100 ms pass, it must be INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, AppRun.near(waiting, "Tiler", R.id.redIv).getVisibility());
        AppRun.near(waiting, "Tiler", R.id.dealRl).performClick();
        // The deal screen gets the job id 2 and the row's name as its title.
        Intent intent = AppRun.started(PublishDealActivity.class, "JOB_ID", 2);
        assertEquals("Tiler", intent.getStringExtra("TITLE"));
        AppRun.idle(100);
        assertEquals(View.INVISIBLE, AppRun.near(waiting, "Tiler", R.id.redIv).getVisibility());
    }

    @Test
    public void editingThenDeletingAPublishedJob() {
        Store.Job welder = job("Welder");
        PublishOrdersActivity orders = open();
        PublishPositionDetailActivity detail = manage(orders, "Welder");
        View root = detail.findViewById(android.R.id.content);
        assertTrue(AppRun.texts(root).contains("13800000003"));
        // The project name on the detail screen links to that project's own screen.
        AppRun.tap(root, "Canteen renovation");
        AppRun.started(ProjectDetailActivity.class);

        more(detail, "编辑");
        AddPositionActivity add = AppRun.next(AddPositionActivity.class);
        View form = add.findViewById(android.R.id.content);
        assertTrue(AppRun.texts(form).contains("编辑职位"));
        assertEquals("Welder", ((EditText) add.findViewById(R.id.positionEt)).getText().toString());
        ((EditText) add.findViewById(R.id.moneyEt)).setText("450");
        AppRun.tap(form, "保存");
        AppRun.waitToast("修改成功");
        assertEquals(450, server.store.jobs.get(welder.id).price);
        // The result is passed back twice, first from the form to the detail, which shows the new
        // title, then from the detail to the list. The list row shows "￥450/人" with a full-width
        // yen sign, while the detail title uses "¥".
        AppRun.returnResult(add, detail);
        AppRun.waitText(root, "Welder【¥450/人】");
        detail.finish();
        AppRun.returnResult(detail, orders);
        AppRun.waitText(AppRun.tab(orders, 1), "￥450/人");

        detail = manage(orders, "Welder");
        more(detail, "编辑");
        add = AppRun.next(AddPositionActivity.class);
        // Delete is reached through the edit form and needs the confirmation dialog answered with
        // 确定 before the request goes out.
        AppRun.tap(add.findViewById(android.R.id.content), "删除");
        AppRun.answer("确定删除这个职位么？", "确定");
        AppRun.waitToast("删除成功");
        assertNull(server.store.jobs.get(welder.id));
        AppRun.returnResult(add, detail);
        // The detail screen finishes by itself once the form reports the deletion, so the list is
        // refreshed from the detail's result.
        assertTrue(detail.isFinishing());
        AppRun.returnResult(detail, orders);
        assertNull(AppRun.find(AppRun.tab(orders, 1), "Welder"));
    }

    @Test
    public void sharingAndCancellingAPublishedJob() {
        Store.Job painter = job("Painter");
        PublishOrdersActivity orders = open();
        PublishPositionDetailActivity detail = manage(orders, "Painter");

        more(detail, "分享");
        // Sharing goes through the share sheet's 复制链接 entry, which ends in the 已复制 toast.
        AppRun.shareTo("复制链接", "已复制");

        more(detail, "取消职位");
        // The cancel entry is followed straight by its success toast, with no dialog answered, and
        // removes the job from the store.
        AppRun.waitToast("取消职位成功");
        assertNull(server.store.jobs.get(painter.id));
        assertTrue(detail.isFinishing());
        AppRun.returnResult(detail, orders);
        assertNull(AppRun.find(AppRun.tab(orders, 1), "Painter"));
    }

    @Test
    public void screeningApplicantsHiresAndOpensTheirResume() {
        // This uses the same APPLY setup as the first test, so the Tiler job (id 2) has one
        // waiting applicant.
        server.store.orders.get(1).status = WyhJobOrderStatus.APPLY;
        AppRun.login("13800000003", "123456");
        AppRun.start();
        // The intent carries the extras that the list row sends: JOB_ID as a long 2 and TITLE.
        Intent intent = new Intent(AppRun.app(), PublishDealActivity.class).putExtra("JOB_ID", 2L).putExtra("TITLE", "Tiler");
        PublishDealActivity deal = Robolectric.buildActivity(PublishDealActivity.class, intent).setup().get();
        View tabs = deal.findViewById(R.id.tabLayout);
        View waiting = AppRun.tab(deal, 0);
        AppRun.waitText(waiting, "Bob");
        // The tab labels alternate with their counts: 1 waiting (待筛选), 0 to confirm (待确认) and 1 in
        // total.
        assertEquals("[待筛选, 1, 待确认, 0, 全部, 1]", AppRun.texts(tabs).toString());

        // The resume row and the base-data row each open a screen for the applicant, user id 2.
        waiting.findViewById(R.id.resumeRl).performClick();
        AppRun.started(ResumePreviewActivity.class, ResumePreviewActivity.USER_ID, 2);
        waiting.findViewById(R.id.baseDataRl).performClick();
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 2);

        // Hire turns order 1 into APPLY_AGREE in the store, and the row swaps its Hire button for
        // Cancel.
        AppRun.tap(waiting, "Hire");
        AppRun.waitToast("操作成功");
        AppRun.waitText(waiting, "Cancel");
        assertFalse(AppRun.texts(waiting).contains("Hire"));
        assertEquals(WyhJobOrderStatus.APPLY_AGREE, server.store.orders.get(1).status);
    }
}
