/*
 * Robolectric tests drive the video detail screen against a stub server that is started once for
 * the class, and check both the views shown and the rows the server's store records. Each test
 * starts the app, may log in one of three seeded accounts, and opens a video through
 * VideoRun.open; an activity id of 1 instead of 0 adds the voting section. Answers arrive
 * asynchronously, so each step waits on a toast, a text or a condition instead of asserting at
 * once. Tests seed rows or read them back through server.store, locking on the store whenever they
 * change it.
 */
package com.i90s.app.frogs.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.activities.VoteListActivity;
import com.i90s.app.frogs.login.LoginActivity;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.video.VideoPlayView;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.i90s.app.frogs.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.Robolectric;
import org.valvodex.common.security.SecurityUtils;

/** A video's details, its comments, likes, favourites, reports, shares and votes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class VideoDetailActivityTest {

    /**
     * One password serves all three accounts; the asserts map them to store uids, ALICE to 1, BOB
     * to 2 and CAROL to 3 (for example, BOB's follow is looked up as uid 2).
     */
    private static final String PWD = "123456";
    private static final String ALICE = "13800000001";
    private static final String BOB = "13800000002";
    private static final String CAROL = "13800000003";

    /**
     * Held statically so that tests can seed rows and check results in the server's store
     * directly.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started before any test runs, and stopped only after the last one.
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @Test
    public void watchShowsDetailsCommentsAndPlaysTheDecodedVideo() {
        AppRun.start();
        // Activity id 0 opens a plain video, which is why the voting section is expected to be
        // gone.
        VideoDetailActivity video = VideoRun.open(server, 1, 0, "Clean TIG weld");
        View root = AppRun.root(video);
        List<String> texts = AppRun.texts(root);
        // The texts come from the header and the comment list, including the comment count "评论2"
        // and a reply rendered with its target's name after "回复@".
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("视频详情", "Alice", "Stainless steel, step by step",
                "# welding #", "评论2", "Great bead!", "回复@Bob Thanks Bob")));
        // the voting section is for activity videos; following is hidden while logged out
        assertEquals(View.GONE, root.findViewById(R.id.voteLL).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.attentionTv).getVisibility());
        // two likers: the count of the likes strip
        assertEquals("2", ((android.widget.TextView) root.findViewById(R.id.likesCount)).getText().toString());

        VideoPlayView player = AppRun.views(root, VideoPlayView.class).get(0);
        // The player's data source must equal the server's HTTP base plus the seeded path, which
        // shows that the address the app decoded points back at the stub server.
        assertEquals(server.httpBase() + "/video/seed/v1.mp4", VideoRun.coverThenPlay(player));
    }

    @Test
    public void moreCommentsLoadAfterTheLastOneShown() {
        // Twelve comments by uid 3 are added before the app starts, so they arrive in its first
        // answer and one page cannot hold them all.
        for (int i = 1; i <= 12; i++) {
            comment(2, 3, "comment " + i);
        }
        AppRun.start();
        VideoDetailActivity video = VideoRun.open(server, 2, 0, "Dovetail joint by hand");
        RecyclerView list = AppRun.views(AppRun.root(video), RecyclerView.class).get(0);
        // the first page holds the newest 10; the next one starts after the last of them
        AppRun.waitUntil("two headers, 12 comments and the footer", () -> list.getAdapter().getItemCount() == 15);
        // Scrolling to the last position, the footer, brings the oldest comment into view.
        list.scrollToPosition(14);
        AppRun.waitText(list, "comment 1");
        // The count is still 15 after reaching the end, so the scroll appended nothing more, such
        // as a duplicate page.
        assertEquals(15, list.getAdapter().getItemCount());
    }
    @Test
    public void followThenUnfollowTheAuthor() {
        AppRun.start();
        AppRun.login(BOB, PWD);
        // Video 3's author is uid 3, the target that the follow rows below are checked against.
        View root = AppRun.root(VideoRun.open(server, 3, 0, "Noodles for forty"));
        TextView follow = root.findViewById(R.id.attentionTv);
        // The same view toggles: the first click adds a follow row for uid 2 → 3 and the second
        // removes it, and the label flips each time.
        follow.performClick();
        AppRun.waitToast("关注成功");
        assertEquals("已关注", follow.getText().toString());
        assertNotNull(server.store.follows.first(f -> f.uid == 2 && f.targetUid == 3));

        follow.performClick();
        AppRun.waitToast("取消关注成功");
        assertEquals("+ 关注", follow.getText().toString());
        assertNull(server.store.follows.first(f -> f.uid == 2 && f.targetUid == 3));
    }

    @Test
    public void likeNeedsLoginThenCountsOnce() {
        AppRun.start();
        VideoDetailActivity video = VideoRun.open(server, 2, 0, "Dovetail joint by hand");
        View root = AppRun.root(video);
        // While logged out, the like button opens the login screen instead of sending a like.
        root.findViewById(R.id.likeRl).performClick();
        AppRun.started(LoginActivity.class);

        AppRun.login(CAROL, PWD);
        root.findViewById(R.id.likeRl).performClick();
        AppRun.waitToast("点赞成功");
        // The idle gives the strip time to refresh its count after the toast.
        AppRun.idle(200);
        assertEquals("1", ((TextView) root.findViewById(R.id.likesCount)).getText().toString());
        assertEquals(1, server.store.replies.count(r -> r.videoId == 2 && r.uid == 3 && "like".equals(r.type)));

        // A second like is refused by the server with its own message, and the like rows stay at
        // one.
        root.findViewById(R.id.likeRl).performClick();
        AppRun.waitToast("您已经点过赞了");
        assertEquals(1, server.store.replies.count(r -> r.videoId == 2 && r.uid == 3 && "like".equals(r.type)));
    }

    @Test
    public void favouriteNeedsLoginThenTogglesTheBookmark() {
        AppRun.start();
        View root = AppRun.root(VideoRun.open(server, 4, 0, "Tiling a bathroom floor"));
        root.findViewById(R.id.collectRl).performClick();
        AppRun.started(LoginActivity.class);

        AppRun.login(ALICE, PWD);
        root.findViewById(R.id.collectRl).performClick();
        AppRun.waitToast("收藏成功");
        assertNotNull(server.store.bookmarks.first(b -> b.uid == 1 && b.videoId == 4));
        root.findViewById(R.id.collectRl).performClick();
        AppRun.waitToast("取消收藏成功");
        assertNull(server.store.bookmarks.first(b -> b.uid == 1 && b.videoId == 4));
    }

    @Test
    public void commentNeedsTextThenShowsOnTopOrFails() {
        // A new video with no comments; store.videos.add assigns it the id that fresh.id is read
        // from below.
        Store.Video fresh = new Store.Video();
        fresh.uid = 1;
        fresh.title = "Fresh video";
        fresh.videoPath = "seed/v9.mp4";
        // The lock keeps the server from reading the store while the video is being added.
        synchronized (server.store) {
            server.store.videos.add(fresh);
        }
        AppRun.start();
        AppRun.login(CAROL, PWD);
        View root = AppRun.root(VideoRun.open(server, fresh.id, 0, "Fresh video"));
        // With zero comments, the comment count is hidden instead of showing 0.
        assertEquals(View.GONE, root.findViewById(R.id.repliesCount).getVisibility());
        // Opening the reply bar hides the bottom bar until the comment has been sent.
        root.findViewById(R.id.commentRl).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.replyBar).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.bottomBar).getVisibility());
        EditText input = root.findViewById(R.id.editText);
        // Text of spaces only counts as empty.
        input.setText("   ");
        root.findViewById(R.id.sendTv).performClick();
        AppRun.waitToast("请输入内容");

        input.setText("Looks tasty");
        root.findViewById(R.id.sendTv).performClick();
        AppRun.waitToast("评论成功");
        AppRun.idle(200);
        assertEquals(View.VISIBLE, root.findViewById(R.id.bottomBar).getVisibility());
        assertTrue(AppRun.texts(root).containsAll(Arrays.asList("评论1", "Looks tasty")));
        assertNotNull(server.store.replies.first(r -> r.videoId == fresh.id && r.uid == 3 && "Looks tasty".equals(r.msg)));

        // Removing the video makes the server reject the next comment, so "评论失败" shows and the
        // count stays at one.
        synchronized (server.store) {
            server.store.videos.remove(fresh.id);
        }
        root.findViewById(R.id.commentRl).performClick();
        input.setText("Still there?");
        root.findViewById(R.id.sendTv).performClick();
        AppRun.waitToast("评论失败");
        assertTrue(AppRun.texts(root).contains("评论1"));
    }

    @Test
    public void replyToSomeoneElsesCommentUpTo500Characters() {
        // Carol's question on video 3, Bob's own comment, and Alice's answer, which becomes a
        // reply once rid and ruid are set.
        Store.Reply carols = comment(3, 3, "Who cooked?");
        comment(3, 2, "I did");
        Store.Reply alices = comment(3, 1, "Thanks");
        // rid and ruid point Alice's comment at Carol's comment and at Carol, so it renders as
        // "回复@Carol Thanks".
        alices.rid = carols.id;
        alices.ruid = 3;
        AppRun.start();
        AppRun.login(BOB, PWD);
        View root = AppRun.root(VideoRun.open(server, 3, 0, "Noodles for forty"));
        EditText input = root.findViewById(R.id.editText);
        // one's own comment offers no reply
        ((View) AppRun.find(root, "I did").getParent()).performClick();
        AppRun.idle(100);
        assertEquals(View.GONE, root.findViewById(R.id.replyBar).getVisibility());

        View carolsComment = (View) AppRun.find(root, "Who cooked?").getParent();
        carolsComment.performClick();
        AppRun.idle(100);
        assertEquals("回复Carol：", input.getHint().toString());
        // 501 characters, one more than the 500 allowed, so sending is refused.
        input.setText(new String(new char[501]).replace('\0', 'a'));
        root.findViewById(R.id.sendTv).performClick();
        AppRun.waitToast("字数不能超过500字哦！");
        // a tap on a reply's text, off the @name, replies to it too
        AppRun.find(root, "回复@Carol Thanks").performClick();
        AppRun.idle(100);
        assertEquals("回复Alice：", input.getHint().toString());

        // The hint now points at Alice, so Carol's comment is tapped again to retarget the reply
        // before sending.
        carolsComment.performClick();
        AppRun.idle(100);
        input.setText("The site canteen");
        root.findViewById(R.id.sendTv).performClick();
        AppRun.waitToast("评论成功");
        Store.Reply reply = server.store.replies.first(r -> "The site canteen".equals(r.msg));
        // The stored reply carries Carol's comment id, her uid 3 and the video id.
        assertEquals(carols.id, reply.rid);
        assertEquals(3, reply.ruid);
        assertEquals(3, reply.videoId);
        AppRun.waitText(root, "回复@Carol The site canteen");
    }

    @Test
    public void likersStripOpensTheLikesListAndItsPeople() {
        AppRun.start();
        View root = AppRun.root(VideoRun.open(server, 1, 0, "Clean TIG weld"));
        View count = root.findViewById(R.id.likesCount);
        // The strip is the first child of the row that holds the count.
        ViewGroup strip = (ViewGroup) ((ViewGroup) count.getParent()).getChildAt(0);
        // the like icon, then the likers newest first: Carol (3), Bob (2)
        strip.getChildAt(1).performClick();
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 3);

        ((View) count.getParent().getParent()).performClick();
        Intent likes = AppRun.started(LikesListActivity.class);
        // build keeps the store locked until the list is laid out, so its first answer comes after
        // layout.
        LikesListActivity list = VideoRun.build(server, LikesListActivity.class, likes);
        View listRoot = AppRun.root(list);
        AppRun.waitText(listRoot, "Bob");
        assertTrue(AppRun.texts(listRoot).containsAll(Arrays.asList("点赞列表", "Carol")));
        AppRun.row(listRoot, "Bob").performClick();
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 2);
    }

    @Test
    public void authorCommenterAndRepliedUserOpenTheirPages() {
        AppRun.start();
        View root = AppRun.root(VideoRun.open(server, 1, 0, "Clean TIG weld"));
        // The author's portrait opens the page of video 1's author, uid 1.
        root.findViewById(R.id.portRaitIv).performClick();
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 1);
        AppRun.tap(root, "Bob");
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 2);

        // the replied user of a reply, for its own author too
        AppRun.login(ALICE, PWD);

        // Alice is logged in here, so the reply row is her own.
        TextView reply = AppRun.find(root, "回复@Bob Thanks Bob");
        Spanned text = (Spanned) reply.getText();
        // The first clickable span is the @Bob part. Its onClick is called directly because a
        // click on the TextView does not pick out a span.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(reply);
        AppRun.idle(100);
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 2);
    }

    @Test
    public void reportFromTheMoreMenu() {
        AppRun.start();
        AppRun.login(BOB, PWD);
        VideoDetailActivity video = VideoRun.open(server, 4, 0, "Tiling a bathroom floor");
        // The title icon opens the more menu as a popup, which Robolectric's shadow reports as the
        // latest one.
        AppRun.titleIcon(video);
        PopupWindow popup = shadowOf(AppRun.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Cancel closes the popup, and after the idle the store still holds no complaint for video
        // 4.
        popup.getContentView().findViewById(R.id.cancelTv).performClick();
        assertFalse(popup.isShowing());
        AppRun.idle(300);
        assertEquals(0, server.store.complaints.count(c -> c.videoId == 4));

        AppRun.titleIcon(video);
        // AppRun.popup() reaches the reopened menu, and its report item stores a complaint by uid
        // 2 for video 4.
        AppRun.popup().findViewById(R.id.reportTv).performClick();
        AppRun.waitToast("举报成功，我们会尽快处理，谢谢");
        assertNotNull(server.store.complaints.first(c -> c.videoId == 4 && c.uid == 2));
    }

    @Test
    public void shareOffersSixTargetsUpToTheirBoundaries() {
        AppRun.start();
        View root = AppRun.root(VideoRun.open(server, 1, 0, "Clean TIG weld"));
        View share = root.findViewById(R.id.shareRl);
        // The share panel is reopened before each target. Both targets of each client end in the
        // not-installed toast, the sixth shows "暂未开放", and only copying the link reaches the
        // clipboard.
        share.performClick();
        AppRun.shareTo("微信好友", "您还未安装微信客户端");
        share.performClick();
        AppRun.shareTo("朋友圈", "您还未安装微信客户端");
        share.performClick();
        AppRun.shareTo("QQ", "未安装QQ");
        share.performClick();
        AppRun.shareTo("QQ空间", "未安装QQ");
        share.performClick();
        AppRun.shareTo("微博", "暂未开放");
        share.performClick();
        AppRun.shareTo("复制链接", "已复制");

        String link = AppRun.clipboard();
        // Logged out, the link carries uid=0; dataid=1 is the video's id, and a tm value follows
        // before scene and sig.
        assertTrue(link, link.startsWith(AppRun.app().getAppConfig().getAppWebUrl() + "/video?appid=3&uid=0&channel=LINK&dataid=1&contenttype=VIDEO&tm="));
        assertTrue(link, link.contains("&scene=video&sig="));
        assertSigned(link);
    }

    @Test
    public void voteNeedsLoginThenSpendsTheDaysVotes() {
        AppRun.start();
        // Activity id 1 shows the voting section for video 4.
        View root = AppRun.root(VideoRun.open(server, 4, 1, "Tiling a bathroom floor"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.voteLL).getVisibility());
        root.findViewById(R.id.voteRl).performClick();
        AppRun.started(LoginActivity.class);

        AppRun.login(BOB, PWD);
        // Bob has five votes for the day; after each vote the label counts down from 4 to 0.
        for (int left = 4; left >= 0; left--) {
            root.findViewById(R.id.voteRl).performClick();
            AppRun.waitToast("投票成功");
            AppRun.idle(100);
            assertEquals("剩余" + left + "票", ((TextView) root.findViewById(R.id.leftTicketsCountTv)).getText().toString());
        }
        // The total is one more than Bob's five stored votes, so one vote was already on video 4.
        assertEquals("6", ((TextView) root.findViewById(R.id.totalVoteCountTv)).getText().toString());
        assertEquals(5, server.store.votes.count(v -> v.uid == 2 && v.videoId == 4));

        // The sixth vote is refused by the server, and the stored votes stay at five.
        root.findViewById(R.id.voteRl).performClick();
        AppRun.waitToast("No votes left today");
        assertEquals(5, server.store.votes.count(v -> v.uid == 2 && v.videoId == 4));
    }

    @Test
    public void voteCountOpensTheVotersAndTheirPages() {
        AppRun.start();
        // Video 3 in activity 1 holds one vote, which the list below shows to be Alice's.
        View root = AppRun.root(VideoRun.open(server, 3, 1, "Noodles for forty"));
        assertEquals("1", ((TextView) root.findViewById(R.id.totalVoteCountTv)).getText().toString());
        root.findViewById(R.id.totalVoteCountRl).performClick();
        Intent intent = AppRun.started(VoteListActivity.class);
        View voters = AppRun.root(VideoRun.build(server, VoteListActivity.class, intent));
        AppRun.waitText(voters, "Alice");
        assertTrue(AppRun.texts(voters).containsAll(Arrays.asList("投票排行", "+ 1票")));
        AppRun.tap(voters, "Alice");
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 1);
    }

    @Test
    public void canvassByShareEarnsTwoVotesOnceWeChatReportsTheShare() {
        AppRun.start();
        AppRun.login(ALICE, PWD);
        View root = AppRun.root(VideoRun.open(server, 4, 1, "Tiling a bathroom floor"));
        TextView left = root.findViewById(R.id.leftTicketsCountTv);
        // Alice starts with four votes left.
        assertEquals("剩余4票", left.getText().toString());
        View canvass = root.findViewById(R.id.canvassingRl);
        canvass.performClick();
        // QQ and copy link give no reward, and sending to WeChat gives none either until WeChat
        // answers.
        AppRun.shareTo("QQ", "未安装QQ");
        canvass.performClick();
        AppRun.shareTo("复制链接", "已复制");
        String link = AppRun.clipboard();
        // Logged in, the link carries uid=1, names the activity content type, and uses dataid 4.
        assertTrue(link, link.contains("/activity?appid=3&uid=1&channel=LINK&dataid=4&contenttype=RWD_ACTIVITY&tm="));
        assertTrue(link, link.contains("&scene=activity&sig="));
        canvass.performClick();
        AppRun.shareTo("微信好友", "您还未安装微信客户端");
        assertEquals("剩余4票", left.getText().toString());

        // WeChat reports a sent share to its callback screen
        SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
        // An errCode of 0 is the WeChat SDK's success code, which is what grants the reward.
        sent.errCode = 0;
        // The app's WeChat callback screen receives the answer, as it would after a real share.
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(sent);
        // The reward raises the votes left from 4 to 6.
        AppRun.waitUntil("the share reward", () -> "剩余6票".equals(left.getText().toString()));
        assertEquals("投票次数", ((TextView) root.findViewById(R.id.ticketsCountText)).getText().toString());
        assertEquals("+2", ((TextView) root.findViewById(R.id.ticketsCountTv)).getText().toString());
        assertEquals(501, server.store.users.get(1).gold);
    }

    /**
     * Adds a plain comment to the store and returns the row that add gives back, whose id callers
     * use for replies.
     */
    private static Store.Reply comment(long videoId, long uid, String msg) {
        Store.Reply reply = new Store.Reply();
        reply.videoId = videoId;
        reply.uid = uid;
        reply.type = "common";
        reply.msg = msg;
        // The lock keeps the server from reading replies while the row is added.
        synchronized (server.store) {
            return server.store.replies.add(reply);
        }
    }

    /** The link's sig is the config's sk signature of the parameters before it. */
    private static void assertSigned(String link) {
        // A LinkedHashMap keeps the parameters in link order for the signing call.
        Map<String, String> params = new LinkedHashMap<>();
        // Splitting on the first '=' only keeps any '=' that a value contains.
        for (String pair : link.substring(link.indexOf('?') + 1).split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv[1]);
        }
        // sig is taken out first so that the signature is computed over only the parameters before
        // it.
        String sig = params.remove("sig");
        assertEquals(SecurityUtils.sig(params, AppRun.app().getAppConfig().getSk()).getSig(), sig);
    }
}
