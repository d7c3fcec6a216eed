/*
 * Configures Umeng statistics from string resources: enabled flag, app key and channel, plus the
 * application's debug mode.
 */
package com.i90s.app.frogs;

import com.brarario.android.vl.VLUmengStatModel;

public class I90UmengModel extends VLUmengStatModel {

    @Override
    protected void onConfig() {
        // Any value except "false", in any letter case, enables statistics.
        setEnabled(!(getConcretApplication().getResources().getString(R.string.UMENG_ENABLED).equalsIgnoreCase("false")));
        String appKey = getConcretApplication().getResources().getString(R.string.UMENG_APPKEY);
        setAppKey(appKey);
        String channel = getConcretApplication().getResources().getString(R.string.APP_CHANNEL);
        setChannel(channel);
        boolean debug = getConcretApplication().appIsDebug();
        setDebugMode(debug);
    }
}
