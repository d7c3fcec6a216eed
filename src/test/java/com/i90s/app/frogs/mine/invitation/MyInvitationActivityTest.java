/*
 * Checks the invitations screen opened from Alice's me tab: it lists the users she invited, shows
 * her invite code and the count, copies a share text to the clipboard, and opens an invitee's
 * page.
 */
package com.i90s.app.frogs.mine.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.mine.MeRun;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My invitations, copying my invite code and opening an invitee. */
@RunWith(RobolectricTestRunner.class)
public class MyInvitationActivityTest {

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
    public void listsInviteesAndCopiesTheCode() {
        // Marks user 2, Bob, as invited by user 1, so Alice has exactly one invitee and the count
        // reads 1人.
        server.store.users.get(2).inviteUid = 1;
        View me = MeRun.meTab("13800000001");
        assertEquals(View.VISIBLE, me.findViewById(R.id.invitationLl).getVisibility());
        me.findViewById(R.id.invitationLl).performClick();
        MyInvitationActivity invitations = AppRun.next(MyInvitationActivity.class);
        View root = invitations.findViewById(android.R.id.content);
        AppRun.waitText(root, "Bob");
        AppRun.waitText(root, "ALICE1");
        AppRun.waitText(root, "1人");

        AppRun.tap(root, "复制");
        AppRun.waitToast("已复制到剪切板");
        // The copied text embeds the code ALICE1 shown on screen; afterwards the button reads 已复制
        // and is disabled.
        assertEquals("Join me, my invite code is ALICE1", AppRun.clipboard());
        assertFalse(AppRun.find(root, "已复制").isEnabled());

        AppRun.tap(root, "Bob");
        // Tapping the invitee opens the user page with Bob's id, 2.
        AppRun.started(OtherDataActivity.class, OtherDataActivity.USER_ID, 2);
    }
}
