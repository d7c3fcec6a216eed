/*
 * Robolectric tests drive the résumé editor against one stub server that is started before the
 * class and stopped after it. Each test seeds or edits the server's in-memory store and opens the
 * editor as a seeded user, picked by phone number, through ResumeRun. It then checks the rendered
 * texts, the "add" rows and the portrait grid. Store changes persist across the tests of the
 * class, so a test that adds a portrait for user 2 also deletes it, and the upload-failure test
 * relies on user 2 having none.
 */
package com.i90s.app.frogs.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.i90.app.model.job.Education;
import com.i90.app.model.Gender;
import com.i90.app.model.wyh.profile.UserPhotoType;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.I90OssModel;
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
import java.util.Date;
import java.util.List;

/** The résumé editor: loading it, portrait photos and the checks before the preview. */
@RunWith(RobolectricTestRunner.class)
public class ResumeEditActivityTest {

    /**
     * Shared by all tests. It is reassigned when the upload-failure test restarts the server, so
     * later tests and the stop hook use the live instance.
     */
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
    public void loadsTheWholeResume() {
        // Seeds a profile video for user 1 so the editor's video section has a title to show.
        Store.Video video = new Store.Video();
        video.uid = 1;
        video.title = "Weld bead close-up";
        video.profileVideo = true;
        server.store.videos.add(video);

        ResumeEditActivity edit = ResumeRun.open("13800000001");

        List<String> texts = AppRun.texts(edit);
        // Labels are matched exactly, with the padding spaces the views render, so each string
        // must equal one view's whole text.
        assertTrue(texts.containsAll(Arrays.asList("姓        名:   Alice Wang", "性        别:   女", "民        族:   Han",
                "电        话:   13800000001", "Welder for 8 years.", "行         业:   Trades", "职         业:   Electrician",
                "现居住地:   深圳市 - 南山区", "# wiring #", "# tiling #", "Senior welder", "Bridge repair",
                "Shenzhen Technical School", "Weld bead close-up")));
        // The full text list is the failure message, so a mismatch shows what was actually
        // rendered.
        assertTrue(texts.toString(), texts.contains("Harbour Steel / Electronics"));
        // User 1 has every section filled, so each "add" row stays hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.addWorkStatusRl).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.addWorkExperienceRl).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.addEducationRl).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.addAlbumsRl).getVisibility());
        assertEquals(View.GONE, edit.findViewById(R.id.addVideosRl).getVisibility());
        // one portrait and the "+" cell
        assertEquals(2, ((android.widget.GridView) edit.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void addsViewsAndDeletesAPortraitPhoto() {
        // User 2 has no work experience, so its add row shows.
        ResumeEditActivity edit = ResumeRun.open("13800000002");
        assertEquals(View.VISIBLE, edit.findViewById(R.id.addWorkExperienceRl).getVisibility());

        // With no portrait, cell 0 is the "+" cell, and picking a photo uploads it.
        AppRun.tapCell(edit, R.id.gridView, 0);
        AppRun.pickPhoto(edit);
        AppRun.waitToast("添加成功");
        Store.ProfilePhoto photo = server.store.profilePhotos.first(p -> p.uid == 2);
        assertEquals(UserPhotoType.PORTRAIT, photo.type);
        // The upload must exist in the stub OSS under the name getRocordThumbnaiName returns and
        // the path the store recorded.
        assertTrue(photo.picPath, server.oss.has(AppRun.app().getModel(I90OssModel.class).getRocordThumbnaiName(), photo.picPath));

        // Cell 0 is now the portrait, so tapping it opens the popup instead of the picker.
        AppRun.tapCell(edit, R.id.gridView, 0);
        AppRun.tap(AppRun.popup(), "查看大图");
        Intent view = AppRun.started(IntroImageActivity.class);

        AppRun.tapCell(edit, R.id.gridView, 0);
        AppRun.tap(AppRun.popup(), "删除图片");
        // Waits for the server-side deletion, then idles so the grid redraws before the count is
        // read.
        AppRun.waitUntil("the photo to go", () -> server.store.profilePhotos.first(p -> p.uid == 2) == null);
        AppRun.idle(200);
        // Only the "+" cell is left.
        assertEquals(1, ((android.widget.GridView) edit.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void aPortraitThatCannotBeUploadedIsReported() throws Exception {
        ResumeEditActivity edit = ResumeRun.open("13800000002");
        // Stopping the server before the pick makes the upload fail with the network-error toast.
        AppRun.stopServer();
        try {
            AppRun.tapCell(edit, R.id.gridView, 0);
            AppRun.pickPhoto(edit);
            AppRun.waitToast("联网出错，请检查网络");
        } finally {
            // Restarts in finally so a failed wait cannot leave the rest of the class without a
            // server.
            server = AppRun.startServer();
        }
        // A failed upload adds no cell.
        assertEquals(1, ((android.widget.GridView) edit.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    @Test
    public void previewNeedsPhotoBaseDataWorkStatusAndEducation() {
        // User 3 lacks everything. Each press of "预览" toasts only the first missing item, in the
        // order photo, base data, work status, education.
        ResumeEditActivity edit = ResumeRun.open("13800000003");
        AppRun.tap(AppRun.root(edit), "预览");
        AppRun.waitToast("请上传真实照片");

        Store.ProfilePhoto photo = new Store.ProfilePhoto();
        photo.uid = 3;
        photo.type = UserPhotoType.PORTRAIT;
        photo.picPath = "seed/user3.png";
        server.store.profilePhotos.add(photo);
        // The editor read the résumé when it opened, so store edits only show after reopening.
        edit = reopen(edit);
        AppRun.waitToast("请完善基本资料");

        Store.Profile profile = server.store.profiles.first(p -> p.uid == 3);
        profile.realname = "Carol Chen";
        profile.gender = Gender.female;
        profile.birthday = new Date(600000000000L);
        profile.nativeCityId = 440300;
        profile.nation = "Han";
        profile.tel = "13800000003";
        profile.descr = "Recruiter";
        edit = reopen(edit);
        AppRun.waitToast("请完善工作状态");

        // Setting the live city and district is what completes the work status for this user.
        profile.liveCityId = 440300;
        profile.districtId = 440305;
        edit = reopen(edit);
        AppRun.waitToast("请完善教育经历");

        Store.School school = new Store.School();
        school.uid = 3;
        school.schoolName = "Shenzhen University";
        school.education = Education.values()[0];
        server.store.schools.add(school);
        edit = reopen(edit);
        // With all four checks passing, the press opens the preview instead of toasting.
        ResumePreviewActivity preview = AppRun.next(ResumePreviewActivity.class);
        AppRun.waitText(AppRun.root(preview), "姓        名:   Carol Chen");
        assertTrue(AppRun.texts(preview).contains("Shenzhen University"));
    }

    /** Opens the editor again from the last one (it loads the résumé anew) and presses "预览". */
    private static ResumeEditActivity reopen(ResumeEditActivity last) {
        // Starts a fresh editor from the last one and waits for the name to load before pressing,
        // so the check sees the new data.
        ResumeEditActivity.startSelf(last);
        ResumeEditActivity edit = ResumeRun.loaded(AppRun.next(ResumeEditActivity.class));
        AppRun.tap(AppRun.root(edit), "预览");
        return edit;
    }
}
