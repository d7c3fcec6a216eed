package com.i90s.app.frogs.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brarario.android.vl.VLStatedButtonBar;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.square.SquareFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Searching videos from the square's feed (S3). */
@RunWith(RobolectricTestRunner.class)
public class VideoSearchActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void searchListsMatchingVideosAndOpensOne() {
        MainActivity main = AppRun.start();
        ((VLStatedButtonBar) main.findViewById(R.id.mainBottomBar)).setChecked(1);
        View square = AppRun.page(main, SquareFragment.class);
        AppRun.waitText(square, "Clean TIG weld");
        AppRun.tap(square, "搜索视频");
        VideoSearchActivity search = AppRun.next(VideoSearchActivity.class);
        View root = AppRun.root(search);

        ((EditText) search.findViewById(R.id.searchEt)).setText("  ");
        search.findViewById(R.id.searchBtn).performClick();
        AppRun.waitToast("请输入搜索视频名称");

        ((EditText) search.findViewById(R.id.searchEt)).setText("weld");
        search.findViewById(R.id.searchBtn).performClick();
        AppRun.waitText(root, "Clean TIG weld");
        assertFalse(AppRun.texts(root).contains("Noodles for forty"));

        AppRun.tap(root, "Clean TIG weld");
        Intent detail = AppRun.nextIntent();
        assertEquals(".square.VideoDetailActivity", detail.getComponent().getShortClassName());
        assertEquals(1, detail.getLongExtra("VIDEO_ID", 0));
    }
}
