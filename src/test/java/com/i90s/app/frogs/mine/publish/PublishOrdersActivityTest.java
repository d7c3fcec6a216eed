package com.i90s.app.frogs.mine.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.brarario.android.vl.VLStatedButtonBar;
import com.i90.app.model.wyh.trade.WyhJobOrderStatus;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.Taps;
import com.i90s.app.frogs.mine.MineFragment;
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

/** Me18–Me20: the jobs I published, managing one (edit, delete, share, cancel) and screening its applicants. */
@RunWith(RobolectricTestRunner.class)
public class PublishOrdersActivityTest {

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
        AppRun.login("13800000003", "123456");
        MainActivity main = AppRun.start();
        ((VLStatedButtonBar) main.findViewById(R.id.mainBottomBar)).setChecked(3);
        View me = AppRun.page(main, MineFragment.class);
        AppRun.waitText(me, "Carol");
        me.findViewById(R.id.publisherLl).performClick();
        return AppRun.next(PublishOrdersActivity.class);
    }


    /** The row under root that shows text. */
    private static View row(View root, String text) {
        View view = Taps.find(root, text);
        while (view.findViewById(R.id.dealRl) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static Intent assertStarted(Class<?> type, String extra, long value) {
        Intent intent = AppRun.nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getLongExtra(extra, 0));
        return intent;
    }

    /** Opens the job from the 全部 tab and taps an entry of its "more" menu. */
    private static PublishPositionDetailActivity manage(PublishOrdersActivity orders, String job, Intent[] request) {
        View all = Taps.tab(orders, 1);
        AppRun.waitText(all, job);
        Taps.click(all, job);
        request[0] = AppRun.nextIntent();
        PublishPositionDetailActivity detail = Robolectric.buildActivity(PublishPositionDetailActivity.class, request[0]).setup().get();
        AppRun.waitText(detail.findViewById(android.R.id.content), job + "【¥" + server.store.jobs.first(j -> j.name.equals(job)).price + "/人】");
        return detail;
    }

    private static void more(PublishPositionDetailActivity detail, String entry) {
        // the right icon of the title bar, after the back arrow
        View button = AppRun.views(detail.findViewById(R.id.titleBar), ImageView.class).get(1);
        ((View) button.getParent()).performClick();
        AppRun.idle(100);
        Taps.click(shadowOf(AppRun.app()).getLatestPopupWindow().getContentView(), entry);
    }

    /** A new job of Carol's, without applicants. */
    private static Store.Job job(String name) {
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
        server.store.jobs.add(job);
        return job;
    }

    @Test
    public void publishedJobsListByTabAndOpenDetailsAndApplicants() {
        server.store.orders.get(1).status = WyhJobOrderStatus.APPLY;
        PublishOrdersActivity orders = open();
        View waiting = Taps.tab(orders, 0);
        AppRun.waitText(waiting, "Tiler");
        assertNull(Taps.find(waiting, "Electrician"));
        View all = Taps.tab(orders, 1);
        AppRun.waitText(all, "Electrician");

        Taps.click(all, "Electrician");
        assertStarted(PublishPositionDetailActivity.class, "POSITION_ID", 1);
        View tiler = row(waiting, "Tiler");
        assertEquals(View.VISIBLE, tiler.findViewById(R.id.redIv).getVisibility());
        tiler.findViewById(R.id.dealRl).performClick();
        Intent intent = assertStarted(PublishDealActivity.class, "JOB_ID", 2);
        assertEquals("Tiler", intent.getStringExtra("TITLE"));
        AppRun.idle(100);
        assertEquals(View.INVISIBLE, row(waiting, "Tiler").findViewById(R.id.redIv).getVisibility());
    }

    @Test
    public void editingThenDeletingAPublishedJob() {
        Store.Job welder = job("Welder");
        PublishOrdersActivity orders = open();
        Intent[] request = new Intent[1];
        PublishPositionDetailActivity detail = manage(orders, "Welder", request);
        View root = detail.findViewById(android.R.id.content);
        assertTrue(AppRun.texts(root).contains("13800000003"));
        Taps.click(root, "Canteen renovation");
        assertEquals(ProjectDetailActivity.class.getName(), AppRun.nextIntent().getComponent().getClassName());

        more(detail, "编辑");
        Intent edit = AppRun.nextIntent();
        AddPositionActivity add = Robolectric.buildActivity(AddPositionActivity.class, edit).setup().get();
        View form = add.findViewById(android.R.id.content);
        assertTrue(AppRun.texts(form).contains("编辑职位"));
        assertEquals("Welder", ((EditText) add.findViewById(R.id.positionEt)).getText().toString());
        ((EditText) add.findViewById(R.id.moneyEt)).setText("450");
        Taps.click(form, "保存");
        AppRun.waitToast("修改成功");
        assertEquals(450, server.store.jobs.get(welder.id).price);
        Taps.result(add, detail, edit);
        AppRun.waitText(root, "Welder【¥450/人】");
        detail.finish();
        Taps.result(detail, orders, request[0]);
        AppRun.waitText(Taps.tab(orders, 1), "￥450/人");

        detail = manage(orders, "Welder", request);
        more(detail, "编辑");
        edit = AppRun.nextIntent();
        add = Robolectric.buildActivity(AddPositionActivity.class, edit).setup().get();
        Taps.click(add.findViewById(android.R.id.content), "删除");
        Taps.answer("确定删除这个职位么？", "确定");
        AppRun.waitToast("删除成功");
        assertNull(server.store.jobs.get(welder.id));
        Taps.result(add, detail, edit);
        assertTrue(detail.isFinishing());
        Taps.result(detail, orders, request[0]);
        assertNull(Taps.find(Taps.tab(orders, 1), "Welder"));
    }

    @Test
    public void sharingAndCancellingAPublishedJob() {
        Store.Job painter = job("Painter");
        PublishOrdersActivity orders = open();
        Intent[] request = new Intent[1];
        PublishPositionDetailActivity detail = manage(orders, "Painter", request);

        more(detail, "分享");
        Taps.click(Taps.dialog("复制链接"), "复制链接");
        AppRun.waitToast("已复制");

        more(detail, "取消职位");
        AppRun.waitToast("取消职位成功");
        assertNull(server.store.jobs.get(painter.id));
        assertTrue(detail.isFinishing());
        Taps.result(detail, orders, request[0]);
        assertNull(Taps.find(Taps.tab(orders, 1), "Painter"));
    }

    @Test
    public void screeningApplicantsHiresAndOpensTheirResume() {
        server.store.orders.get(1).status = WyhJobOrderStatus.APPLY;
        AppRun.login("13800000003", "123456");
        AppRun.start();
        Intent intent = new Intent(AppRun.app(), PublishDealActivity.class).putExtra("JOB_ID", 2L).putExtra("TITLE", "Tiler");
        PublishDealActivity deal = Robolectric.buildActivity(PublishDealActivity.class, intent).setup().get();
        View tabs = deal.findViewById(R.id.tabLayout);
        View waiting = Taps.tab(deal, 0);
        AppRun.waitText(waiting, "Bob");
        assertEquals("[待筛选, 1, 待确认, 0, 全部, 1]", AppRun.texts(tabs).toString());

        waiting.findViewById(R.id.resumeRl).performClick();
        assertStarted(ResumePreviewActivity.class, ResumePreviewActivity.USER_ID, 2);
        waiting.findViewById(R.id.baseDataRl).performClick();
        assertStarted(OtherDataActivity.class, OtherDataActivity.USER_ID, 2);

        Taps.click(waiting, "Hire");
        AppRun.waitToast("操作成功");
        AppRun.waitText(waiting, "Cancel");
        assertFalse(AppRun.texts(waiting).contains("Hire"));
        assertEquals(WyhJobOrderStatus.APPLY_AGREE, server.store.orders.get(1).status);
    }
}
