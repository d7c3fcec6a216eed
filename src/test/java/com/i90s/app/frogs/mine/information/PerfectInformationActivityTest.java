/*
 * Walks a user who lacks basic info through the screen that collects gender, industry and job,
 * checking each validation toast, the two picker screens, and what the stub server and the app
 * hold after submit. A handler registered for message id 1003 captures the user object sent after
 * saving. Its id is then compared with the logged-in user's id. The stub server is started once
 * for the class.
 */
package com.i90s.app.frogs.mine.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.i90.app.model.Gender;
import com.i90.app.model.wyh.WyhUser;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;
import com.brarario.android.vl.VLMessageManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Completing the basic info (gender, then industry and job) before joining an activity. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInformationActivityTest {

    private static StubServer server;

    /**
     * Holding the handler in a field keeps it strongly reachable for the whole test, so its
     * registration lasts.
     */
    private VLMessageManager.VLMessageHandler mSaved;
    /**
     * Filled in by the handler when message 1003 arrives.
     */
    private WyhUser mSavedUser;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void genderThenIndustryAndJobAreSavedTogether() {
        // Creates a new user named Dave, passing false as the second argument, and then logs in
        // with the shared password.
        Store.User dave = AppRun.user("Dave", false);
        AppRun.start();
        AppRun.login(dave.tel, "123456");
        // the message manager keeps its handlers weakly
        mSaved = (id, param) -> mSavedUser = (WyhUser) param;
        AppRun.app().getMessageManager().registerMessageHandler(mSaved, 1003);
        Intent intent = new Intent(AppRun.app(), PerfectInformationActivity.class);
        PerfectInformationActivity info = Robolectric.buildActivity(PerfectInformationActivity.class, intent).setup().get();
        View root = AppRun.root(info);
        View submit = root.findViewById(R.id.submitRl);
        // Submitting with nothing chosen must stop at the gender check.
        submit.performClick();
        AppRun.waitToast("请选择性别");

        root.findViewById(R.id.sexRl).performClick();
        // Gives the gender dialog time to appear before its option is tapped.
        AppRun.idle(100);
        AppRun.tap(AppRun.dialog(), "男");
        assertEquals("男", ((TextView) root.findViewById(R.id.sexTv)).getText().toString());
        // a gender is chosen once
        assertFalse(root.findViewById(R.id.sexRl).isEnabled());
        submit.performClick();
        AppRun.waitToast("请选择行业、职业");

        // Industry and job are picked on two screens: tapping Trades opens the job list, and 完成
        // finishes it. Results then pass back from job to industry and from industry to info, in
        // that order, and the "Trades-Welder" label depends on both.
        root.findViewById(R.id.industyRl).performClick();
        ChooseIndustyActivity industry = AppRun.next(ChooseIndustyActivity.class);
        AppRun.waitText(AppRun.root(industry), "Trades");
        AppRun.tap(AppRun.root(industry), "Trades");
        ChooseProfessionActivity job = AppRun.next(ChooseProfessionActivity.class);
        AppRun.tap(AppRun.root(job), "Welder");
        AppRun.tap(AppRun.root(job), "完成");
        AppRun.returnResult(job, industry);
        AppRun.returnResult(industry, info);
        assertEquals("Trades-Welder", ((TextView) root.findViewById(R.id.industyTv)).getText().toString());

        submit.performClick();
        AppRun.waitToast("设置成功");
        assertTrue(info.isFinishing());
        // In the stub store, Trades is industry 1 and Welder is job 5, and the app's own copy of
        // the user must hold the same job id.
        assertEquals(Gender.male, dave.gender);
        assertEquals(1, dave.industryId);
        assertEquals(5, dave.jobCatId);
        WyhUser user = AppRun.app().getLoginUser();
        assertEquals(5, user.getJobCatId());
        assertEquals(user.getId(), mSavedUser.getId());
    }
}
