package com.i90s.app.frogs.mine.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.i90.app.model.Gender;
import com.i90.app.model.wyh.WyhUser;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.square.VideoRun;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;
import com.brarario.android.vl.VLMessageManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job A4: completing the basic info (gender, then industry and job) before joining an activity. */
@RunWith(RobolectricTestRunner.class)
public class PerfectInformationActivityTest {

    private static StubServer server;

    private VLMessageManager.VLMessageHandler mSaved;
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
        Store.User dave = VideoRun.user(server, "13800000009", "Dave");
        AppRun.start();
        AppRun.login(dave.tel, "123456");
        // the message manager keeps its handlers weakly
        mSaved = (id, param) -> mSavedUser = (WyhUser) param;
        AppRun.app().getMessageManager().registerMessageHandler(mSaved, 1003);
        Intent intent = new Intent(AppRun.app(), PerfectInformationActivity.class);
        PerfectInformationActivity info = Robolectric.buildActivity(PerfectInformationActivity.class, intent).setup().get();
        View root = VideoRun.root(info);
        View submit = root.findViewById(R.id.submitRl);
        submit.performClick();
        VideoRun.toast("请选择性别");

        root.findViewById(R.id.sexRl).performClick();
        AppRun.idle(100);
        VideoRun.clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "男");
        assertEquals("男", ((TextView) root.findViewById(R.id.sexTv)).getText().toString());
        // a gender is chosen once
        assertFalse(root.findViewById(R.id.sexRl).isEnabled());
        submit.performClick();
        VideoRun.toast("请选择行业、职业");

        root.findViewById(R.id.industyRl).performClick();
        Intent industries = VideoRun.started(ChooseIndustyActivity.class);
        ChooseIndustyActivity industry = VideoRun.build(server, ChooseIndustyActivity.class, industries);
        AppRun.waitText(VideoRun.root(industry), "Trades");
        VideoRun.clickRow(VideoRun.root(industry), "Trades");
        Intent jobs = VideoRun.started(ChooseProfessionActivity.class);
        ChooseProfessionActivity job = Robolectric.buildActivity(ChooseProfessionActivity.class, jobs).setup().get();
        VideoRun.clickRow(VideoRun.root(job), "Welder");
        VideoRun.clickRow(VideoRun.root(job), "完成");
        answer(industry, jobs, job);
        answer(info, industries, industry);
        assertEquals("Trades-Welder", ((TextView) root.findViewById(R.id.industyTv)).getText().toString());

        submit.performClick();
        VideoRun.toast("设置成功");
        assertTrue(info.isFinishing());
        assertEquals(Gender.male, dave.gender);
        assertEquals(1, dave.industryId);
        assertEquals(5, dave.jobCatId);
        WyhUser user = AppRun.app().getLoginUser();
        assertEquals(5, user.getJobCatId());
        assertEquals(user.getId(), mSavedUser.getId());
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    private static void answer(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRun.idle(100);
    }
}
