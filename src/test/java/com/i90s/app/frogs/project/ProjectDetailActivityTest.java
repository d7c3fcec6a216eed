/*
 * Opens project 1's screen directly and checks its header and job rows, then applies from a row's
 * own button. That button goes through the same steps as the job detail: login, then resume, then
 * certification, then the apply dialog. The profile of uid 2 in the shared store is changed
 * between taps to reach each step.
 */
package com.i90s.app.frogs.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.CertificationActivity;
import com.i90s.app.frogs.resume.ResumeEditActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A project with its jobs, and applying to one of them from its row. */
@RunWith(RobolectricTestRunner.class)
public class ProjectDetailActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    private static View open() {
        // The app is started afresh on every open() call before the project screen is built.
        AppRun.start();
        ProjectDetailActivity project = Robolectric.buildActivity(ProjectDetailActivity.class,
                ProjectDetailActivity.getIntent(AppRun.app(), 1)).setup().get();
        View root = project.findViewById(android.R.id.content);
        AppRun.waitText(root, "项目: Canteen renovation");
        return root;
    }

    @Test
    public void showsTheProjectAndOpensAJob() {
        View root = open();
        // The header shows the project's total head count of 3.
        assertTrue(AppRun.texts(root).contains("项目所需人数：3人"));
        assertTrue(AppRun.texts(root).contains("Carol"));
        AppRun.tap(root, "Tiler");
        // Tapping a job row opens its detail screen with POSITION_ID 2 for Tiler.
        AppRun.started(PositionDetailActivity.class, PositionDetailActivity.POSITION_ID, 2);
    }

    @Test
    public void applyingFromARowChecksTheUserThenApplies() {
        View root = open();
        // The apply button is looked up inside the Electrician row before each tap, so the click
        // always hits that row.
        AppRun.near(root, "Electrician", R.id.registTv).performClick();
        AppRun.started(LoginActivity.class);

        Store.Profile bob = server.store.profiles.first(p -> p.uid == 2);
        // An empty real name leads to the resume prompt, and later a null ID number leads to the
        // certification prompt.
        bob.realname = "";
        AppRun.login("13800000002", "123456");
        AppRun.near(root, "Electrician", R.id.registTv).performClick();
        AppRun.answer("您尚未填写简历，请先去完善简历", "去完善");
        AppRun.started(ResumeEditActivity.class);

        bob.realname = "Bob Li";
        bob.idCardNum = null;
        AppRun.login("13800000002", "123456");
        AppRun.near(root, "Electrician", R.id.registTv).performClick();
        AppRun.answer("您尚未实名认证，请先上传身份证", "上传");
        AppRun.started(CertificationActivity.class);

        bob.idCardNum = "440305198805050053";
        AppRun.login("13800000002", "123456");
        AppRun.near(root, "Electrician", R.id.registTv).performClick();
        AppRun.idle(100);
        // The root view's context is the activity, which gives access to the fragment manager that
        // holds the dialog.
        ProjectDetailActivity project = (ProjectDetailActivity) root.getContext();
        View sheet = ((RegistDialogFragment) project.getFragmentManager().findFragmentByTag("dialog")).getView();
        // The sheet names the job the row belongs to.
        assertTrue(AppRun.texts(sheet).contains("Electrician"));
        sheet.findViewById(R.id.registTv).performClick();
        AppRun.waitToast("报名成功");
        // The row is rebound some time after the toast, so the test polls until its button reads
        // "Applied".
        AppRun.waitUntil("the row's new state", () -> "Applied".equals(((TextView) AppRun.near(root, "Electrician", R.id.registTv)).getText().toString()));
        // Exactly one order is stored for job 1 and user 2.
        assertEquals(1, server.store.orders.count(o -> o.jobId == 1 && o.jobberUid == 2));
    }
}
