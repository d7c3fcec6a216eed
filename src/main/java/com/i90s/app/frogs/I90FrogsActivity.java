/*
 * Base activity that gives every screen a title-less, translucent-status window. When
 * VLUtils.isMIUI() is true, toasts use I90Dialog's custom toast. It also tracks the push message
 * ids the activity registered so they can be unregistered when it is destroyed.
 */
package com.i90s.app.frogs;

import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.i90.app.model.alipush.PushMessageWrapper;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLScheduler;
import com.brarario.android.vl.VLUtils;

import java.util.HashSet;
import java.util.Set;

public class I90FrogsActivity extends VLActivity implements I90FrogsAppliaction.PushMessageHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title request comes before super.onCreate. A window feature must be requested
        // before any content view is set.
        setWindowNoTitle();
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void showToast(final String msg) {
        if(VLUtils.isMIUI()) {
            // After destruction the activity must not be used as a toast context, so the message
            // is dropped.
            if (getState() == VLActivityState.ActivityDestroyed) {
                return;
            }
            if (VLUtils.threadInMain()) {
                I90Dialog.showToast(I90FrogsActivity.this, msg);
            } else {
                VLScheduler.instance.schedule(0, 0, new VLBlock() {
                    @Override
                    protected void process(boolean canceled) {
                        I90Dialog.showToast(I90FrogsActivity.this, msg);
                    }
                });
            }
        }else{
            super.showToast(msg);
        }
    }

    /**
     * Stays null until registerPushMessageIds is first called. It collects every id registered so
     * far, so onDestroy can release all of them in one call.
     */
    private Set<Integer> mRegisterPushMsgIds;

    @Override
    public void onPushMessage(PushMessageWrapper<Object> msgParam) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRegisterPushMsgIds != null) {
            // The set is copied into the int[] that unregisterMessageHandler takes. The order
            // follows HashSet iteration and is not fixed.
            int[] msgIds = new int[mRegisterPushMsgIds.size()];
            int index = 0;
            for (int id : mRegisterPushMsgIds) {
                msgIds[index] = id;
                index += 1;
            }
            I90FrogsAppliaction.getInstance().getPushManager().unregisterMessageHandler(this, msgIds);
        }
    }

    public void registerPushMessageIds(int ...messageIds) {

        // Ids build up over repeated calls, and the set drops duplicates. The register call below
        // gets the raw array, though, repeats included. A null array still creates the empty set
        // but registers nothing.
        if (null == mRegisterPushMsgIds) {
            mRegisterPushMsgIds = new HashSet<>();
        }

        if (null != messageIds) {
            for (int id : messageIds) {
                mRegisterPushMsgIds.add(id);
            }
            I90FrogsAppliaction.getInstance().getPushManager().registerMessageHandler(this, messageIds);
        }

    }
}
