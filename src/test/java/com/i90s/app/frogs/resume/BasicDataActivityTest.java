/*
 * Robolectric tests of the résumé's basic-info form (BasicDataActivity) against a stub server
 * whose profiles and users are checked after saving. The first test taps save after each field so
 * every validation toast appears in the form's order, including an empty and a malformed phone
 * number. The second shows that leaving with unsaved changes asks first and leaves the store
 * untouched. The third opens the form before the résumé has arrived, so it edits a new, empty
 * profile that still takes the user's known gender. The sex selector is enabled only when the
 * gender is unknown.
 */
package com.i90s.app.frogs.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.i90.app.model.Gender;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The basic info of the résumé (BasicDataActivity) with its checks. */
@RunWith(RobolectricTestRunner.class)
public class BasicDataActivityTest {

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
    public void savesBasicInfoOnceEveryCheckPasses() {
        // Setting uid 3's gender to unknown keeps the sex selector enabled, so the gender check
        // can be reached.
        server.store.users.get(3).gender = Gender.unknow;
        ResumeEditActivity edit = ResumeRun.open("13800000003");
        ResumeRun.click(edit, R.id.baseDataEditTv);
        BasicDataActivity basic = AppRun.next(BasicDataActivity.class);

        ResumeRun.click(basic, R.id.saveBtn);
        AppRun.waitToast("请输入您的真实姓名");
        // The name is typed with spaces at both ends, and the store below expects it saved
        // trimmed.
        AppRun.type(basic, R.id.nameTv, " Carol Chen ");
        ResumeRun.click(basic, R.id.saveBtn);
        AppRun.waitToast("请设置性别");

        ResumeRun.click(basic, R.id.sexRl);
        AppRun.tap(AppRun.dialog(), "女");
        assertEquals("女", AppRun.text(basic, R.id.sexTv));

        ResumeRun.click(basic, R.id.saveBtn);
        AppRun.waitToast("请选择您的出生日期");
        ResumeRun.click(basic, R.id.ageRl);
        ResumeRun.pickDate(-10);
        // The age field shows the age computed from the picked birthday; 29 or 30 are both
        // accepted, so the check does not depend on today's date relative to the picked day.
        int age = Integer.parseInt(AppRun.text(basic, R.id.ageTv));
        assertTrue("age " + age, age >= 29 && age <= 30);

        ResumeRun.click(basic, R.id.saveBtn);
        AppRun.waitToast("请选择您的民族");
        ResumeRun.click(basic, R.id.nationRl);
        AppRun.tap(AppRun.dialog(), "回族");

        ResumeRun.click(basic, R.id.saveBtn);
        AppRun.waitToast("请选择您的籍贯");
        ResumeRun.click(basic, R.id.addressRl);
        // Confirming the city popup with its default choice fills the native city, later stored as
        // a nonzero id.
        AppRun.tap(AppRun.popup(), "确定");

        // The phone field is filled in advance, so it is cleared to reach the empty-number check.
        AppRun.type(basic, R.id.phoneTv, "");
        ResumeRun.click(basic, R.id.saveBtn);
        AppRun.waitToast("请输入您的联系方式");
        // A seven-digit number is rejected as a malformed mobile number.
        AppRun.type(basic, R.id.phoneTv, "1390000");
        ResumeRun.click(basic, R.id.saveBtn);
        AppRun.waitToast("请输入正确的手机号格式");
        AppRun.type(basic, R.id.phoneTv, "13900000003");

        ResumeRun.click(basic, R.id.saveBtn);
        AppRun.waitToast("请输入您的自我评价");
        AppRun.type(basic, R.id.descrEt, "Hires site crews");
        // The counter shows characters typed over the 200 limit; "Hires site crews" is 16
        // characters.
        assertEquals("16/200", AppRun.text(basic, R.id.textCountTv));

        ResumeRun.click(basic, R.id.saveBtn);
        AppRun.waitToast("保存成功");
        Store.Profile profile = server.store.profiles.first(p -> p.uid == 3);
        assertEquals("Carol Chen", profile.realname);
        assertEquals(Gender.female, profile.gender);
        assertEquals("回族", profile.nation);
        assertEquals("13900000003", profile.tel);
        assertEquals("Hires site crews", profile.descr);
        assertNotNull(profile.birthday);
        assertTrue(profile.nativeCityId != 0);

        AppRun.returnResult(basic, edit);
        // Each editor line is the field label padded with spaces, a colon and the saved value.
        assertEquals("姓        名:   Carol Chen", AppRun.text(edit, R.id.nameTv));
        assertEquals("民        族:   回族", AppRun.text(edit, R.id.nationTv));
        assertTrue(AppRun.text(edit, R.id.addressTv), AppRun.text(edit, R.id.addressTv).startsWith("籍        贯:   "));
    }

    @Test
    public void asksBeforeDroppingChanges() {
        ResumeEditActivity edit = ResumeRun.open("13800000002");
        ResumeRun.click(edit, R.id.baseDataEditTv);
        BasicDataActivity basic = AppRun.next(BasicDataActivity.class);
        // The form opens prefilled with the stored profile.
        assertEquals("Bob Li", AppRun.text(basic, R.id.nameTv));
        // Bob's gender is known, so it can't be changed here
        assertFalse(basic.findViewById(R.id.sexRl).isEnabled());
        AppRun.type(basic, R.id.nameTv, "Robert Li");

        // The first back press with an edited name asks; 继续编辑 keeps the form open.
        basic.onBackPressed();
        AppRun.tap(AppRun.dialog(), "继续编辑");
        assertFalse(basic.isFinishing());
        basic.onBackPressed();
        assertTrue(AppRun.texts(AppRun.dialog()).contains("是否放弃修改"));
        AppRun.tap(AppRun.dialog(), "放弃");
        assertTrue(basic.isFinishing());
        // Discarding leaves the stored name as it was.
        assertEquals("Bob Li", server.store.profiles.first(p -> p.uid == 2).realname);

        ResumeRun.click(edit, R.id.baseDataEditTv);
        basic = AppRun.next(BasicDataActivity.class);
        // With nothing changed, back finishes at once without asking.
        basic.onBackPressed();
        assertTrue(basic.isFinishing());
    }

    @Test
    public void aNewProfileTakesTheGenderAlreadyKnown() {
        // A fresh user is created and given a known gender before the app starts and logs in with
        // that user's phone.
        Store.User dora = AppRun.user("Dora", false);
        dora.gender = Gender.female;
        MainActivity main = AppRun.start();
        AppRun.login(dora.tel, "123456");
        BasicDataActivity basic;
        // 编辑 tapped before the résumé has come in: the basic info is a new, empty one
        synchronized (server.store) {
            ResumeEditActivity.startSelf(main);
            ResumeRun.click(AppRun.next(ResumeEditActivity.class), R.id.baseDataEditTv);
            basic = AppRun.next(BasicDataActivity.class);
        }
        // The empty profile still takes the account's known gender, so the sex selector is
        // disabled.
        assertFalse(basic.findViewById(R.id.sexRl).isEnabled());
        AppRun.type(basic, R.id.nameTv, "Dora Diaz");
        ResumeRun.click(basic, R.id.ageRl);
        ResumeRun.pickDate(-10);
        ResumeRun.click(basic, R.id.nationRl);
        AppRun.tap(AppRun.dialog(), "回族");
        ResumeRun.click(basic, R.id.addressRl);
        AppRun.tap(AppRun.popup(), "确定");
        AppRun.type(basic, R.id.phoneTv, dora.tel);
        AppRun.type(basic, R.id.descrEt, "Paints walls");
        ResumeRun.click(basic, R.id.saveBtn);
        AppRun.waitToast("保存成功");
        // The saved profile is found by the new user's id, so the save created it under that
        // account.
        assertEquals("Dora Diaz", server.store.profiles.first(p -> p.uid == dora.id).realname);
    }
}
