/*
 * Robolectric tests of the me tab and the profile editor, against a StubServer started once per
 * class. The first test seeds an order, logs in and checks the summary, then switches users by
 * broadcasting message 1003. The second starts logged out and checks that a login begun from the
 * tab carries a tag and, once its result returns, opens the tapped page. The third edits user 3's
 * profile step by step and checks both the returned user and the store. logInThrough() builds the
 * login screen from the intent the app started and feeds its result back to the opener.
 */
package com.i90s.app.frogs.mine;

import static com.i90s.app.frogs.AppRun.finished;
import static com.i90s.app.frogs.AppRun.returnResult;
import static com.i90s.app.frogs.AppRun.tap;
import static com.i90s.app.frogs.AppRun.type;
import static com.i90s.app.frogs.mine.MeRun.openMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.Gender;
import com.i90.app.model.wyh.WyhUser;
import com.i90.app.model.wyh.trade.WyhJobOrderStatus;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.login.LoginFragment;
import com.i90s.app.frogs.mine.information.ChooseIndustyActivity;
import com.i90s.app.frogs.mine.information.ChooseProfessionActivity;
import com.i90s.app.frogs.mine.message.MessageAndNoticeActivity;
import com.i90s.app.frogs.mine.wallet.MineWalletActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The "me" tab: the summary, logging in from it, and editing the profile. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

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
    public void summaryShowsMoneyGuildAndBadgesAndFollowsMessage1003() {
        // Carol agreed to Alice's application: an order waits for Alice; none of her own jobs has applicants
        Store.Order agreed = new Store.Order();
        agreed.jobId = 2;
        agreed.pubUid = 3;
        agreed.jobberUid = 1;
        agreed.status = WyhJobOrderStatus.APPLY_AGREE;
        // Added under the store's lock; the order stays in the store for the remaining tests of
        // the class.
        synchronized (server.store) {
            server.store.orders.add(agreed);
        }
        AppRun.login("13800000001", "123456");
        View me = AppRun.page(openMe(), MineFragment.class);

        // Waits on the guild text because the summary fills in after its requests; the checks
        // below then read final values.
        AppRun.waitText(me, "公会ID:1");
        assertEquals("Alice", ((TextView) me.findViewById(R.id.nickTv)).getText().toString());
        assertEquals("50.0", ((TextView) me.findViewById(R.id.extraTv)).getText().toString());
        assertEquals("500", ((TextView) me.findViewById(R.id.cMoneyTv)).getText().toString());
        assertEquals("300", ((TextView) me.findViewById(R.id.cEnergyCountTv)).getText().toString());
        assertEquals("Shenzhen Welders", ((TextView) me.findViewById(R.id.guildTv)).getText().toString());
        assertTrue(me.findViewById(R.id.guildRl).isEnabled());
        assertEquals(View.VISIBLE, me.findViewById(R.id.signTv).getVisibility());
        assertEquals("+2", ((TextView) me.findViewById(R.id.fansCntIv)).getText().toString());
        assertEquals(View.VISIBLE, me.findViewById(R.id.redIv).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.ordersRedIv).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.publisherRedIv).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.invitationLl).getVisibility());

        WyhUser bob = AppRun.login("13800000002", "123456");
        // Broadcasting 1003 with user 2 makes the tab redraw for that user, whose signTv is
        // hidden.
        AppRun.app().broadcastMessage(1003, bob, null);
        AppRun.waitText(me, "Bob");
        assertEquals(View.GONE, me.findViewById(R.id.signTv).getVisibility());
    }

    /** Logs in through the login screen the app opened, and hands its result back to the opener. */
    private static void logInThrough(Activity opener, Intent loginIntent, String tel) {
        // Built from the app's own intent, so the TAG extra the opener set goes with it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        View page = AppRun.page(login, LoginFragment.class);
        type(page, R.id.phoneEt, tel);
        type(page, R.id.passwordEt, "123456");
        page.findViewById(R.id.loginRl).performClick();
        // The opener must get RESULT_OK, after which it goes on to the page that was tapped.
        assertEquals(Activity.RESULT_OK, returnResult(login, opener));
    }

    @Test
    public void loggingInFromMeGoesOnToTheTappedPage() {
        MainActivity main = openMe();
        View me = AppRun.page(main, MineFragment.class);
        me.findViewById(R.id.unLoginMessageRl).performClick();
        Intent login = AppRun.started(LoginActivity.class);
        // The tag names the page to open after login: TAG_MESSAGE for the message entry,
        // TAG_WALLET for the money entry.
        assertEquals(MineFragment.TAG_MESSAGE, login.getStringExtra(LoginActivity.TAG));
        logInThrough(main, login, "13800000002");
        AppRun.started(MessageAndNoticeActivity.class);
        assertEquals(View.VISIBLE, me.findViewById(R.id.mStep1).getVisibility());
        assertEquals("Bob", ((TextView) me.findViewById(R.id.nickTv)).getText().toString());

        // Logs out through the model, so the next openMe starts logged out again.
        AppRun.app().getModel(com.i90s.app.frogs.login.UserModel.class).onLogout();
        main = openMe();
        AppRun.page(main, MineFragment.class).findViewById(R.id.unLoginMoneyRl).performClick();
        login = AppRun.started(LoginActivity.class);
        assertEquals(MineFragment.TAG_WALLET, login.getStringExtra(LoginActivity.TAG));
        logInThrough(main, login, "13800000002");
        AppRun.started(MineWalletActivity.class);
    }

    @Test
    public void editProfileAvatarGenderIndustryAndNickname() {
        Store.User carol = server.store.users.get(3);
        // Clears gender, industry and job, so the editor starts incomplete and saving hits the
        // missing-industry check.
        carol.gender = Gender.unknow;
        carol.industryId = 0;
        carol.jobCatId = 0;
        AppRun.login("13800000003", "123456");
        MainActivity main = openMe();
        AppRun.page(main, MineFragment.class).findViewById(R.id.mineDataLl).performClick();
        MineDataActivity data = AppRun.next(MineDataActivity.class);
        View titleBar = data.findViewById(R.id.titleBar);

        data.findViewById(R.id.portRaitRl).performClick();
        AppRun.pickPhoto(data);
        // The upload is done once the edited user's head icon points to a debug_snapshot/ path.
        AppRun.waitUntil("the avatar upload", () -> user(data).getHeadIconUrl().startsWith("debug_snapshot/"));

        View sexRl = data.findViewById(R.id.sexRl);
        sexRl.performClick();
        tap(AppRun.dialog(), "男");
        assertEquals("男", ((TextView) data.findViewById(R.id.sexTv)).getText().toString());
        // After a pick, the gender row is disabled.
        assertFalse(sexRl.isEnabled());

        // the icon on the left of the title bar (I90FrogsTitleBar.setLeftIcon)
        ((View) AppRun.views(titleBar, ImageView.class).get(0).getParent()).performClick();
        // Cancelling the discard dialog keeps the editor open with its edits.
        AppRun.dialog("是否放弃修改").findViewById(R.id.tv_cancel).performClick();
        assertFalse(data.isFinishing());

        tap(titleBar, "保存");
        AppRun.waitToast("请选择行业与职业");
        data.findViewById(R.id.industyRl).performClick();
        ChooseIndustyActivity industry = AppRun.next(ChooseIndustyActivity.class);
        // Choosing an industry opens the profession list directly.
        tap(industry.findViewById(R.id.recyclerView), "Trades");
        ChooseProfessionActivity profession = AppRun.next(ChooseProfessionActivity.class);
        tap(profession.findViewById(R.id.titleBar), "完成");
        // Finishing with no profession chosen is refused.
        AppRun.waitToast("您至少选择一个职业");
        tap(profession.findViewById(R.id.recyclerView), "Welder");
        tap(profession.findViewById(R.id.titleBar), "完成");
        // Results are handed back in order, profession to industry and then industry to the
        // editor, which then shows the joined label.
        assertEquals(Activity.RESULT_OK, returnResult(profession, industry));
        assertEquals(Activity.RESULT_OK, returnResult(industry, data));
        assertEquals("Trades - Welder", ((TextView) data.findViewById(R.id.industyTv)).getText().toString());

        // A single space counts as no nickname.
        type(data, R.id.nickEt, " ");
        tap(titleBar, "保存");
        AppRun.waitToast("您尚未填写昵称");
        type(data, R.id.nickEt, "Caro");
        tap(titleBar, "保存");
        WyhUser saved = (WyhUser) finished(data, Activity.RESULT_OK).getSerializableExtra(MineDataActivity.USER);
        assertEquals("Caro", saved.getNickname());
        assertEquals("Caro", carol.nickname);
        assertEquals(Gender.male, carol.gender);
        // The store holds ids 1 and 5 for the industry and profession chosen by name.
        assertEquals(1, carol.industryId);
        assertEquals(5, carol.jobCatId);
        assertTrue(carol.headIconUrl.startsWith("debug_snapshot/"));
    }

    /** The user that the profile screen edits, before it is saved. */
    private static WyhUser user(MineDataActivity data) {
        try {
            Field field = MineDataActivity.class.getDeclaredField("mWyhUser");
            field.setAccessible(true);
            return (WyhUser) field.get(data);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
