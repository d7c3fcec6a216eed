/*
 * Robolectric tests of the login screen's two pages, the second registration screen, the agreement
 * link and the forgotten-password screen, all against a StubServer started once for the class.
 * Each test opens LoginActivity from a fresh app start through openLogin() and drives a page by
 * typing and tapping. clickToast checks each validation message in the order the screen tests its
 * fields, so the inputs must be filled in that same order. Results are read back from the server's
 * store, and smsCode() takes the verification code from the store's flow records, not from the UI.
 */
package com.i90s.app.frogs.login;

import static com.i90s.app.frogs.AppRun.clickToast;
import static com.i90s.app.frogs.AppRun.finished;
import static com.i90s.app.frogs.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brarario.android.vl.VLUtils;

import com.i90.app.model.wyh.WyhUser;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/** LoginActivity: log in, register in three steps, the user agreement, and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** The SMS code the stand-in sent to this phone number (it logs it and keeps it in the flow). */
    private static String smsCode(String tel) {
        // Returns the code of the first flow, in the map's iteration order, whose tel matches.
        for (Map<String, Object> flow : server.store.flows.values()) {
            if (tel.equals(flow.get("tel"))) {
                return (String) flow.get("code");
            }
        }
        // Reaching this means no send-code request for this number got to the server.
        throw new AssertionError("no SMS code for " + tel);
    }

    private static LoginActivity openLogin() {
        LoginActivity.startSelf(AppRun.start());
        return AppRun.next(LoginActivity.class);
    }

    @Test
    public void logInChecksTheInputThenLogsIn() {
        LoginActivity login = openLogin();
        View page = AppRun.page(login, LoginFragment.class);
        View loginRl = page.findViewById(R.id.loginRl);

        // An empty phone number is caught before the password is looked at.
        clickToast(loginRl, "请输入手机号");
        // Ten digits gets past the empty check, so the missing password is reported next.
        type(page, R.id.phoneEt, "1380000000");
        clickToast(loginRl, "请输入密码");
        type(page, R.id.passwordEt, "654321");
        // With both fields filled, the ten-digit number now fails the format check.
        clickToast(loginRl, "请输入正确手机号");
        type(page, R.id.phoneEt, "13800000002");
        // A well-formed number with a wrong password reaches the login call and is refused.
        clickToast(loginRl, "Wrong phone number or password");

        type(page, R.id.passwordEt, "123456");
        loginRl.performClick();
        // Success finishes the activity with RESULT_OK and the user under LoginActivity.USER; the
        // app also records it as the login user.
        Intent result = finished(login, Activity.RESULT_OK);
        assertEquals("Bob", ((WyhUser) result.getSerializableExtra(LoginActivity.USER)).getNickname());
        assertEquals("13800000002", AppRun.app().getLoginUser().getTel());
    }

    @Test
    public void registerWithTheSmsCodeThenAvatarAndNickname() {
        LoginActivity login = openLogin();
        View page = AppRun.page(login, RegisterFragment.class);
        TextView smsCodeTv = page.findViewById(R.id.smsCodeTv);
        View nextStep = page.findViewById(R.id.nextStep);

        clickToast(smsCodeTv, "请输入手机号");
        // A ten-digit number starting with 2 fails the format check.
        type(page, R.id.phoneEt, "2390000000");
        clickToast(smsCodeTv, "请输入正确的手机号");
        type(page, R.id.phoneEt, "13800000001");
        // User 1's number is already registered, so no code is sent.
        clickToast(smsCodeTv, "This phone number is already registered");
        type(page, R.id.phoneEt, "13900000009");
        // A new number gets a code, and the button is disabled during a 60 s countdown.
        smsCodeTv.performClick();
        AppRun.waitUntil("the SMS countdown", () -> !smsCodeTv.isEnabled());
        assertEquals("60s后重新获取", smsCodeTv.getText().toString());

        clickToast(nextStep, "请输入密码");
        // Five characters is under the six-character minimum.
        type(page, R.id.pwdEt, "abc12");
        clickToast(nextStep, "密码长度不小于六位");
        type(page, R.id.pwdEt, "abc123");
        clickToast(nextStep, "请输入验证码");
        // The local checks pass, and the wrong code is refused when the step is submitted.
        type(page, R.id.smsEt, "000000x");
        clickToast(nextStep, "Wrong verification code");
        type(page, R.id.smsEt, smsCode("13900000009"));
        // The invitation code that the later inviteUid assertion ties to user 2.
        type(page, R.id.invitationEt, "BOB2");
        nextStep.performClick();

        RegistInfoActivity info = AppRun.next(RegistInfoActivity.class);
        View registRl = info.findViewById(R.id.registRl);
        clickToast(registRl, "请选择头像");
        info.findViewById(R.id.imageView).performClick();
        AppRun.pickPhoto(info);
        // The upload shows no end of its own, so register is tapped again until the missing-avatar
        // toast gives way to the missing-nickname one. The toast is reset each round so an old one
        // is not read.
        AppRun.waitUntil("the avatar upload", () -> {
            ShadowToast.reset();
            registRl.performClick();
            return "请填写昵称".equals(AppRun.toast());
        });
        type(info, R.id.nickEt, "Dave");
        clickToast(registRl, "注册成功");
        finished(info, Activity.RESULT_OK);

        Store.User dave = server.store.users.first(u -> "13900000009".equals(u.tel));
        assertEquals("Dave", dave.nickname);
        // The server keeps the password as the lowercase hex MD5 of what was typed.
        assertEquals(VLUtils.stringMd5("abc123").toLowerCase(), dave.pwd);
        assertEquals(2, dave.inviteUid);
        // The avatar file exists in the server's OSS under img, at the path saved as the head
        // icon.
        assertTrue(server.oss.has("img", dave.headIconUrl));
        assertEquals(dave.id, AppRun.app().getLoginUser().getId());

        // Handing the info screen's result back to LoginActivity makes the login screen finish
        // too.
        AppRun.returnResult(info, login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void userAgreementLinkOpensTheConfiguredPage() {
        LoginActivity login = openLogin();
        AppRun.page(login, RegisterFragment.class).findViewById(R.id.userAgreementTv).performClick();

        Intent web = AppRun.started(I90WebViewActivity.class);
        // The page address is built on the stub server's HTTP base.
        assertEquals(server.httpBase() + "/web/userprotocol.html", web.getStringExtra("URL"));
        assertEquals("用户协议", web.getStringExtra("TITLE"));
    }

    @Test
    public void forgottenPasswordIsResetWithAResentSmsCode() {
        LoginActivity login = openLogin();
        AppRun.page(login, LoginFragment.class).findViewById(R.id.forgetPwdTv).performClick();
        ForgetPwdActivity forget = AppRun.next(ForgetPwdActivity.class);
        View getCode = forget.findViewById(R.id.getVerificationCodeTv);

        clickToast(getCode, "请您输入手机号");
        type(forget, R.id.phoneEt, "12345");
        clickToast(getCode, "请输入正确手机号");
        type(forget, R.id.phoneEt, "13900000077");
        // An unregistered number is refused before any code is sent.
        clickToast(getCode, "This phone number is not registered");
        type(forget, R.id.phoneEt, "13800000003");
        getCode.performClick();
        // Step 1 appears only after the code request succeeds.
        AppRun.waitUntil("step 1", () -> forget.findViewById(R.id.step1).getVisibility() == View.VISIBLE);

        TextView resend = forget.findViewById(R.id.verificationCodeTv);
        assertFalse(resend.isEnabled());
        // Advances the main looper by the full 60 s, so the countdown ends and the resend label
        // shows without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", resend.getText().toString());
        resend.performClick();
        AppRun.waitUntil("the resent code's countdown", () -> !resend.isEnabled());

        View ok = forget.findViewById(R.id.modifyPwdRl);
        // One tap per missing field, in order: code, password, confirmation, then whether the two
        // passwords match.
        clickToast(ok, "请输入验证码");
        type(forget, R.id.verificationCodeEt, smsCode("13800000003"));
        clickToast(ok, "请输入密码");
        type(forget, R.id.pwdEt, "newpass1");
        clickToast(ok, "请再次输入密码");
        type(forget, R.id.confirmPwdEt, "newpass2");
        clickToast(ok, "两次输入密码不一致");
        type(forget, R.id.confirmPwdEt, "newpass1");
        clickToast(ok, "修改成功");
        assertTrue(forget.isFinishing());
        // User 3's new password is stored as its lowercase MD5.
        assertEquals(VLUtils.stringMd5("newpass1").toLowerCase(), server.store.users.get(3).pwd);
    }
}
