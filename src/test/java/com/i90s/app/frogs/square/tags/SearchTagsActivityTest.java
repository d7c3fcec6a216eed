/*
 * Drives the tag search screen under Robolectric against the server AppRun starts for this class.
 * One test reaches the screen from the video publish screen through the tag chooser. It types
 * queries and checks the listed tags and the length-limit toast, then checks that a tapped tag
 * travels back through both result hops into the publish screen's tag layout. The other test opens
 * the screen directly for the résumé and guild kinds and reads the chosen tag from the result
 * intent.
 */
package com.i90s.app.frogs.square.tags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brarario.android.vl.VLActivity;
import com.i90.app.model.wyhmedia.VideoTag;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.square.VideoPublishActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Searching a tag, or offering the typed text as a new one, for videos, résumés and guilds. */
@RunWith(RobolectricTestRunner.class)
public class SearchTagsActivityTest {

    /**
     * Runs once before any test, so every screen in this class talks to the same server until the
     * matching stop at class end.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /**
     * Idles 300 ms after typing so the screen can handle the new text before the caller starts
     * waiting on the list.
     */
    private static void type(Activity search, String text) {
        AppRun.type(search, R.id.tagsSearchEt, text);
        AppRun.idle(300);
    }

    @Test
    public void typedTagIsOfferedFirstAndPickedIntoTheVideo() {
        VideoPublishActivity publish = ChooseTagsActivityTest.openPublish(0);
        publish.findViewById(R.id.tagsRl).performClick();
        // Tapping the tags row must have started the chooser for its request code; the controller
        // is kept so the chooser's result can be returned to the publish screen later.
        ActivityController<ChooseTagsActivity> choosing = AppRun.startedForResult(publish, ChooseTagsActivity.class, ChooseTagsActivity.REQUESTCODE);
        choosing.get().findViewById(R.id.searchTagsLl).performClick();
        ActivityController<SearchTagsActivity> searching = AppRun.startedForResult(choosing.get(), SearchTagsActivity.class, SearchTagsActivity.REQUESTCODE);
        SearchTagsActivity search = searching.get();
        View list = search.findViewById(R.id.listView);

        // A query over the length limit raises the toast, and the list is not checked after it.
        type(search, "weld and solder");
        AppRun.waitToast("标签最多只能输入8个字");
        // A prefix is offered first as a tag of its own, followed by the existing tag that
        // contains it: "# weld #", then "# welding #".
        type(search, "weld");
        AppRun.waitText(list, "# welding #");
        assertEquals(Arrays.asList("# weld #", "# welding #"), AppRun.texts(list));
        type(search, "welding");
        // When the text equals an existing tag, only that tag is listed, with no second offer of
        // the same name.
        AppRun.waitUntil("the exact tag alone", () -> AppRun.texts(list).equals(Arrays.asList("# welding #")));

        // A word that matches nothing is listed alone, as a new tag.
        type(search, "rebar");
        AppRun.waitUntil("the new tag", () -> AppRun.texts(list).equals(Arrays.asList("# rebar #")));
        AppRun.tap(list, "# rebar #");
        // The results go back innermost first, because the chooser has the picked tag only after
        // the search returns to it.
        AppRun.returnResult(searching, choosing.get());
        AppRun.returnResult(choosing, publish);
        assertEquals(Arrays.asList("# rebar #"), AppRun.texts(publish.findViewById(R.id.flowLayout)));
    }

    @Test
    public void resumeAndGuildSearchesListTheirOwnTags() {
        AppRun.start();
        AppRun.login("13800000002", "123456");
        VLActivity caller = AppRun.app().getActivityManager().getCurrentActivity();
        // Each row holds a kind constant, a query and a tag expected for that kind; the same query
        // "ing" brings up a different tag for each kind.
        String[][] kinds = {{SearchTagsActivity.RESUME_TAGS, "ing", "# driving #"}, {SearchTagsActivity.GUILD_TAGS, "ing", "# moving #"}};
        for (String[] kind : kinds) {
            SearchTagsActivity.startSelf(caller, kind[0], null);
            ActivityController<SearchTagsActivity> searching = AppRun.startedForResult(caller, SearchTagsActivity.class, SearchTagsActivity.REQUESTCODE);
            View list = searching.get().findViewById(R.id.listView);
            type(searching.get(), kind[1]);
            AppRun.waitText(list, kind[2]);
            // The typed text is still offered as a tag of its own, as with video tags.
            assertTrue(kind[0] + ": " + AppRun.texts(list), AppRun.texts(list).contains("# ing #"));
            AppRun.tap(list, kind[2]);
            // The tap sets the result intent at once, so it is read from the shadow without being
            // returned to the caller.
            Intent picked = org.robolectric.Shadows.shadowOf(searching.get()).getResultIntent();
            // The extra holds the bare tag name, so it is wrapped in "# " and " #" to match the
            // listed text.
            assertEquals(kind[2], "# " + ((VideoTag) picked.getSerializableExtra(SearchTagsActivity.VIDEOTAG)).getName() + " #");
            // Destroys this screen so the next kind starts with a fresh one.
            searching.pause().stop().destroy();
        }
    }
}
