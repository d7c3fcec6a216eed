/*
 * Tests the guild album list: the chairman creates an album, with its name check, length counter
 * and visibility, then edits and deletes it, while a plain member may only open albums. The create
 * and edit screens are the same activity, and their results come back to the list through
 * AppRun.returnResult. Each change is checked both in the list's texts and in the store's albums.
 */
package com.i90s.app.frogs.guild.album;

import static com.i90s.app.frogs.AppRun.root;
import static com.i90s.app.frogs.AppRun.row;
import static com.i90s.app.frogs.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.i90.app.model.wyh.union.WorkUnionVisibility;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.guild.GuildDetailActivity;
import com.i90s.app.frogs.guild.GuildRun;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** My guild's albums: create with its check and visibility, edit, delete, and who may. */
@RunWith(RobolectricTestRunner.class)
public class GuildAlbumListActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /**
     * Left package-private because the album detail test opens its albums through this. It waits
     * for the seeded album so the list is known to be loaded.
     */
    static GuildAlbumListActivity albums(String tel) {
        GuildDetailActivity home = GuildRun.openMyGuild(tel);
        tap(root(home), "公会相册");
        GuildAlbumListActivity list = AppRun.next(GuildAlbumListActivity.class);
        AppRun.waitText(root(list), "Workshop");
        AppRun.idle(300);
        return list;
    }

    private static Store.Album album(String title) {
        synchronized (server.store) {
            // Albums are matched by title; after the delete, this returns null, which the test
            // asserts.
            return server.store.albums.first(a -> a.title.equals(title));
        }
    }

    @Test
    public void chairmanCreatesEditsAndDeletesAnAlbum() {
        GuildAlbumListActivity list = albums(GuildRun.ALICE);
        // The seeded album shows its everyone-visible label.
        assertTrue(AppRun.texts(list).contains("全部可见"));

        tap(root(list), "创建相册");
        CreateGuildAlbumActivity create = AppRun.next(CreateGuildAlbumActivity.class);
        // The counter shows name length over a limit of 10: empty gives 0/10, and "Team" gives
        // 4/10.
        assertTrue(AppRun.texts(create).contains("0/10"));
        tap(root(create), "保存");
        // Saving with an empty name is refused with a toast.
        AppRun.waitToast("请输入相册名称");
        ((EditText) create.findViewById(R.id.nameTv)).setText("Team");
        assertTrue(AppRun.texts(create).contains("4/10"));
        // This choice stores the album as MEMBER visibility, which the list labels differently.
        tap(root(create), "仅会员可见");
        tap(root(create), "保存");
        AppRun.waitToast("创建成功");
        AppRun.returnResult(create, list);
        List<String> texts = AppRun.texts(list);
        // The new album is listed above the seeded one, and the failure message prints every text
        // in the list.
        assertTrue(texts.toString(), texts.indexOf("Team") < texts.indexOf("Workshop"));
        // Each album's visibility label comes straight after its title in text order.
        assertEquals("仅公会内部可见", texts.get(texts.indexOf("Team") + 1));
        assertEquals(WorkUnionVisibility.MEMBER, album("Team").visibility);

        row(root(list), "Team").performLongClick();
        tap(AppRun.popup(), "编辑相册");
        // The edit entry reopens the create screen, filled in with the album's current name.
        CreateGuildAlbumActivity edit = AppRun.next(CreateGuildAlbumActivity.class);
        EditText name = edit.findViewById(R.id.nameTv);
        assertEquals("Team", name.getText().toString());
        name.setText("Team photos");
        tap(root(edit), "所有人可见");
        tap(root(edit), "保存");
        AppRun.returnResult(edit, list);
        texts = AppRun.texts(list);
        assertEquals("全部可见", texts.get(texts.indexOf("Team photos") + 1));
        assertEquals(WorkUnionVisibility.ALL, album("Team photos").visibility);

        row(root(list), "Team photos").performLongClick();
        tap(AppRun.popup(), "删除相册");
        // A delete from the long-click popup removes the album from both the list and the store,
        // and the seeded album stays.
        AppRun.waitUntil("the album gone", () -> !AppRun.texts(list).contains("Team photos"));
        assertNull(album("Team photos"));
        assertTrue(AppRun.texts(list).contains("Workshop"));
    }

    @Test
    public void memberNeitherCreatesNorEditsAlbums() {
        GuildAlbumListActivity list = albums(GuildRun.BOB);
        // A member sees no create button and gets no popup on a long click, but tapping an album
        // still opens its photos.
        assertFalse(AppRun.texts(list).contains("创建相册"));
        row(root(list), "Workshop").performLongClick();
        assertFalse(AppRun.popupShown());

        tap(root(list), "Workshop");
        AppRun.started(GuildAlbumDetailActivity.class);
    }
}
