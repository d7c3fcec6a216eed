/*
 * Owns the message, activity and model managers and exposes them through getters and model
 * lookups. The static instance is set in both the constructor and onCreate, so instance() returns
 * a value even before onCreate, which VLActivity relies on while getApplication() is still null.
 * Front and back changes detected by the activity manager are passed through
 * notifyApplicationToFront to every registered listener. The class also provides build and display
 * queries and a synchronized tag store keyed by integer.
 */
package com.brarario.android.vl;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.SparseArray;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * onCreate configures the logger, creates the message and activity managers, lets the subclass
 * register its models (onConfigModels) and then creates them, all before a subclass's own
 * onCreate code runs.
 */
public class VLApplication extends Application {

    public interface VLApplicationListener {

        void onApplicationToFront();

        void onApplicationToBackend();
    }

    /**
     * Set in the constructor, so it is non-null as soon as the application object exists.
     */
    private static VLApplication sInstance;

    private VLModelManager mModelManager;
    private VLActivityManager mActivityManager;
    private VLMessageManager mMessageManager;
    /**
     * SparseArray is not thread-safe, so every access is synchronized on the array.
     */
    private final SparseArray<Object> mTags = new SparseArray<>();
    /**
     * Copy-on-write, so listeners can be registered during a notification.
     */
    private final List<VLApplicationListener> mApplicationListeners = new CopyOnWriteArrayList<>();

    public VLApplication() {
        sInstance = this;
    }

    public static VLApplication instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        onConfigLogger();
        mMessageManager = new VLMessageManager();
        mActivityManager = new VLActivityManager(this);
        mModelManager = new VLModelManager(this);
        // Subclasses register their models here, before createModels creates them.
        onConfigModels();
        mModelManager.createModels();
    }

    @Override
    public void onTerminate() {
        // The platform calls onTerminate only in emulated process environments, never on
        // production devices.
        mActivityManager.destroy();
        super.onTerminate();
    }

    protected void onConfigModels() {
    }

    protected void onConfigLogger() {
        VLDebug.configDebug(this, appIsDebug() ? VLDebug.VLLogLevel.Debug : VLDebug.VLLogLevel.Info, 0, 0);
    }

    public VLModelManager getModelManager() {
        return mModelManager;
    }

    public VLActivityManager getActivityManager() {
        return mActivityManager;
    }

    public VLMessageManager getMessageManager() {
        return mMessageManager;
    }

    public <T extends VLModel> T getModel(Class<T> cls) {
        return mModelManager.getModel(cls);
    }

    public void registerApplicationListener(VLApplicationListener listener) {
        // A listener that is already registered is not added a second time.
        if (!mApplicationListeners.contains(listener)) {
            mApplicationListeners.add(listener);
        }
    }

    /**
     * True calls onApplicationToFront and false calls onApplicationToBackend on each listener.
     */
    void notifyApplicationToFront(boolean front) {
        for (VLApplicationListener listener : mApplicationListeners) {
            if (front) {
                listener.onApplicationToFront();
            } else {
                listener.onApplicationToBackend();
            }
        }
    }

    public void broadcastMessage(int msgId, Object msgParam, VLResHandler resHandler) {
        mMessageManager.broadcastMessage(msgId, msgParam, resHandler);
    }

    public boolean appIsDebug() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean appIsRelease() {
        return !appIsDebug();
    }

    public int appVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package manager cannot find this package.
            return 0;
        }
    }

    /**
     * Raw pixels from the current display metrics, so the width and height swap when the screen
     * rotates.
     */
    public int appDisplayWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int appDisplayHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    public SharedPreferences getSharedPreferences() {
        // The package's default preferences file.
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    public void setTag(int key, Object value) {
        synchronized (mTags) {
            mTags.put(key, value);
        }
    }

    public Object getTag(int key) {
        synchronized (mTags) {
            return mTags.get(key);
        }
    }

    public void removeTag(int key) {
        synchronized (mTags) {
            mTags.remove(key);
        }
    }
}
