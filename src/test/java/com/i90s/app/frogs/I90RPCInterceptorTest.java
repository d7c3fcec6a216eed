/*
 * Checks end to end that the app's requests reach the in-process server with the device location
 * once there is a fix. A login first leaves user 2 with no stored location. The test then injects
 * a GPS fix, sends the app to the background and back, and polls the server's store until the
 * location arrives. The store is read under its own lock because the server writes to it from its
 * own thread.
 */
package com.i90s.app.frogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.i90s.stub.server.Store;
import com.i90s.stub.server.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Every call carries the user's token and, once the device has a fix, its location. */
@RunWith(RobolectricTestRunner.class)
public class I90RPCInterceptorTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRun.stopServer();
    }

    @After
    public void noFix() {
        // Clears the injected fix after each test so the next one starts with no fix.
        LocationClient.setDeviceLocation(null);
    }

    @Test
    public void callsCarryTheLocationOnceThereIsAFix() {
        ActivityController<MainActivity> main = AppRun.startMain();
        AppRun.login("13800000002", "123456");
        // Kept as a reference so the later checks see the fields the server writes into this same
        // object.
        Store.User bob = server.store.users.get(2);
        synchronized (server.store) {
            assertNull("no fix, no location", bob.location);
        }

        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setLatitude(22.54);
        fix.setLongitude(113.93);
        fix.setCity("Shenzhen");
        LocationClient.setDeviceLocation(fix);
        // The round trip prompts fresh calls after the fix is set. The test then polls rather than
        // asserting at once, because the server handles those calls on its own thread.
        AppRun.backgroundAndBack(main);
        AppRun.waitUntil("the location at the stand-in", () -> {
            synchronized (server.store) {
                return bob.location != null;
            }
        });
        synchronized (server.store) {
            // The stored location is latitude then longitude joined by a comma: the fix's 22.54
            // and 113.93 give "22.54,113.93".
            assertEquals("22.54,113.93", bob.location);
            assertEquals("Shenzhen", bob.city);
        }
    }
}
