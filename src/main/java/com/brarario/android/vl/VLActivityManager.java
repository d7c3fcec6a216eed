/*
 * Keeps the live activities in the order they were last created or resumed, so the last entry is
 * the current one, and counts started activities to detect when the app moves to the front or the
 * back. VLActivity's lifecycle callbacks drive every method. Create, resume, pause and destroy are
 * passed on to listeners, while start and stop only adjust the counter. Access to the activity
 * list is synchronized on the list itself because getCurrentActivity may be called from any
 * thread.
 */
package com.brarario.android.vl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fed by VLActivity's lifecycle. The current activity is the live one that was resumed (or
 * created) last. The app counts as in front while any activity is started; the change to front
 * is reported once the activity that brought it there is resumed and current.
 */
public class VLActivityManager {

    public interface VLActivityListener {

        void onManagerCreate(VLApplication application);

        void onManagerDestroy(VLApplication application);

        void onActivityCreate(VLActivity activity);

        void onActivityResume(VLActivity activity);

        void onActivityPause(VLActivity activity);

        void onActivityDestroy(VLActivity activity);
    }

    private final VLApplication mApplication;
    /**
     * Copy-on-write, so a listener can be added while a notification loop is running.
     */
    private final List<VLActivityListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<VLActivity> mActivities = new ArrayList<>();
    private int mStartedCount;
    /**
     * Set when the started count goes from 0 to 1. Example: A starts (count 1, pending), A
     * resumes, and front is reported. When A opens B, B starts (count 2) and A stops (count 1), so
     * nothing is reported.
     */
    private boolean mToFrontPending;

    VLActivityManager(VLApplication application) {
        mApplication = application;
    }

    public VLActivity getCurrentActivity() {
        synchronized (mActivities) {
            return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
        }
    }

    public void addListener(VLActivityListener listener) {
        mListeners.add(listener);
        // A listener receives onManagerCreate as soon as it is added.
        listener.onManagerCreate(mApplication);
    }

    void destroy() {
        for (VLActivityListener listener : mListeners) {
            listener.onManagerDestroy(mApplication);
        }
    }

    void onActivityCreate(VLActivity activity) {
        moveToTop(activity);
        for (VLActivityListener listener : mListeners) {
            listener.onActivityCreate(activity);
        }
    }

    void onActivityStart(VLActivity activity) {
        if (mStartedCount++ == 0) {
            mToFrontPending = true;
        }
    }

    void onActivityResume(VLActivity activity) {
        moveToTop(activity);
        for (VLActivityListener listener : mListeners) {
            listener.onActivityResume(activity);
        }
        if (mToFrontPending) {
            mToFrontPending = false;
            mApplication.notifyApplicationToFront(true);
        }
    }

    void onActivityPause(VLActivity activity) {
        for (VLActivityListener listener : mListeners) {
            listener.onActivityPause(activity);
        }
    }

    void onActivityStop(VLActivity activity) {
        // The guard keeps the count from going below zero on a stop without a matching start.
        // Reaching zero reports the back and cancels any front report that is still pending.
        if (mStartedCount > 0 && --mStartedCount == 0) {
            mToFrontPending = false;
            mApplication.notifyApplicationToFront(false);
        }
    }

    void onActivityDestroy(VLActivity activity) {
        synchronized (mActivities) {
            // Once an activity is removed, the activity resumed or created before it becomes
            // current.
            mActivities.remove(activity);
        }
        for (VLActivityListener listener : mListeners) {
            listener.onActivityDestroy(activity);
        }
    }

    private void moveToTop(VLActivity activity) {
        synchronized (mActivities) {
            // Remove followed by add moves the activity to the end without ever listing it twice.
            mActivities.remove(activity);
            mActivities.add(activity);
        }
    }
}
