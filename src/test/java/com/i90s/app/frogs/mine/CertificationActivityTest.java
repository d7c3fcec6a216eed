/*
 * Tests the real-name screen opened from the me tab. User 1 has already passed, so no submit
 * button appears. User 2 uploads a photo of themselves holding the ID card and submits it. The
 * second test first clears user 2's ID card number so the server refuses the submit, then puts it
 * back and submits again.
 */
package com.i90s.app.frogs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.i90s.app.frogs.AppRun;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Real-name authentication with a photo holding the ID card. */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    private static CertificationActivity open(String tel) {
        MeRun.meTab(tel).findViewById(com.i90s.app.frogs.R.id.realNameLl).performClick();
        return AppRun.next(CertificationActivity.class);
    }

    @Test
    public void aPassedCheckShowsNoForm() {
        CertificationActivity certification = open("13800000001");
        View root = certification.findViewById(android.R.id.content);
        AppRun.waitText(root, "已通过实名认证");
        assertNull(AppRun.find(root, "提交审核"));
    }

    @Test
    public void uploadingThePhotoAndSubmittingIt() {
        Store.Profile bob = server.store.profiles.first(p -> p.uid == 2);
        // Kept so it can be restored after the refusal.
        String idCard = bob.idCardNum;
        bob.idCardNum = null;
        CertificationActivity certification = open("13800000002");
        View root = certification.findViewById(android.R.id.content);
        AppRun.waitText(root, "请上传本人手持身份证的照片，证件信息需清晰可见");
        AppRun.tap(root, "提交审核");
        assertEquals("请先上传手持身份证照片", AppRun.toast());

        List<ImageView> images = AppRun.views(root, ImageView.class);
        // The last ImageView on the screen is the photo slot.
        images.get(images.size() - 1).performClick();
        AppRun.pickPhoto(certification);
        AppRun.waitToast("上传成功");

        AppRun.tap(root, "提交审核");
        // Refused while the profile has no ID card number.
        AppRun.waitToast("Please scan your ID card first");
        bob.idCardNum = idCard;
        AppRun.tap(root, "提交审核");
        AppRun.waitToast("提交成功，请等待审核");
        assertTrue(certification.isFinishing());
        // The held-card photo exists in the server's OSS under idcard at the stored path; the path
        // doubles as the failure message.
        assertTrue(bob.holdIdCardPath, server.oss.has("idcard", bob.holdIdCardPath));
    }
}
