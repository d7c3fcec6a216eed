/*
 * Exercises the guild introduction screen under Robolectric against a stub server that the whole
 * class shares. In one test the chairman edits the description and the main photos, in another a
 * plain member only views the photos, and in a third a guild with a null description still opens.
 * Each test reaches the screen through GuildRun.openMyGuild and then open, and checks both the
 * grid on screen and the records in server.store. Every read or write of the store happens inside
 * a block synchronized on the store.
 */
package com.i90s.app.frogs.guild;

import static com.i90s.app.frogs.AppRun.root;
import static com.i90s.app.frogs.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.IntroImageActivity;
import com.i90s.app.frogs.R;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The guild's introduction and main photos. */
@RunWith(RobolectricTestRunner.class)
public class GuildIntroductionActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** Opens the introduction and waits for its photos: cells counts them and the add tile. */
    private static GuildIntroductionActivity open(GuildDetailActivity home, int cells) {
        tap(root(home), "公会介绍");
        GuildIntroductionActivity intro = AppRun.next(GuildIntroductionActivity.class);
        // Photos load asynchronously, so the helper waits for an exact cell count. With one main
        // photo, the chairman sees 2 cells (the photo plus the add tile) and a member sees 1.
        AppRun.waitUntil("the photos", () -> cells(intro) == cells);
        return intro;
    }

    private static int cells(GuildIntroductionActivity intro) {
        // The count includes the add tile whenever it is shown, so it is one higher than the
        // number of photos for anyone who may edit.
        return ((ViewGroup) intro.findViewById(R.id.gridView)).getChildCount();
    }

    private static List<Store.Photo> mainPhotos() {
        synchronized (server.store) {
            // The chairman test takes index 1 as the newly added photo, so it relies on this list
            // keeping the seeded photo ahead of the upload.
            return server.store.photos.where(p -> p.guildId == 1 && p.main);
        }
    }

    @Test
    public void chairmanEditsTheDescriptionAndMainPhotos() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.ALICE);
        GuildIntroductionActivity intro = open(home, 2);
        assertTrue(AppRun.texts(intro).contains("Welders helping welders."));

        tap(root(intro), "修改");
        EditText descr = intro.findViewById(R.id.descrEt);
        assertTrue(descr.isEnabled());
        // A description of only spaces must be refused like an empty one, so saving shows the
        // warning toast and the screen stays in edit mode.
        descr.setText("  ");
        tap(root(intro), "保存");
        AppRun.waitToast("请输入公会简介");
        descr.setText("Welders and fitters.");

        // With one seeded photo, cell 1 is the add tile, and tapping it starts the photo pick.
        AppRun.tapCell(intro, R.id.gridView, 1);
        AppRun.pickPhoto(intro);
        AppRun.waitUntil("the new main photo", () -> cells(intro) == 3);
        // The upload adds a second main photo to guild 1, so the store now holds 2 and the grid
        // shows 3 cells.
        assertEquals(2, mainPhotos().size());
        String added = mainPhotos().get(1).picPath;
        assertTrue(added, added.startsWith("debug_guild/"));

        // Tapping an existing photo while editing opens a popup whose delete entry removes it.
        AppRun.tapCell(intro, R.id.gridView, 0);
        tap(AppRun.popup(), "删除");
        AppRun.waitUntil("the first photo gone", () -> cells(intro) == 2);
        // After the seeded photo is deleted, only the uploaded path remains, in first place.
        assertEquals(Arrays.asList(added), Arrays.asList(mainPhotos().get(0).picPath));
        assertEquals(1, mainPhotos().size());

        // Pressing back with unsaved edits opens a dialog, and choosing to keep editing must leave
        // the activity running.
        intro.onBackPressed();
        tap(AppRun.dialog(), "继续编辑");
        assertFalse(intro.isFinishing());

        tap(root(intro), "保存");
        // The save returns a result to the guild home page, and only then is the new description
        // in the store.
        AppRun.returnResult(intro, home);
        synchronized (server.store) {
            assertEquals("Welders and fitters.", server.store.guilds.get(1).descr);
        }
    }

    @Test
    public void memberOnlyViewsThePhotos() {
        GuildIntroductionActivity intro = open(GuildRun.openMyGuild(GuildRun.BOB), 1);
        // A plain member gets no edit entry among the screen's texts.
        assertFalse(AppRun.texts(intro).contains("修改"));

        AppRun.tapCell(intro, R.id.gridView, 0);
        // For a member, tapping a photo opens the image viewer, which receives the main photo
        // paths as the KEY_NAMES list.
        Intent viewer = AppRun.started(IntroImageActivity.class);
        assertEquals(Arrays.asList(mainPhotos().get(0).picPath), viewer.getSerializableExtra("KEY_NAMES"));
    }

    @Test
    public void guildWithoutDescriptionOpensTheIntroduction() {
        // The description is saved first and restored in the finally block, because later tests
        // share the same server and expect the seeded text.
        String descr;
        synchronized (server.store) {
            descr = server.store.guilds.get(1).descr;
            server.store.guilds.get(1).descr = null;
        }
        try {
            GuildIntroductionActivity intro = open(GuildRun.openMyGuild(GuildRun.BOB), 1);
            // A null description from the server is shown as empty text.
            assertEquals("", ((EditText) intro.findViewById(R.id.descrEt)).getText().toString());
        } finally {
            synchronized (server.store) {
                server.store.guilds.get(1).descr = descr;
            }
        }
    }
}
