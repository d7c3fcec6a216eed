/*
 * Tests of the tag picker opened from the publish screen of a local video, against a stub server
 * started once for the class. Three hot tags are added to the store before any test, so more tags
 * are offered than can be picked. Tapping a hot tag toggles it, tapping a selected tag removes it,
 * and saving passes the selected list back to the publish screen in order. A reward activity's
 * tags stay selected, and leaving without changes closes the picker without asking.
 */
package com.i90s.app.frogs.square.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.square.VideoPublishActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Picking the tags of a video to publish. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTagsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer server = AppRun.startServer();
        // These three extra hot tags are added on top of the store's own, so that a sixth pick can
        // be tried.
        for (String name : new String[]{"plumbing", "painting", "masonry"}) {
            Store.Tag tag = new Store.Tag();
            tag.name = name;
            tag.hot = true;
            server.store.tags.add(tag);
        }
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** The publish screen of a local video, for the reward activity given (0 for none). */
    static VideoPublishActivity openPublish(int activityId) {
        AppRun.start();
        AppRun.login("13800000002", "123456");
        Activity caller = AppRun.app().getActivityManager().getCurrentActivity();
        // The path is only handed to the publish screen; no file is written for it.
        VideoPublishActivity.startSelf(caller, "/sdcard/clip.mp4", null, activityId, false, null);
        return AppRun.next(VideoPublishActivity.class);
    }

    static ActivityController<ChooseTagsActivity> openTags(VideoPublishActivity publish) {
        publish.findViewById(R.id.tagsRl).performClick();
        ActivityController<ChooseTagsActivity> tags = AppRun.startedForResult(publish, ChooseTagsActivity.class, ChooseTagsActivity.REQUESTCODE);
        // Masonry is added in startServer, so seeing it shows that the hot list has loaded.
        AppRun.waitText(tags.get().findViewById(R.id.hotTagsFlowLayout), "# masonry #");
        return tags;
    }

    @Test
    public void hotTagsToggleUpToFiveAndAtLeastOneIsSaved() {
        VideoPublishActivity publish = openPublish(0);
        ActivityController<ChooseTagsActivity> choosing = openTags(publish);
        ChooseTagsActivity tags = choosing.get();
        View hot = tags.findViewById(R.id.hotTagsFlowLayout);
        View selected = tags.findViewById(R.id.selectedFlowLayout);

        // Saving with nothing selected is refused.
        tags.findViewById(R.id.saveBtn).performClick();
        AppRun.waitToast("请至少选择一个标签");
        for (String tag : new String[]{"welding", "woodwork", "cooking", "plumbing", "painting"}) {
            AppRun.tap(hot, "# " + tag + " #");
        }
        // A sixth pick is refused, and the selection stays at five.
        AppRun.tap(hot, "# masonry #");
        AppRun.waitToast("最多只能选择5个标签");
        // Tapping a selected hot tag deselects it, and tapping a tag in the selected area removes
        // it; the other tags keep their order.
        AppRun.tap(hot, "# cooking #");
        AppRun.tap(selected, "# woodwork #");
        assertEquals(Arrays.asList("# welding #", "# plumbing #", "# painting #"), AppRun.texts(selected));

        // With changes made, back asks first, and "继续编辑" keeps the picker open.
        tags.onBackPressed();
        AppRun.answer("是否放弃修改", "继续编辑");
        assertFalse(tags.isFinishing());
        tags.findViewById(R.id.saveBtn).performClick();
        AppRun.returnResult(choosing, publish);
        assertEquals(Arrays.asList("# welding #", "# plumbing #", "# painting #"), AppRun.texts(publish.findViewById(R.id.flowLayout)));
    }

    @Test
    public void tagsOfTheRewardActivityStay() {
        // Activity 1 preselects its own tags on the publish screen.
        VideoPublishActivity publish = openPublish(1);
        AppRun.waitText(publish.findViewById(R.id.flowLayout), "# cooking #");
        ChooseTagsActivity tags = openTags(publish).get();
        View selected = tags.findViewById(R.id.selectedFlowLayout);

        // An activity tag can be removed neither from the selected area nor by tapping it among
        // the hot tags.
        AppRun.tap(selected, "# welding #");
        AppRun.waitToast("活动标签不能取消");
        AppRun.tap(tags.findViewById(R.id.hotTagsFlowLayout), "# welding #");
        assertEquals(Arrays.asList("# welding #", "# woodwork #", "# cooking #"), AppRun.texts(selected));
        tags.onBackPressed();
        assertTrue("unchanged tags close without asking", tags.isFinishing());
    }
}
