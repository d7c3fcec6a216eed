/*
 * When VLUtils.isMIUI() is true, the fragment's toast goes through I90Dialog.showToast on the main
 * thread. Off-main calls are posted through VLScheduler. Otherwise the inherited toast is used.
 */
package com.i90s.app.frogs;

import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLFragment;
import com.brarario.android.vl.VLScheduler;
import com.brarario.android.vl.VLUtils;

public class I90Fragment extends VLFragment {

    @Override
    public void showToast(final String msg) {
        if(VLUtils.isMIUI()){
            // A detached fragment has no activity to use as the toast context, so the toast is
            // skipped.
            if(getActivity()==null){return;}
            if (VLUtils.threadInMain()) {
                I90Dialog.showToast(getActivity(),msg);
            } else {
                VLScheduler.instance.schedule(0, 0, new VLBlock() {
                    @Override
                    protected void process(boolean canceled) {
                        I90Dialog.showToast(I90Fragment.this.getActivity(), msg);
                    }
                });
            }
        }else{
            super.showToast(msg);
        }
    }
}
