package com.i90s.app.frogs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.Taps;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

/** Me25: real-name authentication with a photo holding the ID card. */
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
        Taps.meTab(tel).findViewById(com.i90s.app.frogs.R.id.realNameLl).performClick();
        return Robolectric.buildActivity(CertificationActivity.class, Taps.started(CertificationActivity.class)).setup().get();
    }

    @Test
    public void aPassedCheckShowsNoForm() {
        CertificationActivity certification = open("13800000001");
        View root = certification.findViewById(android.R.id.content);
        AppRun.waitText(root, "已通过实名认证");
        assertNull(Taps.find(root, "提交审核"));
    }

    @Test
    public void uploadingThePhotoAndSubmittingIt() {
        Store.Profile bob = server.store.profiles.first(p -> p.uid == 2);
        String idCard = bob.idCardNum;
        bob.idCardNum = null;
        CertificationActivity certification = open("13800000002");
        View root = certification.findViewById(android.R.id.content);
        AppRun.waitText(root, "请上传本人手持身份证的照片，证件信息需清晰可见");
        Taps.click(root, "提交审核");
        assertEquals("请先上传手持身份证照片", ShadowToast.getTextOfLatestToast());

        List<ImageView> images = AppRun.views(root, ImageView.class);
        images.get(images.size() - 1).performClick();
        Taps.click(shadowOf(AppRun.app()).getLatestPopupWindow().getContentView(), "从相册选择");
        Intent gallery = AppRun.nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadowOf(certification.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        shadowOf(certification).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        AppRun.waitToast("上传成功");

        Taps.click(root, "提交审核");
        Taps.waitViewToast("Please scan your ID card first");
        bob.idCardNum = idCard;
        Taps.click(root, "提交审核");
        AppRun.waitToast("提交成功，请等待审核");
        assertTrue(certification.isFinishing());
        assertTrue(bob.holdIdCardPath, server.oss.has("idcard", bob.holdIdCardPath));
    }
}
