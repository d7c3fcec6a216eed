package com.i90s.app.frogs;

import com.duanqu.qupai.sdk.android.QupaiService;
import com.brarario.android.vl.VLModel;

/**
 * The Qupai short-video recorder. A recording comes back to the opening activity as request code
 * 1002, read with RecordResult.
 */
public class I90QupaiServiceModel extends VLModel {

    public static final int REQUEST_CODE_RECORD = 1002;

    private QupaiService mQupaiService;

    @Override
    protected void onCreate() {
        super.onCreate();
        mQupaiService = new QupaiService();
    }

    public QupaiService getQupaiService() {
        return mQupaiService;
    }

    public void openQupaiActivity(I90FrogsActivity activity) {
        mQupaiService.showRecordPage(activity, REQUEST_CODE_RECORD);
    }
}
