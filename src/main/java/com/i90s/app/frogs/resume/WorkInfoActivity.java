/*
 * Holds the request code and extra keys of a deprecated screen. startSelf puts the tag under
 * "TAG", registers the caller's listener and starts the screen with REQESTCODE.
 */
package com.i90s.app.frogs.resume;

import android.content.Intent;

import com.i90s.app.frogs.I90FrogsActivity;
import com.brarario.android.vl.VLActivity;

@Deprecated
public class WorkInfoActivity extends I90FrogsActivity {

    public static final int REQESTCODE = 1005;
    public static final String INDUSTRYNAME = "INDUSTRYNAME";
    public static final String VIDEO_TAGS = "VIDEO_TAGS";

    public static void startSelf(VLActivity from, String tag, VLActivity.VLActivityResultListener listener) {
        Intent intent = new Intent(from, WorkInfoActivity.class);
        intent.putExtra("TAG", tag);
        from.setActivityResultListener(listener);
        from.startActivityForResult(intent, REQESTCODE);
    }
}
