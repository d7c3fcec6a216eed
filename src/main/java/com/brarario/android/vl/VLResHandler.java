package com.brarario.android.vl;

import android.os.Handler;
import android.os.Looper;

/**
 * Result callback for dialogs and broadcasts. Unlike VLAsyncHandler it may complete more than
 * once. threadType 0 runs handler() on the main thread; the no-arg form runs it on the caller's
 * thread.
 */
public abstract class VLResHandler {

    private final int mThreadType;
    private volatile Object mParam;

    public VLResHandler() {
        this(1);
    }

    public VLResHandler(int threadType) {
        mThreadType = threadType;
    }

    protected abstract void handler(boolean succeed);

    public void setParam(Object param) {
        mParam = param;
    }

    @SuppressWarnings("unchecked")
    public <P> P param() {
        return (P) mParam;
    }

    public void handlerSuccess() {
        dispatch(true);
    }

    public void handlerError(int code, String msg) {
        VLDebug.logD("VLResHandler error %d: %s", code, msg);
        dispatch(false);
    }

    private void dispatch(final boolean succeed) {
        if (mThreadType == 0 && !VLUtils.threadInMain()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler(succeed);
                }
            });
        } else {
            handler(succeed);
        }
    }
}
