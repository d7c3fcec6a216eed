/*
 * Tests the followings and fans list screen opened from user 1's me tab, against a StubServer
 * started once per class. open() taps a me-tab entry and returns the list screen's content view.
 * Rows are found by nickname, and their toggle by R.id.attentionTv near that text. Each toggle is
 * checked both by its toast and by the store's follow records. The last test stops the server to
 * make a further page fail, and restarts it in finally so later tests still have one.
 */
package com.i90s.app.frogs.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The users I follow and my fans, with their follow toggles. */
@RunWith(RobolectricTestRunner.class)
public class AttentionAndFunsActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    private static View open(View me, int entry) {
        me.findViewById(entry).performClick();
        AttentionAndFunsActivity list = AppRun.next(AttentionAndFunsActivity.class);
        // The content root lets text searches cover the whole screen, the title included.
        return list.findViewById(android.R.id.content);
    }

    @Test
    public void unfollowingAndFollowingAgainFromMyFollowings() {
        View root = open(MeRun.meTab("13800000001"), R.id.attentionLl);
        AppRun.waitText(root, "我的关注");
        AppRun.waitText(root, "Carol");
        assertEquals("已关注", ((TextView) AppRun.near(root, "Carol", R.id.attentionTv)).getText().toString());
        AppRun.near(root, "Carol", R.id.attentionTv).performClick();
        AppRun.waitToast("取消关注成功");
        AppRun.waitText(root, "+ 关注");
        // Unfollowing deletes the stored follow from user 1 to user 3.
        assertNull(server.store.follows.first(f -> f.uid == 1 && f.targetUid == 3));
        AppRun.near(root, "Carol", R.id.attentionTv).performClick();
        AppRun.waitToast("关注成功");
        AppRun.waitText(root, "已关注");
        assertNotNull(server.store.follows.first(f -> f.uid == 1 && f.targetUid == 3));

        AppRun.tap(root, "Carol");
        // Tapping the row, not its toggle, opens that user's profile with USER_ID 3.
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 3);
    }

    @Test
    public void followingAFanBackButNotMyself() {
        // A self-follow puts user 1 in its own fans list, which makes the screen's guard against
        // following oneself reachable.
        Store.Follow self = new Store.Follow();
        self.uid = 1;
        self.targetUid = 1;
        server.store.follows.add(self);
        View root = open(MeRun.meTab("13800000001"), R.id.funsLl);
        AppRun.waitText(root, "我的粉丝");
        AppRun.waitText(root, "Bob");
        AppRun.near(root, "Alice", R.id.attentionTv).performClick();
        AppRun.waitToast("自己不能关注自己");
        AppRun.near(root, "Bob", R.id.attentionTv).performClick();
        AppRun.waitToast("关注成功");
        assertNotNull(server.store.follows.first(f -> f.uid == 1 && f.targetUid == 2));
        server.store.follows.remove(self.id);
    }

    @Test
    public void aNextPageThatFailsOffersARetry() throws Exception {
        // Twenty extra followings, each to a new user, so that scrolling to the end asks for more.
        for (int i = 1; i <= 20; i++) {
            Store.Follow follow = new Store.Follow();
            follow.uid = 1;
            follow.targetUid = AppRun.user("Welder " + i, false).id;
            server.store.follows.add(follow);
        }
        View root = open(MeRun.meTab("13800000001"), R.id.attentionLl);
        AppRun.waitText(root, "Welder 20");
        RecyclerView list = AppRun.views(root, RecyclerView.class).get(0);
        // With the server down, the request for the next page fails.
        AppRun.stopServer();
        try {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            AppRun.waitText(root, "加载失败，点击重试");
        } finally {
            // The field is reassigned because a restart yields a new StubServer.
            server = AppRun.startServer();
        }
    }
}
