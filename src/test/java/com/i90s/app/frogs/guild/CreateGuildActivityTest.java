/*
 * Exercises the guild edit screen, CreateGuildActivity, which the chairman opens from the home
 * page's title popup, against a stub server started once for the class. One test renames the seed
 * guild. The other builds a new guild for a fresh user and taps 完成 again and again, filling in one
 * missing requirement at a time until the save succeeds. Results come back through Robolectric,
 * either by handing a child activity's result to its opener or by injecting RESULT_OK. Each test
 * then checks the fields on screen and the guild saved in the server's store.
 */
package com.i90s.app.frogs.guild;

import static com.i90s.app.frogs.AppRun.root;
import static com.i90s.app.frogs.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.resume.ChooseIndustyActivity1;
import com.i90s.app.frogs.resume.ChooseProfessionActivity1;
import com.i90s.app.frogs.resume.ResumeEditActivity;
import com.i90s.app.frogs.resume.ResumePreviewActivity;
import com.i90s.app.frogs.square.tags.SearchTagsActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Editing my guild: the chairman's "编辑公会" in the home page's popup, its checks and the save. */
@RunWith(RobolectricTestRunner.class)
public class CreateGuildActivityTest {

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
     * Taps the title icon and picks 编辑公会 from the popup that appears.
     */
    private static CreateGuildActivity edit(GuildDetailActivity home) {
        AppRun.titleIcon(home);
        tap(AppRun.popup(), "编辑公会");
        return AppRun.next(CreateGuildActivity.class);
    }

    @Test
    public void chairmanRenamesTheGuild() {
        GuildDetailActivity home = GuildRun.openMyGuild(GuildRun.ALICE);
        CreateGuildActivity edit = edit(home);
        EditText name = edit.findViewById(R.id.guildNameEt);
        // The form is prefilled from the saved guild: name, industry, résumé status and tags.
        assertEquals("Shenzhen Welders", name.getText().toString());
        assertTrue(AppRun.texts(edit).containsAll(Arrays.asList("Building", "已完成", "# welding #", "# wiring #")));
        // Alice's résumé status reads 已完成, and tapping 简历要求 here opens the preview. In the test
        // below, where the status reads 未完成, the same tap opens the editor.
        tap(root(edit), "简历要求");
        AppRun.started(ResumePreviewActivity.class);

        name.setText("Shenzhen Welders Union");
        tap(root(edit), "完成");
        AppRun.waitToast("修改成功");
        AppRun.returnResult(edit, home);

        assertEquals("Shenzhen Welders Union", ((TextView) home.findViewById(R.id.nameTv)).getText().toString());
        synchronized (server.store) {
            // The seed guild has id 1, the same id the other tests open.
            assertEquals("Shenzhen Welders Union", server.store.guilds.get(1).name);
        }
    }

    @Test
    public void editChecksEachFieldInTurnThenSaves() {
        // Dan is created with the flag false, and the edit screen below then shows his résumé as
        // 未完成.
        String dan = AppRun.user("Dan", false).tel;
        // Creates a guild with Dan as chairman and keeps its id to read the saved guild back at
        // the end.
        int id = GuildRun.guild("Dan's Crew", dan);
        GuildDetailActivity home = GuildRun.openMyGuild(dan);
        CreateGuildActivity edit = edit(home);
        assertEquals("未完成", ((TextView) edit.findViewById(R.id.resumeStatusTv)).getText().toString());

        // Each 完成 tap reports only the first unmet requirement, in this order: résumé, name,
        // industry, logo, then service tags.
        tap(root(edit), "完成");
        AppRun.waitToast("请先完善简历");
        tap(root(edit), "简历要求");
        Intent resume = AppRun.started(ResumeEditActivity.class);
        // Injects RESULT_OK as if the résumé editor had saved, which turns the status to 已完成
        // without any data.
        shadowOf(edit).receiveResult(resume, Activity.RESULT_OK, null);
        assertEquals("已完成", ((TextView) edit.findViewById(R.id.resumeStatusTv)).getText().toString());

        EditText name = edit.findViewById(R.id.guildNameEt);
        // A single space is rejected as a missing name.
        name.setText(" ");
        tap(root(edit), "完成");
        AppRun.waitToast("请填写公会名称");
        name.setText("Dan's Tilers");

        tap(root(edit), "完成");
        AppRun.waitToast("请选择公会所属行业");
        tap(root(edit), "行业");
        // The industry is chosen in two screens. The results are handed back innermost first,
        // profession to industry and then industry to the edit screen.
        ChooseIndustyActivity1 industries = AppRun.next(ChooseIndustyActivity1.class);
        tap(root(industries), "Construction");
        ChooseProfessionActivity1 professions = AppRun.next(ChooseProfessionActivity1.class);
        tap(root(professions), "Decoration");
        tap(root(professions), "完成");
        AppRun.returnResult(professions, industries);
        AppRun.returnResult(industries, edit);
        assertEquals("Decoration", ((TextView) edit.findViewById(R.id.industyTv)).getText().toString());

        tap(root(edit), "完成");
        AppRun.waitToast("请设置公会logo");
        edit.findViewById(R.id.imageView).performClick();
        AppRun.pickPhoto(edit);
        // The logo uploads in the background, so the test taps 完成 repeatedly until the toast names
        // the next missing field, 请选择公会服务.
        AppRun.waitUntil("the logo upload", () -> {
            tap(root(edit), "完成");
            return "请选择公会服务".equals(AppRun.toast());
        });

        // The service is chosen as a tag: typing "moving" into the search lets the test tap "#
        // moving #".
        tap(root(edit), "标签");
        SearchTagsActivity tags = AppRun.next(SearchTagsActivity.class);
        ((EditText) tags.findViewById(R.id.tagsSearchEt)).setText("moving");
        tap(root(tags), "# moving #");
        AppRun.returnResult(tags, edit);
        assertTrue(AppRun.texts(edit).contains("# moving #"));

        tap(root(edit), "完成");
        AppRun.waitToast("修改成功");
        // Choices are saved as ids and the picked photo as a path under debug_guild/. The single
        // tag replaces nothing, since the guild started with none.
        synchronized (server.store) {
            Store.Guild guild = server.store.guilds.get(id);
            assertEquals("Dan's Tilers", guild.name);
            assertEquals(5, guild.industryId);
            assertTrue(guild.logoPath, guild.logoPath.startsWith("debug_guild/"));
            assertEquals(Arrays.asList(9), guild.tagIds);
        }
    }
}
