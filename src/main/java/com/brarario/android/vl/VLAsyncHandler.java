package com.brarario.android.vl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Result callback of an asynchronous job. threadType 0 runs handler() and progress() on the main
 * thread; any other value runs them at once on the thread that completes the job. Only the first
 * handlerSuccess or handlerError counts. The owner does not bind the handler's lifetime.
 */
public abstract class VLAsyncHandler<T> {

    public enum VLAsyncRes {
        VLAsyncResSucceed,
        VLAsyncResFailed,
        VLAsyncResCanceled
    }

    private final int mThreadType;
    private final AtomicBoolean mCompleted = new AtomicBoolean();
    private volatile T mParam;
    private volatile int mCode;
    private volatile String mStr;

    public VLAsyncHandler(Object owner, int threadType) {
        mThreadType = threadType;
    }

    protected abstract void handler(boolean succeed);

    protected void progress(T param) {
    }

    public T getParam() {
        return mParam;
    }

    public String getStr() {
        return mStr;
    }

    public int getCode() {
        return mCode;
    }

    public void handlerSuccess() {
        handlerSuccess(null);
    }

    public void handlerSuccess(T param) {
        if (mCompleted.compareAndSet(false, true)) {
            mParam = param;
            dispatch(true);
        }
    }

    public void handlerError(VLAsyncRes res, String str) {
        if (mCompleted.compareAndSet(false, true)) {
            mStr = str;
            dispatch(false);
        }
    }

    /**
     * Sets the code, then completes through handlerError(res, str), so an override of either form
     * sees the failure.
     */
    public void handlerError(VLAsyncRes res, int code, String str) {
        if (!mCompleted.get()) {
            mCode = code;
        }
        handlerError(res, str);
    }

    void dispatchProgress(final T param) {
        run(new Runnable() {
            @Override
            public void run() {
                progress(param);
            }
        });
    }

    private void dispatch(final boolean succeed) {
        run(new Runnable() {
            @Override
            public void run() {
                handler(succeed);
            }
        });
    }

    private void run(Runnable r) {
        if (mThreadType == 0 && !VLUtils.threadInMain()) {
            new Handler(Looper.getMainLooper()).post(r);
        } else {
            r.run();
        }
    }
}
