// Stand-in for the Baidu location SDK (com.baidu.location), which no registry serves: only the members the app calls.
// The device here has no positioning: a started client reports "no fix yet" (TypeCriteriaException) until
// setDeviceLocation gives the device a position, which every started client then receives.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers location results to its listeners on the main thread while started.
 */
public class LocationClient {

    private static final List<LocationClient> STARTED = new CopyOnWriteArrayList<>();
    private static BDLocation sDeviceLocation;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new CopyOnWriteArrayList<>();

    public LocationClient(Context context) {
    }

    /**
     * Stands in for the device's positioning: null means no fix.
     */
    public static void setDeviceLocation(BDLocation location) {
        synchronized (STARTED) {
            sDeviceLocation = location;
        }
        for (LocationClient client : STARTED) {
            client.deliver();
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        if (!STARTED.contains(this)) {
            STARTED.add(this);
            deliver();
        }
    }

    private void deliver() {
        final BDLocation location;
        synchronized (STARTED) {
            location = sDeviceLocation != null ? sDeviceLocation : new BDLocation();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (STARTED.contains(LocationClient.this)) {
                    for (BDLocationListener listener : mListeners) {
                        listener.onReceiveLocation(location);
                    }
                }
            }
        });
    }
}
