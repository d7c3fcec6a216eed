/*
 * Adds app-wide reactions to RPC failures after the base handler has run. Code 2068 logs the user
 * out and, if an activity is showing, displays the server message in a dialog whose confirmation
 * opens MainActivity with 1. Codes at or below zero show a fixed network-error toast, and other
 * codes toast the server message unless listed in DISPATCH_ERROR_CODES. UI work is posted through
 * VLScheduler instead of run inline.
 */
package com.i90s.app.frogs;

import com.i90.app.framework.rpc.client.RPCException;
import com.i90.wyh.web.dto.AppClientConfig;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.app.rpc.RPCCallbackHandler;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLApplication;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLScheduler;

import java.util.HashMap;
import java.util.Map;

public abstract class I90RPCCallbackHandler<T> extends RPCCallbackHandler<T> {

    private static class DispatchErrorCode {

        int mErrorCode;

        public DispatchErrorCode(int errorCode) {
            this.mErrorCode = errorCode;
        }
    }

    /**
     * A positive code found in this map produces no toast from handleError; the static block fills
     * it once when the class loads.
     */
    private static final Map<Integer, DispatchErrorCode> DISPATCH_ERROR_CODES = new HashMap<Integer, DispatchErrorCode>();

    private static void addDispatchErrorCode(DispatchErrorCode errorCode) {
        DISPATCH_ERROR_CODES.put(errorCode.mErrorCode, errorCode);
    }

    static {
        addDispatchErrorCode(new DispatchErrorCode(-110000));
    }

    public I90RPCCallbackHandler(Object object, int runThread) {
        super(object, runThread);
    }

    public I90RPCCallbackHandler(Object object) {
        super(object);
    }

    public I90RPCCallbackHandler(Object object, int runThread, int millisec) {
        super(object, runThread, millisec);
    }

    @Override
    protected void handleError(final RPCException error) {
        // super.handleError runs first, so the base class's handling always comes before these
        // alerts.
        super.handleError(error);

        int errorCode = error.getCode();

        if (errorCode == 2068) {

            VLScheduler.instance.schedule(0, 0, new VLBlock() {
                @Override
                protected void process(boolean cancelled) {
                    // The current activity is read when the block runs; logout happens even if it
                    // is null, but then no dialog is shown and no navigation follows.
                    final VLActivity activity = VLApplication.instance().getActivityManager().getCurrentActivity();
                    I90FrogsAppliaction.getInstance().getModel(UserModel.class).onLogout();
                    if (activity != null) {
                        I90Dialog.showOkDialog(null, error.getMessage(), "确定", activity, false, new VLResHandler(0) {
                            @Override
                            protected void handler(boolean succeed) {
                                // Only a confirmed dialog navigates to MainActivity.
                                if (succeed) {
                                    AppClientConfig appClientConfig = I90FrogsAppliaction.getInstance().getAppConfig();
                                    if (appClientConfig != null) {
                                        appClientConfig.getNaviIndex();
                                    }
                                    MainActivity.startSelf(activity, 1);
                                }
                            }
                        });
                    }
                }
            });
        } else if (errorCode <= 0) {
            alertError("网络错误, 请稍后再试");
        } else {

            DispatchErrorCode dece = DISPATCH_ERROR_CODES.get(errorCode);
            if (dece == null) {
                alertError(error.getMessage());
            }
        }
    }

    /**
     * The message is captured when the error arrives, but the toast uses whichever activity is
     * current when the block runs.
     */
    private void alertError(final String errorMessage) {
        VLScheduler.instance.schedule(0, 0, new VLBlock() {
            @Override
            protected void process(boolean cancelled) {
                final VLActivity activity = VLApplication.instance().getActivityManager().getCurrentActivity();
                I90Dialog.showToast(activity, errorMessage);
            }
        });
    }
}
