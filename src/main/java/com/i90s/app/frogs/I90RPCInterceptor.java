/*
 * Prepares the shared JSONRPClient before each call: when a location fix exists it adds ULOC and
 * CITY headers, and it sets the login token, or clears it when no user is logged in; after does
 * nothing.
 */
package com.i90s.app.frogs;

import com.baidu.location.BDLocation;
import com.i90.app.framework.rpc.client.InvocationParams;
import com.i90.app.framework.rpc.client.JSONRPClient;
import com.i90.app.framework.rpc.client.RPCInterceptor;
import com.i90.app.model.wyh.WyhUser;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLUtils;

public class I90RPCInterceptor implements RPCInterceptor {

    public I90RPCInterceptor(JSONRPClient client) {
        VLDebug.Assert(client != null);
        this.mRpcClient = client;
    }

    @Override
    public void before(InvocationParams params) {
        final JSONRPClient rpcClient = mRpcClient;

        LocationService locationService = I90FrogsAppliaction.getInstance().getLocationService();
        if (locationService != null) {
            BDLocation bdLocation = locationService.getBDLocation();
            if (bdLocation != null) {
                double lng = bdLocation.getLongitude();
                double lat = bdLocation.getLatitude();

                // Latitude comes first: a fix at latitude 31.2 and longitude 121.5 gives
                // "31.2,121.5".
                String userLocation = String.valueOf(lat) + "," + lng;
                rpcClient.addHeader("ULOC", userLocation);
                // A null city is sent as an empty header; otherwise the city is URL-decoded as
                // UTF-8.
                rpcClient.addHeader("CITY", bdLocation.getCity() != null ? VLUtils.stringUrlDecode(bdLocation.getCity(), "UTF-8") : "");
            }
        }
        WyhUser user = I90FrogsAppliaction.getInstance().getLoginUser();
        if (user != null) {
            rpcClient.setToken(user.getToken());
        } else {
            // Clearing the token keeps a previous user's token off requests made after logout.
            rpcClient.setToken(null);
        }
    }

    @Override
    public void after(InvocationParams params, Exception e, Object resobj) {

    }

    private JSONRPClient mRpcClient;
}
