package com.i90s.app.frogs;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.brarario.android.vl.VLModel;

/**
 * The app's LocationService over the Baidu location client: it keeps the latest fix the client
 * reports, and has none (null) until the first fix arrives.
 */
public class I90BaiduMapModel extends VLModel implements LocationService {

    private LocationClient mLocationClient;
    private volatile BDLocation mLocation;

    @Override
    protected void onCreate() {
        super.onCreate();
        mLocationClient = new LocationClient(getApplication());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                        || location.getLocType() == BDLocation.TypeNetWorkLocation)) {
                    mLocation = location;
                }
            }
        });
        mLocationClient.start();
    }

    @Override
    public BDLocation getBDLocation() {
        return mLocation;
    }
}
