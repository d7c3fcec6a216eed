/*
 * Checks that bringing the app back to the front refreshes the logged-in user from the server. A
 * changed nickname reaches both the in-memory user and the saved loginUser JSON, and a forbidden
 * flag marks UserModel as forbidden, with a toast. The store is changed under its lock before each
 * trip to the background.
 */
package com.i90s.app.frogs.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.MainActivity;
import com.i90s.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The session refresh each time the app comes back to the front. */
@RunWith(RobolectricTestRunner.class)
public class UserModelTest {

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
    public void backInFrontTheUserIsReloadedOrMarkedForbidden() {
        ActivityController<MainActivity> main = AppRun.startMain();
        AppRun.login("13800000003", "123456");
        synchronized (server.store) {
            server.store.users.get(3).nickname = "Caroline";
        }
        AppRun.backgroundAndBack(main);
        AppRun.waitUntil("the user reloaded", () -> "Caroline".equals(AppRun.app().getLoginUser().getNickname()));
        // A regex pulls the nickname out of the saved JSON, so the persisted copy is checked as
        // well as the in-memory one.
        assertEquals("Caroline", AppRun.app().getSharedPreferences().getString("loginUser", "").replaceAll(".*\"nickname\":\"([^\"]*)\".*", "$1"));
        UserModel users = AppRun.app().getModel(UserModel.class);
        assertFalse(users.isUserIsForbidden());

        synchronized (server.store) {
            // The same controller and login are reused, so the second trip runs the same refresh.
            server.store.users.get(3).forbidden = true;
        }
        AppRun.backgroundAndBack(main);
        AppRun.waitUntil("the user marked forbidden", users::isUserIsForbidden);
        AppRun.waitToast("This account is forbidden");
    }
}
