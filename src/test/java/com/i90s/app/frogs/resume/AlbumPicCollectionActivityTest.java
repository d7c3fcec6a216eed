/*
 * Robolectric tests of the résumé's photo portfolio (AlbumPicCollectionActivity) against a stub
 * server. The title icon opens a popup with upload and delete; the first test deletes on an empty
 * album, uploads a photo, views it, then deletes it again in a second visit that loads from the
 * server. Photos are stored in the stub store as profile photos of type ACHIEVE, and the editor
 * shows its photo section or its add cell depending on whether any remain. The second test seeds
 * sixty photos to hit the upload limit.
 */
package com.i90s.app.frogs.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.i90.app.model.wyh.profile.UserPhotoType;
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

/** The portfolio photos of the résumé (AlbumPicCollectionActivity "作品集"). */
@RunWith(RobolectricTestRunner.class)
public class AlbumPicCollectionActivityTest {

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
    public void uploadsViewsAndDeletesPortfolioPhotos() {
        ResumeEditActivity edit = ResumeRun.open("13800000002");
        ResumeRun.click(edit, R.id.addAlbumsRl);
        AlbumPicCollectionActivity album = AppRun.next(AlbumPicCollectionActivity.class);
        // The album loads asynchronously, so the test waits for its empty-state text before using
        // the title icon.
        AppRun.waitText(AppRun.root(album), "上传作品图片");
        assertTrue(AppRun.texts(album).contains("作品集"));

        AppRun.titleIcon(album);
        AppRun.tap(AppRun.popup(), "删除图片");
        // Delete on an empty album is refused with a toast instead of entering selection mode.
        AppRun.waitToast("你尚未上传图片，无图片可删除");

        AppRun.titleIcon(album);
        AppRun.tap(AppRun.popup(), "上传图片");
        AppRun.pickPhoto(album);
        AppRun.waitToast("添加成功");
        // An uploaded portfolio photo is stored with type ACHIEVE.
        assertEquals(UserPhotoType.ACHIEVE, server.store.profilePhotos.first(p -> p.uid == 2).type);
        AppRun.waitUntil("the photo", () -> AppRun.withId(AppRun.root(album), R.id.imageView).size() == 1);

        // Tapping a photo opens IntroImageActivity to view it.
        AppRun.withId(AppRun.root(album), R.id.imageView).get(0).performClick();
        AppRun.started(IntroImageActivity.class);
        album.onBackPressed();
        AppRun.returnResult(album, edit);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.albumsRl).getVisibility());

        ResumeRun.click(edit, R.id.albumsEditTv);
        AlbumPicCollectionActivity again = AppRun.next(AlbumPicCollectionActivity.class);
        // The reopened album loads its photo from the server, so the test waits until it is shown.
        AppRun.waitUntil("the photo", () -> AppRun.withId(AppRun.root(again), R.id.imageView).size() == 1);
        AppRun.titleIcon(again);
        AppRun.tap(AppRun.popup(), "删除图片");
        assertTrue(AppRun.texts(again).contains("删除照片"));
        ResumeRun.click(again, R.id.deleteTv);
        // Deleting with nothing checked is refused with a toast.
        AppRun.waitToast("您至少选择一项进行删除");
        AppRun.waitUntil("the check box", () -> AppRun.withId(AppRun.root(again), R.id.checkIv).size() == 1);
        AppRun.withId(AppRun.root(again), R.id.checkIv).get(0).performClick();
        ResumeRun.click(again, R.id.deleteTv);
        // The delete reaches the server asynchronously, so the store is polled until the photo is
        // gone.
        AppRun.waitUntil("the photo to go", () -> server.store.profilePhotos.first(p -> p.uid == 2) == null);
        AppRun.waitText(AppRun.root(again), "作品集");

        again.onBackPressed();
        AppRun.returnResult(again, edit);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.addAlbumsRl).getVisibility());
    }

    @Test
    public void takesAtMostSixtyPhotos() {
        // Sixty ACHIEVE photos are seeded for uid 3 directly in the store before that account
        // opens the editor.
        for (int i = 0; i < 60; i++) {
            Store.ProfilePhoto photo = new Store.ProfilePhoto();
            photo.uid = 3;
            photo.type = UserPhotoType.ACHIEVE;
            photo.picPath = "seed/photo1.png";
            server.store.profilePhotos.add(photo);
        }
        ResumeEditActivity edit = ResumeRun.open("13800000003");
        assertEquals(View.VISIBLE, edit.findViewById(R.id.albumsRl).getVisibility());
        ResumeRun.click(edit, R.id.albumsEditTv);
        AlbumPicCollectionActivity album = AppRun.next(AlbumPicCollectionActivity.class);
        // The limit is checked only after the album has loaded its photos, so the test waits for
        // at least one.
        AppRun.waitUntil("the photos", () -> AppRun.withId(AppRun.root(album), R.id.imageView).size() > 0);
        AppRun.titleIcon(album);
        AppRun.tap(AppRun.popup(), "上传图片");
        // Upload is refused with this toast as soon as the album holds sixty photos, before any
        // picker opens.
        AppRun.waitToast("最多可上传60张图片作品");
    }
}
