/*
 * Opens the full-screen image viewer on two images from the local test server, starting on the
 * second. It checks that the page counter follows the pager and that the download button ends in a
 * save toast.
 */
package com.i90s.app.frogs;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brarario.android.vl.VLPagerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Images full screen, paging through them and saving one. */
@RunWith(RobolectricTestRunner.class)
public class IntroImageActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void swipingAndSavingTheShownImage() {
        MainActivity main = AppRun.start();
        List<String> names = Arrays.asList("http://127.0.0.1:8080/img/seed/photo1.png", "http://127.0.0.1:8080/img/seed/user1.png");
        // The last argument is a zero-based start index, so 1 opens the second image and the
        // counter reads "2/2".
        IntroImageActivity.startSelf(main, names, 1);
        IntroImageActivity images = AppRun.next(IntroImageActivity.class);
        TextView index = images.findViewById(R.id.page_index);
        assertEquals("2/2", index.getText().toString());
        ((VLPagerView) images.findViewById(R.id.imagePager)).gotoPage(0, false);
        // Runs the looper so the page change reaches the counter before the counter is read.
        AppRun.idle(100);
        assertEquals("1/2", index.getText().toString());

        images.findViewById(R.id.downLoad).performClick();
        // Saving finishes later, so the test polls for the toast. String.valueOf turns a missing
        // toast into "null" instead of throwing.
        AppRun.waitUntil("the image saved", () -> String.valueOf(AppRun.toast()).startsWith("保存成功，请到"));
    }
}
