package com.i90s.app.rpc;

import com.i90.app.framework.rpc.client.RPCCallback;
import com.i90.app.framework.rpc.client.RPCException;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLScheduler;

/**
 * The callback of an asynchronous RPC call. The client reports on its worker thread; the result or
 * the error is handed on to handleResult or handleError on the thread asked for (VLScheduler's
 * thread types, 0 = main thread), after the given delay in milliseconds.
 */
public abstract class RPCCallbackHandler<T> implements RPCCallback<T> {

    private final Object mOwner;
    private final int mRunThread;
    private final int mMillisec;

    public RPCCallbackHandler(Object owner) {
        this(owner, 0);
    }

    public RPCCallbackHandler(Object owner, int runThread) {
        this(owner, runThread, 0);
    }

    public RPCCallbackHandler(Object owner, int runThread, int millisec) {
        mOwner = owner;
        mRunThread = runThread;
        mMillisec = millisec;
    }

    @Override
    public final void onResult(final T result) {
        VLScheduler.instance.schedule(mMillisec, mRunThread, new VLBlock() {
            @Override
            protected void process(boolean canceled) {
                if (!canceled) {
                    handleResult(result);
                }
            }
        });
    }

    @Override
    public final void onError(final RPCException ex) {
        VLScheduler.instance.schedule(mMillisec, mRunThread, new VLBlock() {
            @Override
            protected void process(boolean canceled) {
                if (!canceled) {
                    handleError(ex);
                }
            }
        });
    }

    protected abstract void handleResult(T result);

    /**
     * Logs the error; subclasses add what the user sees.
     */
    protected void handleError(RPCException error) {
        VLDebug.logE("RPC error %d (%s) for %s", error.getCode(), error.getMessage(),
                mOwner != null ? mOwner.getClass().getName() : "no owner");
    }
}
