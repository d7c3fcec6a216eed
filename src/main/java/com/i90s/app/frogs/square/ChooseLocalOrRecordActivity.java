/*
 * Shows a chooser with four options: record a video, pick a local video, start a live broadcast,
 * or cancel. Recording and local picking are started for a result. The listener registered in
 * onCreate turns a successful result into a VideoPublishActivity launch and closes this screen,
 * and a cancelled result also closes it. Starting a live broadcast first rejects users whose
 * status is forbidLive, then requires audio and camera permissions before it opens
 * StartLiveActivity.
 */
package com.i90s.app.frogs.square;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.PermissionChecker;
import android.view.View;
import android.widget.RelativeLayout;

import com.i90.app.model.wyh.WyhUserStatus;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90QupaiServiceModel;
import com.i90s.app.frogs.I90UmengModel;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.live.StartLiveActivity;
import com.i90s.app.frogs.video.localvideo.LocalVideoActivity;
import com.brarario.android.vl.VLActivity;

/**
 * desc 选择发布视频的类型（录制视频或者本地选取视频）
 */

public class ChooseLocalOrRecordActivity extends I90FrogsActivity implements View.OnClickListener
{

    /**
     * Reacts only to the record and local-video request codes with an OK or cancelled result;
     * anything else is ignored and the chooser stays open.
     */
    private VLActivity.VLActivityResultListener mActivityResultListener = new VLActivity.VLActivityResultListener()
    {

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            if (requestCode == I90QupaiServiceModel.REQUEST_CODE_RECORD && resultCode == RESULT_OK) {
                // Only a recording with at least one thumbnail is published. The publish screen
                // gets the thumbnails, index 0, the flag true and the raw result intent. With no
                // thumbnail the chooser stays open.
                RecordResult recordResult = new RecordResult(data);
                String[] thumbnails = recordResult.getThumbnail();
                String videoPath = recordResult.getPath();
                if (thumbnails.length > 0) {
                    VideoPublishActivity.startSelf(ChooseLocalOrRecordActivity.this, videoPath, thumbnails, 0, true, data);
                    finish();
                }
            } else if (requestCode == LocalVideoActivity.REQUESTCODE && resultCode == RESULT_OK) {
                // A local pick passes the path from the PATH extra, with no thumbnails, the flag
                // false and no intent.
                String path = data.getStringExtra("PATH");
                VideoPublishActivity.startSelf(ChooseLocalOrRecordActivity.this, path, null, 0, false, null);
                finish();
            } else if (requestCode == I90QupaiServiceModel.REQUEST_CODE_RECORD && resultCode == RESULT_CANCELED
                    || requestCode == LocalVideoActivity.REQUESTCODE && resultCode == RESULT_CANCELED) {
                ChooseLocalOrRecordActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_platform);

        RelativeLayout recordVideoRl = findViewById(R.id.recordVideoRl);
        RelativeLayout localVideoRl = findViewById(R.id.localVideoRl);
        RelativeLayout liveRl = findViewById(R.id.liveRl);
        RelativeLayout cancelRl = findViewById(R.id.cancelRl);

        recordVideoRl.setOnClickListener(this);
        localVideoRl.setOnClickListener(this);
        liveRl.setOnClickListener(this);
        cancelRl.setOnClickListener(this);

        // Registers the listener so that the results of the two launched screens reach it.
        setActivityResultListener(mActivityResultListener);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.recordVideoRl:
                //录制视频
                I90FrogsAppliaction.getInstance().getModel(I90UmengModel.class).reportEvent(this, "product_videotape");
                I90QupaiServiceModel qupaiServiceModel = getModel(I90QupaiServiceModel.class);
                qupaiServiceModel.openQupaiActivity(this);
                break;
            case R.id.localVideoRl:
                I90FrogsAppliaction.getInstance().getModel(I90UmengModel.class).reportEvent(this, "product_localvideo");
                Intent intent = new Intent(this, LocalVideoActivity.class);
                this.startActivityForResult(intent, LocalVideoActivity.REQUESTCODE);
                break;
            case R.id.liveRl:
                // A banned user gets a toast and stays on the chooser.
                if (WyhUserStatus.forbidLive.equals(I90FrogsAppliaction.getInstance().getLoginUser().getStatus())) {
                    I90Dialog.showToast(this, "已被封禁，不可直播");
                    return;
                }

                // When a permission is missing, checkPermission has already shown a dialog, so the
                // chooser simply stays open.
                if (!checkPermission()) {
                    return;
                }
                StartLiveActivity.startSelf(this);
                this.finish();
                break;
            case R.id.cancelRl:
                this.finish();
                // Closes with the activity_close_top exit animation and no enter animation.
                overridePendingTransition(0, R.anim.activity_close_top);
                break;
        }
    }

    /**
     * Checks audio first and then camera, so at most one dialog appears per tap; with both
     * missing, only the audio dialog shows. Returns true when both are granted, and also when the
     * check throws, after the stack trace is printed.
     */
    private boolean checkPermission()
    {
        boolean isGranted = true;
        try {
            int recordAudioPermission = PermissionChecker.checkCallingOrSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            int cameraPermission = PermissionChecker.checkCallingOrSelfPermission(this, Manifest.permission.CAMERA);
            if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {//录音权限
                showPermissionDialog("录音");
                return false;
            }
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {//相机权限
                showPermissionDialog("相机");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isGranted;
    }

    private void showPermissionDialog(String permission)
    {
        // The permission name fills both placeholders of the message, for example "录音" twice.
        I90Dialog.showOkDialog("提示", String.format("%s权限未打开，请开启C区%s权限", permission, permission), "确定", this, true, null);
    }
}
