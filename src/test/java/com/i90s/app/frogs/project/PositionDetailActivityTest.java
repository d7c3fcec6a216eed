/*
 * Opens a job's detail screen from the same intent the job list builds and checks the job,
 * applicant, publisher and project links, and sharing. The apply button runs a fixed chain of
 * checks: logged in, then a resume (a non-empty real name), then certification (an ID number), and
 * only then the apply dialog. Tests change the profile of uid 2 in the shared store to reach each
 * step, and put the ID number back at the end.
 */
package com.i90s.app.frogs.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.CertificationActivity;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.resume.ResumeEditActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A job's details, and applying for it with the checks before. */
@RunWith(RobolectricTestRunner.class)
public class PositionDetailActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** Opens the job as the job list does and waits for its details. */
    static PositionDetailActivity open(long jobId, String name) {
        PositionDetailActivity detail = Robolectric.buildActivity(PositionDetailActivity.class,
                PositionDetailActivity.getIntent(AppRun.app(), jobId)).setup().get();
        // Waiting for the priced title makes every later assert run after the job has loaded.
        AppRun.waitText(detail.findViewById(android.R.id.content), name);
        return detail;
    }

    @Test
    public void showsTheJobItsApplicantsPublisherAndProject() {
        AppRun.start();
        // Job 2 is Tiler at 350 per person and needs one person. Its apply button reads "Apply"
        // for a visitor who is not logged in.
        PositionDetailActivity detail = open(2, "Tiler【¥350/人】");
        View root = detail.findViewById(android.R.id.content);
        assertTrue(AppRun.texts(root).contains("需求人数：1人"));
        assertTrue(AppRun.texts(root).contains("广东省 深圳市 南山区 Nanshan, Shenzhen"));
        assertEquals("1人", ((TextView) detail.findViewById(R.id.numTv)).getText().toString());
        assertEquals("Apply", ((TextView) detail.findViewById(R.id.registTv)).getText().toString());

        ((LinearLayout) detail.findViewById(R.id.container)).getChildAt(0).performClick();
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 2);
        AppRun.tap(root, "Carol");
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 3);
        AppRun.tap(root, "Canteen renovation");
        AppRun.started(ProjectDetailActivity.class, "PROJECT_ID", 1);

        AppRun.tap(root, "分享");
        AppRun.shareTo("复制链接", "已复制");
        String link = AppRun.clipboard();
        // The copied link must point to the job page with id=2. The link itself is the failure
        // message, so a mismatch shows what was copied.
        assertTrue(link, link.contains("/web/job?") && link.contains("id=2"));
    }

    @Test
    public void applyingAsksForLoginThenResumeThenRealName() {
        AppRun.start();
        PositionDetailActivity detail = open(1, "Electrician【¥400/人】");
        View registTv = detail.findViewById(R.id.registTv);
        // With no one logged in, apply goes to the login screen first.
        registTv.performClick();
        AppRun.started(LoginActivity.class);

        Store.Profile bob = server.store.profiles.first(p -> p.uid == 2);
        // An empty real name counts as having no resume, so the resume prompt comes before the
        // certification check.
        bob.realname = "";
        AppRun.login("13800000002", "123456");
        registTv.performClick();
        AppRun.answer("您尚未填写简历，请先去完善简历", "去完善");
        AppRun.started(ResumeEditActivity.class);

        bob.realname = "Bob Li";
        // With the real name set but no ID number, the chain stops at the certification prompt.
        bob.idCardNum = null;
        AppRun.login("13800000002", "123456");
        registTv.performClick();
        AppRun.answer("您尚未实名认证，请先上传身份证", "上传");
        AppRun.started(CertificationActivity.class);
        // The ID number is restored because later tests in the class use the same store.
        bob.idCardNum = "440305198805050053";
    }

    @Test
    public void applyingInTheDialogAddsTheApplicant() {
        AppRun.login("13800000001", "123456");
        AppRun.start();
        PositionDetailActivity detail = open(1, "Electrician【¥400/人】");
        View registTv = detail.findViewById(R.id.registTv);
        registTv.performClick();
        // The sheet is a dialog fragment found by the tag "dialog", so the looper is given 100 ms
        // to attach it first.
        AppRun.idle(100);
        RegistDialogFragment dialog = (RegistDialogFragment) detail.getFragmentManager().findFragmentByTag("dialog");
        View sheet = dialog.getView();
        assertTrue(AppRun.texts(sheet).contains("￥400/人"));
        // The sheet shows the job's price and the user's remaining applications for today, 2 here.
        assertTrue(AppRun.texts(sheet).contains("今日剩余报名次数：2次"));
        sheet.findViewById(R.id.registTv).performClick();
        AppRun.waitToast("报名成功");
        assertEquals("1人", ((TextView) detail.findViewById(R.id.numTv)).getText().toString());
        // After a successful apply the button reads "Applied" and is disabled, so it cannot be
        // sent twice.
        assertEquals("Applied", ((TextView) registTv).getText().toString());
        assertFalse(registTv.isEnabled());
        // Exactly one order must exist for job 1 and user 1.
        assertEquals(1, server.store.orders.count(o -> o.jobId == 1 && o.jobberUid == 1));
    }

    @Test
    public void thePublisherHasNoApplyButton() {
        AppRun.login("13800000003", "123456");
        AppRun.start();
        PositionDetailActivity detail = open(1, "Electrician【¥400/人】");
        // User 3 published job 1, so the apply button is GONE rather than disabled.
        assertEquals(View.GONE, detail.findViewById(R.id.registTv).getVisibility());
    }
}
