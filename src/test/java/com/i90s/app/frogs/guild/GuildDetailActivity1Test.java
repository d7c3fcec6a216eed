/*
 * Exercises the public guild page, GuildDetailActivity1, as a logged-out visitor, an outsider, a
 * member, and new users with and without a résumé. A stub server started once for the class has an
 * extra members-only album added to guild 1. Each test starts the main activity, optionally logs
 * in, and opens guild 1 through startSelf. It then checks what the page shows and which activity
 * each tap starts, using Robolectric's record of started intents or building the next activity.
 * Applying goes through the résumé preview, and the resulting application is checked in the store.
 */
package com.i90s.app.frogs.guild;

import static com.i90s.app.frogs.AppRun.root;
import static com.i90s.app.frogs.AppRun.row;
import static com.i90s.app.frogs.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.wyh.union.WorkUnionVisibility;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.IntroImageActivity;
import com.i90s.app.frogs.MainActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.guild.album.GuildAlbumDetailActivity;
import com.i90s.app.frogs.guild.album.GuildAlbumListActivity;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.resume.ResumeEditActivity;
import com.i90s.app.frogs.resume.ResumePreviewActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Any guild: its page, members, chairman and albums, and applying to join it. */
@RunWith(RobolectricTestRunner.class)
public class GuildDetailActivity1Test {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
        // Adds an album to guild 1 that only members may see, so the outsider test can check that
        // it is hidden.
        synchronized (server.store) {
            Store.Album album = new Store.Album();
            album.guildId = 1;
            album.title = "Members only";
            album.visibility = WorkUnionVisibility.MEMBER;
            server.store.albums.add(album);
        }
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    /** Opens the seed guild's page as the home list does, logged in as tel (or logged out). */
    private static GuildDetailActivity1 view(String tel) {
        MainActivity main = AppRun.start();
        if (tel != null) {
            AppRun.login(tel, "123456");
        }
        GuildDetailActivity1.startSelf(main, 1, null);
        GuildDetailActivity1 guild = AppRun.next(GuildDetailActivity1.class);
        // The ID text shows that the guild has loaded. The short idle lets the rest of the page
        // finish before the asserts.
        AppRun.waitText(root(guild), "公会ID: 1");
        AppRun.idle(300);
        return guild;
    }

    @Test
    public void visitorSeesTheGuildAndLogsInForItsMembers() {
        GuildDetailActivity1 guild = view(null);
        // A logged-out visitor still sees the guild's name, tags, chairman, member count, intro
        // and the 申请 button.
        assertTrue(AppRun.texts(guild).containsAll(Arrays.asList("Shenzhen Welders", "# welding #", "# wiring #", "Alice",
                "2人", "Welders helping welders.", "申请")));
        assertEquals(2, ((ViewGroup) guild.findViewById(R.id.container)).getChildCount());
        assertEquals(View.VISIBLE, guild.findViewById(R.id.bannerView).getVisibility());

        // Tapping the second photo cell opens the image viewer with the full list of names, in the
        // order shown, and position 1.
        AppRun.tapCell(guild, R.id.gridView, 1);
        Intent viewer = AppRun.started(IntroImageActivity.class);
        assertEquals(Arrays.asList("seed/photo2.png", "seed/photo1.png"), viewer.getSerializableExtra("KEY_NAMES"));
        assertEquals(1, viewer.getIntExtra("KEY_POSITION", -1));

        tap(root(guild), "公会成员");
        // The member list needs an account, so a logged-out tap goes to the login screen.
        AppRun.started(LoginActivity.class);
    }

    @Test
    public void outsiderSeesMembersChairmanAndOpenAlbums() {
        GuildDetailActivity1 guild = view(GuildRun.CAROL);
        // Carol's seed application is pending, so her apply button reads 已申请 and is disabled.
        assertEquals("已申请", ((TextView) guild.findViewById(R.id.applyTv)).getText().toString());
        assertFalse(guild.findViewById(R.id.applyTv).isEnabled());

        tap(root(guild), "会长");
        Intent chairman = AppRun.started(OtherDataActivity.class);
        assertEquals(1, chairman.getLongExtra(OtherDataActivity.USER_ID, 0));

        tap(root(guild), "公会成员");
        GuildMembersListActivity members = AppRun.next(GuildMembersListActivity.class);
        AppRun.waitText(root(members), "Bob");
        // An outsider sees no Tel: lines. A long press opens no popup, and a plain tap opens the
        // member's profile.
        assertFalse(AppRun.texts(members).stream().anyMatch(t -> t.startsWith("Tel:")));
        row(root(members), "Bob").performLongClick();
        assertFalse(AppRun.popupShown());
        tap(root(members), "Bob");
        AppRun.started(OtherDataActivity.class);

        tap(root(guild), "公会相册");
        GuildAlbumListActivity albums = AppRun.next(GuildAlbumListActivity.class);
        AppRun.waitText(root(albums), "Workshop");
        // The members-only album added in setup is hidden, and there is no 创建相册 entry for an
        // outsider.
        assertFalse(AppRun.texts(albums).contains("Members only"));
        assertFalse(AppRun.texts(albums).contains("创建相册"));
        tap(root(albums), "Workshop");
        GuildAlbumDetailActivity album = AppRun.next(GuildAlbumDetailActivity.class);
        AppRun.waitText(root(album), "发布者: Alice");
        assertTrue(AppRun.texts(album).contains("发布者: Bob"));
        // The album detail's title bar holds a single ImageView for an outsider.
        assertEquals(1, AppRun.views(album.findViewById(R.id.titleBar), ImageView.class).size());
    }

    @Test
    public void memberGetsNoApplyButton() {
        GuildDetailActivity1 guild = view(GuildRun.BOB);
        assertEquals(View.GONE, guild.findViewById(R.id.applyTv).getVisibility());
    }

    @Test
    public void userWithResumeAppliesThroughIt() {
        // Kate is created with the flag true. Her 申请 tap goes through the résumé preview, which is
        // tagged TAG_APPLY, and applying is confirmed there.
        String kate = AppRun.user("Kate", true).tel;
        GuildDetailActivity1 guild = view(kate);
        tap(root(guild), "申请");
        ResumePreviewActivity resume = AppRun.next(ResumePreviewActivity.class);
        assertEquals(ResumePreviewActivity.TAG_APPLY, resume.getIntent().getStringExtra(ResumePreviewActivity.TAG));

        tap(root(resume), "申请");
        AppRun.waitToast("申请成功");
        AppRun.returnResult(resume, guild);
        // Once the result is handed back, the guild page shows the application as sent and
        // disables the button. The store holds Kate's application for guild 1.
        assertEquals("已申请", ((TextView) guild.findViewById(R.id.applyTv)).getText().toString());
        assertFalse(guild.findViewById(R.id.applyTv).isEnabled());
        synchronized (server.store) {
            assertNotNull(server.store.guildApplies.first(a -> a.guildId == 1 && a.uid == GuildRun.account(kate).id));
        }
    }

    @Test
    public void userWithoutResumeIsAskedToWriteOne() {
        // Liam is created with the flag false. His 申请 tap brings a dialog whose 去完善 opens the
        // résumé editor.
        GuildDetailActivity1 guild = view(AppRun.user("Liam", false).tel);
        tap(root(guild), "申请");
        tap(AppRun.dialog(), "去完善");
        Intent edit = AppRun.started(ResumeEditActivity.class);
        // Injecting RESULT_OK from the editor is enough for the next 申请 tap to go straight to the
        // preview.
        shadowOf(guild).receiveResult(edit, Activity.RESULT_OK, null);

        tap(root(guild), "申请");
        AppRun.started(ResumePreviewActivity.class);
    }
}
