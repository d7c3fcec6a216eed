/*
 * Each activity keeps a lifecycle state, set after each super call and then reported to the
 * application's activity manager. The helper methods move UI work onto the main thread. The
 * progress bar and the overlay views are inflated into android.R.id.content, which is the frame
 * that holds the content view, and their fields keep them so they can be removed later. Activity
 * results go first to the single listener and then to the keyed listeners. Message delivery starts
 * with registerMessageIds and stops in onDestroy; subclasses receive messages by overriding
 * onMessage.
 */
package com.brarario.android.vl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base activity: reports its lifecycle to the activity manager, receives app messages it
 * registered for until it is destroyed, forwards activity results to its result listeners, and
 * shows toasts, a progress dialog, a progress bar and overlay views on its content.
 */
public class VLActivity extends FragmentActivity implements VLMessageManager.VLMessageHandler {

    /**
     * Set in the matching lifecycle callback, always after the super call, so the activity manager
     * and its listeners see the new state.
     */
    public enum VLActivityState {
        ActivityCreated,
        ActivityStarted,
        ActivityResumed,
        ActivityPaused,
        ActivityStopped,
        ActivityDestroyed
    }

    public interface VLActivityResultListener {

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static class ProgressBarState {

        private final String mTitle;
        private final int mMax;
        private final int mProgress;

        public ProgressBarState(String title, int max, int progress) {
            mTitle = title;
            mMax = max;
            mProgress = progress;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getMax() {
            return mMax;
        }

        public int getProgress() {
            return mProgress;
        }
    }

    /**
     * Volatile because main-thread callbacks write it while getState and the posted runnables may
     * read it from other threads.
     */
    private volatile VLActivityState mState;
    /**
     * A single slot that setActivityResultListener replaces; it is called before any keyed
     * listener.
     */
    private VLActivityResultListener mResultListener;
    /**
     * Insertion-ordered. Putting a key that is already present replaces its listener but keeps the
     * key's original place in the order.
     */
    private final Map<String, VLActivityResultListener> mResultListeners = new LinkedHashMap<>();
    private ProgressDialog mProgressDialog;
    private View mProgressBarView;
    /**
     * The layout of mProgressBarView, used to decide between updating that view and replacing it;
     * it has no meaning while mProgressBarView is null.
     */
    private int mProgressBarLayoutId;
    private boolean mGlobalProgressBar;
    /**
     * At most one overlay per layout resource id, keyed by that id.
     */
    private final SparseArray<View> mOverlayViews = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mState = VLActivityState.ActivityCreated;
        getVLApplication().getActivityManager().onActivityCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mState = VLActivityState.ActivityStarted;
        getVLApplication().getActivityManager().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mState = VLActivityState.ActivityResumed;
        getVLApplication().getActivityManager().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mState = VLActivityState.ActivityPaused;
        getVLApplication().getActivityManager().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mState = VLActivityState.ActivityStopped;
        getVLApplication().getActivityManager().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before teardown means no message reaches a half-destroyed activity. The
        // dialog is dismissed here so its window does not outlive the activity.
        getVLApplication().getMessageManager().unregisterMessageHandler(this);
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
        // Set only after super.onDestroy; showToast and showProgressDialog check for this state
        // and drop any work they posted before it.
        mState = VLActivityState.ActivityDestroyed;
        getVLApplication().getActivityManager().onActivityDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mResultListener != null) {
            mResultListener.onActivityResult(requestCode, resultCode, data);
        }
        // Iterates over a copy, so a listener may put or remove keyed listeners during the
        // callback without a ConcurrentModificationException.
        for (VLActivityResultListener listener : new ArrayList<>(mResultListeners.values())) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    private VLApplication getVLApplication() {
        // field initializers of subclasses ask for models before the activity is attached
        return getApplication() != null ? (VLApplication) getApplication() : VLApplication.instance();
    }

    public <T extends VLModel> T getModel(Class<T> cls) {
        return getVLApplication().getModel(cls);
    }

    public VLActivityState getState() {
        return mState;
    }

    public SharedPreferences getSharedPreferences() {
        return getVLApplication().getSharedPreferences();
    }

    public void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again when the runnable runs, because the activity may have been
                // destroyed between posting and running.
                if (mState != VLActivityState.ActivityDestroyed) {
                    Toast.makeText(VLActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected void setWindowNoTitle() {
        // Must be called before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // When nothing has focus, the decor view supplies a window token so the keyboard can still
        // be hidden.
        hideKeyboardByIMM(focus != null ? focus : getWindow().getDecorView());
    }

    /**
     * Also asks the window for a visible keyboard, so it works before the first layout.
     */
    public void showKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        View focus = getCurrentFocus();
        // With no focused view, the visible soft-input mode set above is the only request made.
        if (focus != null) {
            showKeyboardByIMM(focus);
        }
    }

    protected void showKeyboardByIMM(View view) {
        // Focus is requested first because the input method shows the keyboard for the focused
        // view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideKeyboardByIMM(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A second call while the dialog shows updates its texts; null texts are left out.
     */
    public void showProgressDialog(final String title, final String message, final boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A dialog shown for a finishing or destroyed activity has no valid window, so the
                // request is dropped.
                if (mState == VLActivityState.ActivityDestroyed || isFinishing()) {
                    return;
                }
                // The existing dialog is reused, which is why a second call only updates its
                // texts.
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(VLActivity.this);
                }
                mProgressDialog.setTitle(title);
                mProgressDialog.setMessage(message);
                mProgressDialog.setCancelable(cancelable);
                mProgressDialog.show();
            }
        });
    }

    public void hideProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    // Cleared so that the next show creates a fresh dialog.
                    mProgressDialog = null;
                }
            }
        });
    }

    /**
     * Lays layoutResId over the content and sets max and progress on its ProgressBar
     * progressBarId, and a given title on the layout's first TextView. Repeated calls with the
     * same layout update it in place.
     */
    public void showProgressBar(final int layoutResId, final int progressBarId, final ProgressBarState state, final boolean global) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: show(A) followed by show(A) updates A in place; show(A) followed by
                // show(B) removes A and inflates B.
                if (mProgressBarView != null && mProgressBarLayoutId != layoutResId) {
                    removeFromParent(mProgressBarView);
                    mProgressBarView = null;
                }
                if (mProgressBarView == null) {
                    ViewGroup content = getContentFrame();
                    // The content frame is passed only to resolve layout params; the view is added
                    // last, so it draws above the existing children.
                    mProgressBarView = LayoutInflater.from(VLActivity.this).inflate(layoutResId, content, false);
                    content.addView(mProgressBarView);
                    mProgressBarLayoutId = layoutResId;
                }
                mGlobalProgressBar = global;
                // progressBarId must name a ProgressBar inside layoutResId.
                ProgressBar progressBar = mProgressBarView.findViewById(progressBarId);
                progressBar.setMax(state.getMax());
                progressBar.setProgress(state.getProgress());
                // Depth-first, so the first TextView in child order gets the title.
                TextView title = findTextView(mProgressBarView);
                if (state.getTitle() != null && title != null) {
                    title.setText(state.getTitle());
                }
            }
        });
    }

    public void hideProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressBarView != null) {
                    removeFromParent(mProgressBarView);
                    mProgressBarView = null;
                    // Clears the global flag together with the view so that a later bar starts out
                    // non-global.
                    mGlobalProgressBar = false;
                }
            }
        });
    }

    /**
     * True only while a bar is shown and the last showProgressBar call passed global as true.
     */
    public boolean isGlobalProgressBar() {
        return mProgressBarView != null && mGlobalProgressBar;
    }

    public View showView(int layoutResId) {
        // An offset of 0 covers the whole content frame.
        return showViewBelowActionBar(layoutResId, 0);
    }

    /**
     * Lays layoutResId over the content, topOffsetPx below its top, and returns it; a layout
     * already shown is returned as it is.
     */
    public View showViewBelowActionBar(int layoutResId, int topOffsetPx) {
        // Unlike the progress methods, this is not posted to the UI thread, so callers must
        // already be on the main thread.
        View view = mOverlayViews.get(layoutResId);
        if (view == null) {
            ViewGroup content = getContentFrame();
            view = LayoutInflater.from(this).inflate(layoutResId, content, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Example: an offset of 56 leaves the top 56 pixels of content uncovered, so the
            // action bar area stays visible.
            params.topMargin = topOffsetPx;
            content.addView(view, params);
            mOverlayViews.put(layoutResId, view);
        }
        return view;
    }

    public void hideView(int layoutResId) {
        // Does nothing for a layout that is not currently shown.
        View view = mOverlayViews.get(layoutResId);
        if (view != null) {
            removeFromParent(view);
            mOverlayViews.remove(layoutResId);
        }
    }

    public void setActivityResultListener(VLActivityResultListener listener) {
        mResultListener = listener;
    }

    public void putResultListener(String key, VLActivityResultListener listener) {
        mResultListeners.put(key, listener);
    }

    public void removeResultListener(String key) {
        mResultListeners.remove(key);
    }

    /**
     * Registers this activity as the handler; the registration lasts until onDestroy.
     */
    public void registerMessageIds(int... msgIds) {
        getVLApplication().getMessageManager().registerMessageHandler(this, msgIds);
    }

    public void broadcastMessage(int msgId, Object msgParam, VLResHandler resHandler) {
        getVLApplication().broadcastMessage(msgId, msgParam, resHandler);
    }

    /**
     * Ignores every message by default; subclasses override it.
     */
    @Override
    public void onMessage(int msgId, Object msgParam) {
    }

    private ViewGroup getContentFrame() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    /**
     * Package-private so that VLFragment can reuse it. A view without a ViewGroup parent is left
     * as it is.
     */
    static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Pre-order search that returns the view itself if it is a TextView; returns null when the
     * tree contains no TextView.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
