/*
 * Tests the photo grid of one album in guild 1: uploading, opening the viewer, and the delete mode
 * with its check boxes. The album is opened through the album list test's helper. Extra albums and
 * photos are seeded straight into the store, and results are checked on screen and in the store.
 * Members may check only their own photos, while the chairman may check anyone's.
 */
package com.i90s.app.frogs.guild.album;

import static com.i90s.app.frogs.AppRun.root;
import static com.i90s.app.frogs.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.i90.wyh.web.dto.WorkUnionPhotoContent;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.IntroImageActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.guild.GuildRun;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The photos of one of my guild's albums: view, upload, delete; members delete only their own. */
@RunWith(RobolectricTestRunner.class)
public class GuildAlbumDetailActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    private static GuildAlbumDetailActivity open(String tel, String title) {
        // The album list comes from GuildAlbumListActivityTest.albums, which logs in and waits for
        // the seeded album list.
        GuildAlbumListActivity list = GuildAlbumListActivityTest.albums(tel);
        tap(root(list), title);
        GuildAlbumDetailActivity detail = AppRun.next(GuildAlbumDetailActivity.class);
        // The idle gives the photo grid time to load, and tests still wait on counts afterwards.
        AppRun.idle(500);
        return detail;
    }

    /** Adds an album to guild 1 holding the given pictures, posted by uid; returns its id. */
    private static long album(String title, long uid, String... pics) {
        synchronized (server.store) {
            Store.Album album = new Store.Album();
            album.guildId = 1;
            album.title = title;
            // add returns the stored album with its assigned id, and every photo below is tied to
            // that id in guild 1.
            long id = server.store.albums.add(album).id;
            for (String pic : pics) {
                Store.Photo photo = new Store.Photo();
                photo.guildId = 1;
                photo.albumId = id;
                photo.uid = uid;
                photo.picPath = pic;
                server.store.photos.add(photo);
            }
            return id;
        }
    }

    /** The photo cells shown, in grid order. */
    private static List<View> cells(GuildAlbumDetailActivity detail) {
        // The first RecyclerView in the tree is taken as the grid. Only children holding a check
        // box count as photo cells, which leaves out any other kind of child the grid may hold.
        RecyclerView grid = AppRun.views(root(detail), RecyclerView.class).get(0);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.checkIv) != null) {
                cells.add(grid.getChildAt(i));
            }
        }
        return cells;
    }

    /** The shown check boxes of the delete mode. */
    private static List<View> checks(GuildAlbumDetailActivity detail) {
        List<View> checks = new ArrayList<>();
        for (View cell : cells(detail)) {
            // Outside delete mode the check boxes are not visible, so this list is empty there.
            if (cell.findViewById(R.id.checkIv).getVisibility() == View.VISIBLE) {
                checks.add(cell.findViewById(R.id.checkIv));
            }
        }
        return checks;
    }

    private static List<Store.Photo> photos(long albumId) {
        synchronized (server.store) {
            // Main photos belong to the introduction rather than an album and are left out. The
            // result is newest first, like the grid, so index 0 is the latest upload.
            return server.store.photos.newest(p -> p.albumId == albumId && !p.main);
        }
    }

    @Test
    public void memberUploadsViewsAndDeletesOwnPhoto() {
        GuildAlbumDetailActivity detail = open(GuildRun.BOB, "Workshop");
        // The seeded album is album 1 and starts with two photos.
        AppRun.waitUntil("two photos", () -> cells(detail).size() == 2);

        AppRun.titleIcon(detail);
        tap(AppRun.popup(), "上传照片");
        AppRun.pickPhoto(detail);
        AppRun.waitUntil("the new photo", () -> cells(detail).size() == 3);
        // The upload is the newest photo in album 1, so it comes first.
        String uploaded = photos(1).get(0).picPath;
        assertTrue(uploaded, uploaded.startsWith("debug_snapshot/"));

        // the newest photo comes first, as the album lists it, and the viewer opens on the tapped one
        View first = cells(detail).get(0);
        RecyclerView grid = (RecyclerView) first.getParent();
        // The adapter item behind the first cell is read to prove that the grid's first position
        // holds the upload.
        WorkUnionPhotoContent shown = ((GuildAlbumDetailAdapter) grid.getAdapter()).getItem(grid.getChildAdapterPosition(first));
        assertEquals(uploaded, shown.getPicPath());
        first.findViewById(R.id.imageView).performClick();
        Intent viewer = AppRun.started(IntroImageActivity.class);
        // The viewer gets all paths plus a start index, and the path at that index must be the
        // tapped photo.
        assertEquals(uploaded, ((List<?>) viewer.getSerializableExtra("KEY_NAMES")).get(viewer.getIntExtra("KEY_POSITION", -1)));

        AppRun.titleIcon(detail);
        tap(AppRun.popup(), "删除");
        AppRun.waitText(root(detail), "删除照片");
        // Of the three photos only two are the member's own, so only two check boxes appear.
        assertEquals(2, checks(detail).size());
        detail.findViewById(R.id.deleteTv).performClick();
        // Deleting with nothing checked shows a toast and deletes nothing.
        AppRun.waitToast("您至少选择一张图片");
        cells(detail).get(0).findViewById(R.id.checkIv).performClick();
        detail.findViewById(R.id.deleteTv).performClick();
        AppRun.waitUntil("the photo gone", () -> cells(detail).size() == 2);
        // Deleting the one checked photo leaves two in the store, and the album title stays on
        // screen.
        assertEquals(2, photos(1).size());
        assertTrue(AppRun.texts(detail).contains("Workshop"));
    }

    @Test
    public void chairmanDeletesAnyonesPhotoButNotFromAnEmptyAlbum() {
        // This album's single photo was posted by uid 2, another user, so it tests the chairman's
        // right to delete others' photos.
        long yard = album("Yard", 2, "seed/photo2.png");
        // An album with no photos, used to show that delete mode refuses to start.
        album("Empty", 0);
        GuildAlbumDetailActivity detail = open(GuildRun.ALICE, "Yard");
        AppRun.waitText(root(detail), "发布者: Bob");
        AppRun.titleIcon(detail);
        tap(AppRun.popup(), "删除");
        // The chairman gets a check box on the other user's photo.
        assertEquals(1, checks(detail).size());
        cells(detail).get(0).findViewById(R.id.checkIv).performClick();
        detail.findViewById(R.id.deleteTv).performClick();
        AppRun.waitUntil("the photo gone", () -> photos(yard).isEmpty());

        detail.onBackPressed();
        GuildAlbumDetailActivity empty = open(GuildRun.ALICE, "Empty");
        AppRun.titleIcon(empty);
        tap(AppRun.popup(), "删除");
        // For an empty album, the delete entry shows a toast instead of entering delete mode.
        AppRun.waitToast("你尚未上传图片，无图片可删除");
    }

    @Test
    public void aCheckCancelledBeforeDeletingIsNotDeleted() {
        // Both photos are the chairman's own. `first` is the newest, so it sits in cell 0.
        long shed = album("Shed", 1, "seed/photo1.png", "seed/photo2.png");
        long first = photos(shed).get(0).id;
        GuildAlbumDetailActivity detail = open(GuildRun.ALICE, "Shed");
        AppRun.waitUntil("two photos", () -> cells(detail).size() == 2);
        AppRun.titleIcon(detail);
        tap(AppRun.popup(), "删除");
        cells(detail).get(0).findViewById(R.id.checkIv).performClick();
        // Cancelling leaves delete mode, and the check made on cell 0 must be dropped rather than
        // kept for the next time.
        detail.findViewById(R.id.cancelTv).performClick();

        AppRun.titleIcon(detail);
        tap(AppRun.popup(), "删除");
        // A hidden mask means cell 0 is shown unchecked after re-entering delete mode.
        assertEquals("not shown checked again", View.GONE, cells(detail).get(0).findViewById(R.id.maskView).getVisibility());
        cells(detail).get(1).findViewById(R.id.checkIv).performClick();
        detail.findViewById(R.id.deleteTv).performClick();
        // Only cell 1 is checked, so exactly one photo goes, and the survivor must be the one
        // checked before the cancel.
        AppRun.waitUntil("a photo deleted", () -> photos(shed).size() < 2);
        assertEquals("the photo checked before cancel remains", 1, photos(shed).size());
        assertEquals(first, photos(shed).get(0).id);
    }
}
