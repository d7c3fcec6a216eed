/*
 * Stores and reads single string values in named SharedPreferences files. Both methods do nothing
 * when the file name or the key is null or empty.
 */
package com.i90s.app.frogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SharePreferenceUtils {

    /**
     * Writes with apply, which updates memory at once and writes to disk in the background. The
     * mode is passed on to getSharedPreferences.
     */
    public static void saveString(Context mContext, String configFile, String key, String info,int mode) {

        if (canAction(configFile, key)) {
            SharedPreferences sp = mContext.getSharedPreferences(
                    configFile, mode);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, info);
            editor.apply();
        }
    }

    @SuppressLint("InlinedApi")
    public static String getString(Context mContext, String configFile, String key) {
        return getString(mContext, configFile, key, Context.MODE_PRIVATE);
    }

    @SuppressLint("InlinedApi")
    public static String getString(Context mContext, String configFile, String key, int mode) {
        // An empty string is returned both for a missing key and when the file name or key fails
        // the check.
        String result = "";
        if (canAction(configFile, key)) {
            SharedPreferences sp = mContext.getSharedPreferences(configFile, mode);
            result = sp.getString(key, result);
        }
        return result;
    }

    private static boolean canAction(String configFile, String key) {

        return !TextUtils.isEmpty(configFile) && !TextUtils.isEmpty(key);
    }
}
