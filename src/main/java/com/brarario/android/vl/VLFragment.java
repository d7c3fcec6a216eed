package com.brarario.android.vl;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base fragment: onVisible reports each time the fragment becomes visible to the user (resumed
 * while its page is shown, or its page is shown while resumed); app messages it registered for
 * reach it until it is destroyed.
 */
public class VLFragment extends Fragment implements VLMessageManager.VLMessageHandler {

    private boolean mShownBefore;
    private final SparseArray<View> mOverlayViews = new SparseArray<>();

    public <T extends VLModel> T getModel(Class<T> cls) {
        return VLApplication.instance().getModel(cls);
    }

    public VLActivity getVLActivity() {
        return (VLActivity) getActivity();
    }

    public void showToast(final String msg) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected void onVisible(boolean first) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            dispatchVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        boolean first = !mShownBefore;
        mShownBefore = true;
        onVisible(first);
    }

    @Override
    public void onDestroy() {
        VLApplication.instance().getMessageManager().unregisterMessageHandler(this);
        super.onDestroy();
    }

    public void registerMessageIds(int... msgIds) {
        VLApplication.instance().getMessageManager().registerMessageHandler(this, msgIds);
    }

    public void broadcastMessage(int msgId, Object msgParam, VLResHandler resHandler) {
        VLApplication.instance().broadcastMessage(msgId, msgParam, resHandler);
    }

    @Override
    public void onMessage(int msgId, Object msgParam) {
    }

    /**
     * Adds layoutResId over the fragment's root view (full size; the root should be a
     * FrameLayout or RelativeLayout) and returns it; a layout already shown is returned as it is.
     */
    public View showView(int layoutResId) {
        View view = mOverlayViews.get(layoutResId);
        if (view != null && view.getParent() == getView()) {
            return view;
        }
        if (getView() instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) getView();
            view = LayoutInflater.from(getActivity()).inflate(layoutResId, root, false);
            root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mOverlayViews.put(layoutResId, view);
        }
        return view;
    }

    public void hideView(int layoutResId) {
        View view = mOverlayViews.get(layoutResId);
        if (view != null) {
            VLActivity.removeFromParent(view);
            mOverlayViews.remove(layoutResId);
        }
    }
}
