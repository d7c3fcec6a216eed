/*
 * Exercises the reward-activity detail screen against the shared local server. It checks what
 * activity 1 shows signed out and signed in, its all-videos and ranking tabs, and voting from a
 * video. It also covers rules opening as a web page or as text, the record button before the start
 * and after the end, and joining or opening one's own entry. Each screen is built with
 * VideoRun.build from getIntent, then the test waits for its title before checking anything. Extra
 * activities and users are put in the server's store under its lock before the screens ask for
 * them.
 */
package com.i90s.app.frogs.activities;

import static com.i90s.app.frogs.AppRun.row;
import static com.i90s.app.frogs.AppRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.duanqu.qupai.sdk.android.RecorderActivity;
import com.i90.wyh.web.dto.UploadVideoResult;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.I90WebViewActivity;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.information.PerfectInformationActivity;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.i90s.app.frogs.square.VideoPublishActivity;
import com.i90s.app.frogs.square.VideoRun;
import com.i90s.app.frogs.video.VideoPlayView;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** A reward activity, its ranking and all-videos tabs, its rules and prize, and joining it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HaoWaActivityiesDetailActivityTest {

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
     * Builds the screen for the given id and waits until its title shows, meaning the detail has
     * loaded. Callers pass the title they expect.
     */
    private static HaoWaActivityiesDetailActivity open(int id, String title) {
        HaoWaActivityiesDetailActivity activity = VideoRun.build(server, HaoWaActivityiesDetailActivity.class,
                HaoWaActivityiesDetailActivity.getIntent(AppRun.app(), id));
        AppRun.waitText(AppRun.root(activity), title);
        return activity;
    }

    /**
     * Adds an activity owned by user 3 that starts at now plus startsInMs (negative means in the
     * past) and lasts the given number of days. Callers open it by the id on the returned stored
     * object.
     */
    private static Store.Activity activity(String title, long startsInMs, int days) {
        Store.Activity a = new Store.Activity();
        a.uid = 3;
        a.title = title;
        a.ctime = new Date(System.currentTimeMillis() + startsInMs);
        a.days = days;
        a.rewardNum = 50;
        synchronized (server.store) {
            // Locked because the server thread reads this list while answering requests.
            return server.store.activities.add(a);
        }
    }

    @Test
    public void activityShowsPrizeIntroVideoTagsVotesAndCountdown() {
        AppRun.start();
        HaoWaActivityiesDetailActivity activity = open(1, "Show your skill");
        View root = AppRun.root(activity);
        assertTrue(AppRun.texts(root).containsAll(Arrays.asList("Alice", "1000.0", "Upload a video of your trade; the three most voted win.",
                "余票数:0", "# welding #", "# woodwork #", "# cooking #", "拍视频赢奖金", "排行", "全部")));
        // The countdown reads 59 days and 23 hours. Minutes and seconds are matched as any digits
        // because they depend on when the test runs.
        AppRun.waitUntil("the countdown to the end", () -> text(activity, R.id.countDownTv).matches("倒计时59天23小时\\d+分\\d+秒"));
        // the intro video: its cover comes encoded, as every video cover does
        VideoPlayView intro = AppRun.views(activity.findViewById(R.id.frameLayout), VideoPlayView.class).get(0);
        // The helper's result must be the intro video's URL on the test server.
        assertEquals(server.httpBase() + "/video/seed/v5.mp4", VideoRun.coverThenPlay(intro));
    }

    @Test
    public void tabsListTheEntriesAndAVoteThereUpdatesTheVotesLeft() {
        AppRun.start();
        AppRun.login("13800000002", "123456");
        HaoWaActivityiesDetailActivity activity = open(1, "Show your skill");
        // Logged in as user 2 the screen shows 5 votes left, while signed out it shows 0, as the
        // first test checks.
        assertEquals("余票数:5", text(activity, R.id.ticketsCountTv));

        View all = AppRun.page(activity, AllVideosFragment.class);
        // Waiting for the older entry means the whole list has loaded before its order is
        // compared.
        AppRun.waitText(all, "Noodles for forty");
        // newest first; covers come encoded and show decoded
        assertEquals(Arrays.asList("Tiling a bathroom floor", "Noodles for forty"), titles(all));
        ImageView cover = (ImageView) row(all, "Noodles for forty").findViewById(R.id.imageView);
        // The cover shows up after the row does, so the test waits for the drawable instead of
        // checking it at once.
        AppRun.waitUntil("the entry's cover", () -> cover.getDrawable() != null);
        row(all, "Tiling a bathroom floor").performClick();
        Intent open = AppRun.started(VideoDetailActivity.class);
        // Video 4 is the bathroom-floor entry, and activity 1's id travels with it.
        assertEquals(4, open.getLongExtra("VIDEO_ID", 0));
        assertEquals(1, open.getIntExtra("ACTIVITY_ID", 0));

        View rank = AppRun.page(activity, RankFragment.class);
        AppRun.waitText(rank, "NO.2");
        assertTrue(AppRun.texts(rank).containsAll(Arrays.asList("NO.1", "￥1000.0")));
        row(rank, "Noodles for forty").performClick();
        // The started video screen is really built so its vote button can be pressed. Its votes
        // left match the activity's 5.
        VideoDetailActivity video = VideoRun.build(server, VideoDetailActivity.class, AppRun.started(VideoDetailActivity.class));
        AppRun.waitText(AppRun.root(video), "剩余5票");
        video.findViewById(R.id.voteRl).performClick();
        AppRun.waitToast("投票成功");
        // The vote made on the video screen updates the activity screen still open behind it, from
        // 5 to 4.
        AppRun.waitUntil("the votes left", () -> "余票数:4".equals(text(activity, R.id.ticketsCountTv)));
    }

    /**
     * Narrows the page's texts to the two entry titles while keeping the page's order, so the
     * order can be compared.
     */
    private static List<String> titles(View page) {
        List<String> titles = AppRun.texts(page);
        titles.retainAll(Arrays.asList("Tiling a bathroom floor", "Noodles for forty"));
        return titles;
    }

    @Test
    public void rulesOpenAsTextOrWebPageAndAGiftShowsTheRules() {
        AppRun.start();
        HaoWaActivityiesDetailActivity web = open(1, "Show your skill");
        web.findViewById(R.id.ruleTv).performClick();
        Intent page = AppRun.started(I90WebViewActivity.class);
        // Activity 1's rules are a web page whose URL is the server base, the rule path and the
        // activity id.
        assertEquals(server.httpBase() + "/web/rule.html?activity=1", page.getStringExtra("URL"));
        assertEquals("活动规则", page.getStringExtra("TITLE"));

        // Activity 2 has a gift prize, so the prize line shows a label and a tap hint where an
        // amount would go.
        HaoWaActivityiesDetailActivity gift = open(2, "Tidy site award");
        assertEquals("活动奖品", text(gift, R.id.moneyTv));
        assertEquals("点击查看", text(gift, R.id.lookTv));
        // no intro video
        assertEquals(View.GONE, gift.findViewById(R.id.frameLayout).getVisibility());
        gift.findViewById(R.id.ruleTv).performClick();
        Intent rule = AppRun.started(RuleDetailActivity.class);
        assertEquals("One video per person; the jury picks the winner.", rule.getStringExtra(RuleDetailActivity.RULE));
        // The rule screen is built from the captured intent to confirm it shows the heading and
        // the rule text.
        View rules = AppRun.root(Robolectric.buildActivity(RuleDetailActivity.class, rule).setup().get());
        assertTrue(AppRun.texts(rules).containsAll(Arrays.asList("活动规则", "One video per person; the jury picks the winner.")));
        gift.findViewById(R.id.moneyTv).performClick();
        // Tapping the prize opens the same rule text as tapping the rules.
        assertEquals(rule.getStringExtra(RuleDetailActivity.RULE), AppRun.started(RuleDetailActivity.class).getStringExtra(RuleDetailActivity.RULE));
    }

    @Test
    public void beforeTheStartTheButtonCountsDownAndAfterTheEndItIsOff() {
        // Starts 2 hours and 30 seconds from now and lasts 10 days, so the countdown to the start
        // begins "0 days 2 hours 0 minutes". startsWith is used because the seconds vary.
        Store.Activity soon = activity("Starts soon", 2 * 3600000L + 30000, 10);
        // Started 3 days ago and lasted 2 days, so it ended a day ago.
        Store.Activity over = activity("Over", -3 * 86400000L, 2);
        AppRun.start();
        HaoWaActivityiesDetailActivity early = open((int) soon.id, "Starts soon");
        AppRun.waitUntil("the countdown to the start", () -> text(early, R.id.textView).startsWith("倒计时0天2小时0分"));
        assertFalse(early.findViewById(R.id.textView).isEnabled());
        // Before the start, the tabs pager is hidden as well as the button being off.
        assertEquals(View.GONE, early.findViewById(R.id.viewPager).getVisibility());

        HaoWaActivityiesDetailActivity late = open((int) over.id, "Over");
        AppRun.waitText(AppRun.root(late), "活动已结束");
        assertFalse(late.findViewById(R.id.textView).isEnabled());
    }

    @Test
    public void joinRecordsAnEntryOrAsksForTheIndustryFirst() {
        // Dave is created for this test, and once logged in he gets the industry prompt.
        Store.User dave = AppRun.user("Dave", false);
        AppRun.start();
        HaoWaActivityiesDetailActivity activity = open(1, "Show your skill");
        activity.findViewById(R.id.textView).performClick();
        AppRun.started(LoginActivity.class);

        AppRun.login(dave.tel, "123456");
        activity.findViewById(R.id.textView).performClick();
        // Runs the looper so the prompt dialog exists before it is answered.
        AppRun.idle(100);
        AppRun.answer("您尚未选择行业，请先选择", "立即完善");
        AppRun.started(PerfectInformationActivity.class);

        // User 1 can join, so the tap opens the recorder.
        AppRun.login("13800000001", "123456");
        activity.findViewById(R.id.textView).performClick();
        // the recorder (a stand-in: no camera) hands back its draft
        AppRun.returnResult(AppRun.next(RecorderActivity.class), activity);
        // The returned draft goes to the publish screen with the activity id, a path ending in
        // video.mp4 and one thumbnail.
        Intent publish = AppRun.started(VideoPublishActivity.class);
        assertEquals(1, publish.getIntExtra(VideoPublishActivity.ACTIVITY_ID, 0));
        assertTrue(publish.getStringExtra(VideoPublishActivity.PATH).endsWith("video.mp4"));
        assertEquals(1, publish.getStringArrayExtra(VideoPublishActivity.THYMBANAIL).length);
    }

    @Test
    public void myEntryReplacesTheRecordButton() {
        AppRun.start();
        AppRun.login("13800000003", "123456");
        HaoWaActivityiesDetailActivity carols = open(1, "Show your skill");
        // User 3 already has entry video 3 in activity 1, so the button opens it instead of
        // recording.
        assertEquals("查看我的视频", text(carols, R.id.textView));
        carols.findViewById(R.id.textView).performClick();
        AppRun.started(VideoDetailActivity.class, "VIDEO_ID", 3);

        // after a publish (message 1004) the button opens the new video and the entries reload
        Store.User erin = AppRun.user("Erin", false);
        AppRun.login(erin.tel, "123456");
        HaoWaActivityiesDetailActivity erins = open(1, "Show your skill");
        assertEquals("拍视频赢奖金", text(erins, R.id.textView));
        // The entry goes into the store before the message is sent, so the reload finds it. The
        // upload result carries the entry's id and activity 1.
        Store.Video entry = new Store.Video();
        entry.uid = erin.id;
        entry.title = "Erin's first entry";
        entry.activityId = 1;
        synchronized (server.store) {
            server.store.videos.add(entry);
        }
        UploadVideoResult uploaded = new UploadVideoResult();
        uploaded.setId(entry.id);
        uploaded.setActivityId(1);
        AppRun.app().broadcastMessage(1004, uploaded, null);
        AppRun.waitText(AppRun.page(erins, AllVideosFragment.class), "Erin's first entry");
        assertEquals("查看我的视频", text(erins, R.id.textView));
        erins.findViewById(R.id.textView).performClick();
        Intent mine = AppRun.started(VideoDetailActivity.class);
        // The button now opens the new entry by the id the store assigned to it.
        assertEquals(entry.id, mine.getLongExtra("VIDEO_ID", 0));
        assertEquals(1, mine.getIntExtra("ACTIVITY_ID", 0));
    }
}
