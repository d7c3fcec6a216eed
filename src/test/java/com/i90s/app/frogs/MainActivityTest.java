/*
 * Drives MainActivity against the local test server. It covers the splash loading the config and
 * retrying while the server is down, the bottom bar's four tabs, starting on a requested tab, the
 * share message, and the publish button. Publish first asks for a login, then an industry, and
 * only then opens the chooser. One server is shared by every test in the class, and one test
 * restarts it, so the static field is reassigned there.
 */
package com.i90s.app.frogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brarario.android.vl.VLPagerView;
import com.brarario.android.vl.VLStatedButtonBar;
import com.i90s.app.frogs.home.HomeFragment;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.MineFragment;
import com.i90s.app.frogs.mine.information.PerfectInformationActivity;
import com.i90s.app.frogs.project.ProjectFragment;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.i90s.app.frogs.splash.SplashActivity;
import com.i90s.app.frogs.square.ChooseLocalOrRecordActivity;
import com.i90s.app.frogs.square.SquareFragment;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start (splash, config, main screen), MainActivity's four tabs and its publish button. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void splashLoadsConfigAndOpensHomeFeed() {
        MainActivity main = AppRun.start();

        I90FrogsAppliaction app = AppRun.app();
        assertNotNull(app.getAppConfig());
        // The port must equal the value in the server's config, which shows the config was really
        // loaded and is not just non-null.
        assertEquals(9300, app.getAppConfig().getAgentPort());
        assertTrue(app.getModel(PrototypeModel.class).isDataLoadSuc());
        assertTrue(app.getModel(PrototypeModel.class).hasInitSocket());
        // The pager opens on the tab index that the config names.
        assertEquals(app.getAppConfig().getNaviIndex(), ((VLPagerView) main.findViewById(R.id.mainPager)).getCurrentItem());

        View home = AppRun.page(main, HomeFragment.class);
        AppRun.waitText(home, "Banners");
        assertTrue(AppRun.texts(home).contains("Rules of the activity"));
    }

    @Test
    public void splashRetriesTheConfigUntilTheServerAnswers() throws Exception {
        // Stopping the shared server makes the splash's config request fail, so a network-error
        // toast is expected. Waiting for MainActivity after the restart shows that the splash
        // keeps retrying until the server answers.
        AppRun.stopServer();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppRun.waitToast("网络错误, 请稍后再试");
        // Reassigned because later tests in the class read server.store through this field.
        server = AppRun.startServer();
        AppRun.next(MainActivity.class);
        assertNotNull(AppRun.app().getAppConfig());
    }

    @Test
    public void eachTabOfTheBottomBarShowsItsPage() {
        MainActivity main = AppRun.start();
        VLStatedButtonBar bar = main.findViewById(R.id.mainBottomBar);
        // Bar and pager indexes match, so checking button 1 shows page 1.
        bar.setChecked(1);
        assertEquals(1, ((VLPagerView) main.findViewById(R.id.mainPager)).getCurrentItem());
        View square = AppRun.page(main, SquareFragment.class);
        // 热门 is the default tab: the most played video comes first.
        AppRun.waitText(square, "Clean TIG weld");
        // While no one is signed in, the square page still shows its feed without a login prompt.
        assertFalse(AppRun.texts(square).contains("请登录"));

        bar.setChecked(2);
        View jobs = AppRun.page(main, ProjectFragment.class);
        AppRun.waitText(jobs, "Electrician");
        assertTrue(AppRun.texts(jobs).contains("Tiler"));
        assertTrue(AppRun.texts(jobs).contains("广东省-深圳市-南山区 Nanshan, Shenzhen"));

        bar.setChecked(3);
        View me = AppRun.page(main, MineFragment.class);
        AppRun.waitText(me, "点击头像登录");
        // Signed out, the Mine page shows its first step view and hides the second.
        assertEquals(View.VISIBLE, me.findViewById(R.id.mStep0).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.mStep1).getVisibility());
    }

    @Test
    public void startsOnTheTabAskedForAndToastsASuccessfulShare() {
        // startSelf with 3 launches a new MainActivity on the fourth tab, the Mine page.
        MainActivity.startSelf(AppRun.start(), 3);
        MainActivity main = AppRun.next(MainActivity.class);
        assertEquals(3, ((VLPagerView) main.findViewById(R.id.mainPager)).getCurrentItem());
        AppRun.waitText(AppRun.page(main, MineFragment.class), "点击头像登录");

        // Broadcasting message 1005 is what produces the share toast checked next.
        main.broadcastMessage(1005, null, null);
        AppRun.waitToast("分享成功");
        // Pressing back on the main screen leaves the activity running.
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void publishButtonAsksForLoginThenIndustryThenOpensTheChooser() {
        MainActivity main = AppRun.start();
        // The publish button sits beside the bar, not inside it, so it is found through the bar's
        // parent.
        View publish = ((View) main.findViewById(R.id.mainBottomBar).getParent()).findViewById(R.id.imageView);
        publish.performClick();
        AppRun.started(LoginActivity.class);

        synchronized (server.store) {
            // Setting user 3's industry to 0 makes the publish check find no industry. The write
            // is done under the store lock because the server thread reads this object.
            server.store.users.get(3).industryId = 0;
        }
        AppRun.login("13800000003", "123456");
        publish.performClick();
        AppRun.answer("您尚未选择行业，请先选择", "立即完善");
        AppRun.started(PerfectInformationActivity.class);

        // User 2 keeps its seeded industry, so publish goes straight to the chooser.
        AppRun.login("13800000002", "123456");
        publish.performClick();
        AppRun.started(ChooseLocalOrRecordActivity.class);
    }
}
