/*
 * Supplies a Baidu location fix; the RPC interceptor sends no location headers when it is null.
 */
package com.i90s.app.frogs;

import com.baidu.location.BDLocation;

public interface LocationService {

    BDLocation getBDLocation();

}
