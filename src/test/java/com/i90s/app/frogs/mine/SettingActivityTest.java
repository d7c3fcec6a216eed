/*
 * Drives the settings screen through Robolectric against a stub server that is started once for
 * the class, covering the rows a guest sees, changing the password and logging out. Each test
 * reaches settings from the me tab of MainActivity and acts on views by resource id. It then
 * checks toasts, started intents, returned results and the records in the server's store. All
 * three tests share the one stub server, so a store change made by one, such as a new password, is
 * still there for the others.
 */
package com.i90s.app.frogs.mine;

import static com.i90s.app.frogs.AppRun.clickToast;
import static com.i90s.app.frogs.AppRun.text;
import static com.i90s.app.frogs.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.brarario.android.vl.VLUtils;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.login.LoginFragment;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Settings: version, user agreement, update check, cache, logging in and out, changing the password. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Kept so a test can read the stub store directly, as the password test does for the saved
     * hash.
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

    @Test
    public void settingsRowsThenLogInFromThem() throws IOException {
        MainActivity main = MeRun.openMe();
        View me = AppRun.page(main, MineFragment.class);
        // Writes 4096 zero bytes into the cache directory so the cache size is non-zero and shown
        // in KB, which the clear-cache toast and the later empty-cache toast both rely on.
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "settings-test.bin"))) {
            out.write(new byte[4096]);
        }
        // No one is logged in here, so this is the guest settings row; the version reads V1.0 and
        // the change-password row must stay hidden.
        me.findViewById(R.id.unLoginSettingRl).performClick();
        SettingActivity settings = AppRun.next(SettingActivity.class);
        assertEquals("V1.0", text(settings, R.id.versionCodeTv).trim());
        assertEquals(View.GONE, settings.findViewById(R.id.modifyPwdRl).getVisibility());

        // The user agreement row opens the web view with the title passed as the TITLE extra.
        settings.findViewById(R.id.userAgreementRl).performClick();
        assertEquals("用户协议", AppRun.started(I90WebViewActivity.class).getStringExtra("TITLE"));

        clickToast(settings.findViewById(R.id.versionUpdateRl), "当前已是最新版本");

        // The toast text is built from the size read just before clearing, so it must quote the
        // label exactly; a label ending in KB gives a toast with that same figure.
        String size = text(settings, R.id.cacheTv);
        assertTrue(size, size.endsWith("KB"));
        clickToast(settings.findViewById(R.id.clearCacheRl), "成功清除了" + size + "缓存");
        assertEquals("", text(settings, R.id.cacheTv));
        // A second clear, with the label now empty, must report that there is nothing left to
        // clear.
        clickToast(settings.findViewById(R.id.clearCacheRl), "没有可清除的缓存");

        // The same label is held across the login so it can be checked after returning: for a
        // guest it reads as the log-in prompt, and afterwards as log out.
        TextView logoutTv = settings.findViewById(R.id.logoutTv);
        assertEquals("立即登录", logoutTv.getText().toString());
        logoutTv.performClick();
        LoginActivity login = AppRun.next(LoginActivity.class);
        View page = AppRun.page(login, LoginFragment.class);
        type(page, R.id.phoneEt, "13800000002");
        type(page, R.id.passwordEt, "123456");
        page.findViewById(R.id.loginRl).performClick();
        // Login must hand RESULT_OK back to settings, which relabels the button without the screen
        // being reopened.
        assertEquals(Activity.RESULT_OK, AppRun.returnResult(login, settings));
        assertEquals("退出登录", logoutTv.getText().toString());

        // Returning to main must refresh the me tab with Bob's name and switch it to the logged-in
        // step view.
        settings.finish();
        AppRun.returnResult(settings, main);
        AppRun.waitText(me, "Bob");
        assertEquals(View.VISIBLE, me.findViewById(R.id.mStep1).getVisibility());
    }

    @Test
    public void changePasswordChecksThenSaves() {
        AppRun.login("13800000003", "123456");
        MainActivity main = MeRun.openMe();
        AppRun.page(main, MineFragment.class).findViewById(R.id.settingIv).performClick();
        SettingActivity settings = AppRun.next(SettingActivity.class);
        settings.findViewById(R.id.modifyPwdRl).performClick();
        ModifyPwdActivity modify = AppRun.next(ModifyPwdActivity.class);
        View ok = modify.findViewById(R.id.modifyPwdRl);

        // Each click checks the next validation in order: old password given, new password given,
        // a length of at least six ("12345" has five), the confirmation given, new not equal to
        // old (123457 matches the old entry), and the two new entries matching.
        clickToast(ok, "请输入原密码");
        type(modify, R.id.pwdEt, "123457");
        clickToast(ok, "请输入新密码");
        type(modify, R.id.newPwdEt, "12345");
        clickToast(ok, "密码长度不能小于六位");
        type(modify, R.id.newPwdEt, "123457");
        clickToast(ok, "请输入新密码");
        type(modify, R.id.againNewPwdEt, "123458");
        clickToast(ok, "新密码不能跟原密码一致");
        type(modify, R.id.newPwdEt, "654321");
        clickToast(ok, "两次输入密码不一致");
        type(modify, R.id.againNewPwdEt, "654321");
        // Every local check passes here, but 123457 is not the stored password, so the server's
        // error comes back as the toast.
        clickToast(ok, "Wrong old password");
        type(modify, R.id.pwdEt, "123456");
        clickToast(ok, "修改密码成功");
        assertTrue(modify.isFinishing());
        // The store keeps the lowercase MD5 hex of the new password for user 3, the account logged
        // in with 13800000003.
        assertEquals(VLUtils.stringMd5("654321").toLowerCase(), server.store.users.get(3).pwd);
    }

    @Test
    public void logOutAfterConfirming() {
        AppRun.login("13800000001", "123456");
        MainActivity main = MeRun.openMe();
        View me = AppRun.page(main, MineFragment.class);
        me.findViewById(R.id.settingIv).performClick();
        SettingActivity settings = AppRun.next(SettingActivity.class);

        settings.findViewById(R.id.logoutTv).performClick();
        // Logging out goes through a confirm dialog, and the test presses its OK button.
        AppRun.dialog("确定退出吗?").findViewById(R.id.tv_ok).performClick();
        // Settings must finish with the LOGOUT result, and the app must no longer hold a logged-in
        // user.
        AppRun.finished(settings, SettingActivity.LOGOUT);
        assertNull(AppRun.app().getLoginUser());
        AppRun.returnResult(settings, main);
        // After the result reaches main, the me tab shows the guest step and hides the logged-in
        // one.
        assertEquals(View.VISIBLE, me.findViewById(R.id.mStep0).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.mStep1).getVisibility());
    }
}
