/*
 * Wraps one KSYStreamer for live pushing. initConfig tears down any earlier streamer, then builds
 * a fresh one with fixed video and audio settings, binds it to a GLSurfaceView preview and
 * registers a status listener. The lifecycle, camera, torch and beauty methods forward to that
 * streamer and do nothing while it is null, so initConfig must run first for them to have effect.
 * Status callbacks drive the flow: the start-of-flow status begins pushing, and known codes are
 * reported through PushStreamerStatus. Other negative codes that carry a message start a reconnect
 * loop on a single-thread executor created in onCreate.
 */
package com.i90s.app.frogs.live;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.i90s.app.frogs.I90FrogsAppliaction;
import com.ksy.recordlib.service.core.KSYStreamer;
import com.ksy.recordlib.service.core.KSYStreamerConfig;
import com.ksy.recordlib.service.stats.StreamStatusEventHandler;
import com.ksy.recordlib.service.streamer.OnStatusListener;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLModel;
import com.brarario.android.vl.VLUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>功能：视频推流 --> 金山云</p>
 */
public class I90KsyStreamerModel extends VLModel {

    /**
     * Replaced on each initConfig and nulled by onDestroy, which is why the forwarding methods
     * check it first.
     */
    private KSYStreamer mKSYStreamer;
    /**
     * Kept so reconnect can re-apply the address before restarting.
     */
    private String mUrl;
    /**
     * May be null, in which case the listener drops these events.
     */
    private PushStreamerStatus mPushStreamerStatus;
    /**
     * Single-threaded, so a second reconnect request queues behind a running loop instead of
     * running beside it.
     */
    private ExecutorService mExecutorService;
    /**
     * openCameraFailed receives the raw status code. onReconnect fires at the start of every retry
     * attempt, about every three seconds, until a start succeeds.
     */
    public interface PushStreamerStatus {
        void success();
        void openCameraFailed(int err);
        void failure();
        void onFrameDataSendSlow();
        void onReconnect();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Created once here, so repeated initConfig calls share it; onDestroy swaps in a new one.
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    public void initConfig(Context context, String url, GLSurfaceView cameraGLSurfaceView, PushStreamerStatus pushStreamerStatus){
        // Rejects a missing address before any existing streamer is touched.
        if(VLUtils.stringIsEmpty(url)){
            throw new RuntimeException("Live url must be not empty");
        }
        // Errors while stopping the old streamer are logged and swallowed, so reconfiguration
        // still proceeds.
        if(mKSYStreamer != null){
            final KSYStreamer willStopStreamer = mKSYStreamer;
            try {
                willStopStreamer.stopStream();
                willStopStreamer.onDestroy();
            } catch (Exception e) {
                VLDebug.logE("销毁之前创建的推流异常: %s", e.getClass().getName());
                e.printStackTrace();
            }
            mKSYStreamer = null;
        }
        mUrl = url;
        mKSYStreamer = new KSYStreamer(context);
        this.mPushStreamerStatus = pushStreamerStatus;
        // 推流参数配置
        KSYStreamerConfig.Builder builder = new KSYStreamerConfig.Builder();
        // 推流地址
        builder.setmUrl(url);
        // 视频帧率
        builder.setFrameRate(15);
        // 最大视频平均码率，单位kbps
        builder.setMaxAverageVideoBitrate(800);
        // 最小视频平均码率，单位kbps
        builder.setMinAverageVideoBitrate(200);
        // 初始平均码率
        builder.setInitAverageVideoBitrate(400);
        // 开启码率自适应调节
        builder.setAutoAdjustBitrate(true);
        // 音频码率，单位kbps
        builder.setAudioBitrate(48);
        // 音频采样率
        builder.setSampleAudioRateInHz(44100);
        // 视频采集的分辨率
        builder.setVideoResolution(0);
        // 设置视频关键帧间隔
        builder.setIFrameIntervalSec(3);
        // 设置视频编码
        builder.setEncodeMethod(isCanHARDWARE() ?
                KSYStreamerConfig.ENCODE_METHOD.HARDWARE :
                KSYStreamerConfig.ENCODE_METHOD.SOFTWARE);
        // 关闭横屏推流
        builder.setDefaultLandscape(false);
        // 推流状态统计接口
        builder.setEnableStreamStatModule(true);
        // 设置前置摄像头为镜像
        builder.setFrontCameraMirror(true);
        // 允许手动对焦
        builder.setManualFocus(true);
        // 创建推流配置内容
        KSYStreamerConfig config = builder.build();
        // Applies the built config; with the values above, the adaptive bitrate starts at 400 kbps
        // and moves between 200 and 800.
        mKSYStreamer.setConfig(config);
        // The listener is registered on a handler obtained through getInstance, so onDestroy has
        // to remove it again.
        mKSYStreamer.setDisplayPreview(cameraGLSurfaceView);
        // 增加推流器状态监控器
        StreamStatusEventHandler.getInstance().addOnStatusListener(mOnStatusListener);
        // 开启混响
        mKSYStreamer.setEnableReverb(true);
        // 不静音
        mKSYStreamer.setMuteAudio(false);
        // 关闭耳返
        mKSYStreamer.setEnableEarMirror(false);
    }

    /**
     * The address is stored even without a streamer, so the next reconnect targets it.
     */
    public void updateUrl(String url) {
        mUrl = url;
        if (mKSYStreamer != null) {
            mKSYStreamer.updateUrl(url);
        }
    }

    public void onResume() {
        if (mKSYStreamer != null) {
            mKSYStreamer.onResume();
        }
    }

    public void onPause() {
        if (mKSYStreamer != null) {
            mKSYStreamer.onPause();
        }
    }

    public void stopStream () {
        if (mKSYStreamer != null) {
            mKSYStreamer.stopStream();
        }
    }

    /**
     * A failed listener removal is only printed, so the executor reset below still happens.
     */
    public void onDestroy() {
        if (mKSYStreamer != null) {
            mKSYStreamer.onDestroy();
            mKSYStreamer = null;
        }
        try {
            StreamStatusEventHandler.getInstance().removeStatusListener(mOnStatusListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mExecutorService != null) {
            // Ends a running reconnect loop; the model outlives the screen, so the next live gets a new executor.
            mExecutorService.shutdownNow();
            mExecutorService = Executors.newSingleThreadExecutor();
        }
    }

    public void switchCamera() {
        if (mKSYStreamer != null) {
            mKSYStreamer.switchCamera();
        }
    }

    public void toggleTorch(boolean on) {
        if (mKSYStreamer != null) {
            mKSYStreamer.toggleTorch(on);
        }
    }

    public void setBeautyFilter(int idx) {
        if (mKSYStreamer != null) {
            mKSYStreamer.setBeautyFilter(idx);
        }
    }

    public KSYStreamerConfig getConfig() {
        return mKSYStreamer != null ? mKSYStreamer.getConfig() : null;
    }

    /**
     * True from API level 19 upward, which selects hardware encoding; older devices use software
     * encoding.
     */
    private boolean isCanHARDWARE() {
        if (Build.VERSION.SDK_INT > 18) {
            return true;
        } else {
            return false;
        }
    }

    // 推流状态监听
    private OnStatusListener mOnStatusListener = new OnStatusListener() {
        @Override
        public void onStatus(int what, int arg1, int arg2, String msg) {
            // Codes without a branch of their own go to reconnect, which ignores non-negative
            // codes and those without a message.
            switch (what){
                // 帧数据发送慢
                case 3001: {
                    if (mPushStreamerStatus != null) {
                        mPushStreamerStatus.onFrameDataSendSlow();
                    }
                    break;
                }
                // 推流成功
                case 0: {
                    if (mPushStreamerStatus != null) {
                        mPushStreamerStatus.success();
                    }
                    break;
                }
                // 推流失败
                case -1005:
                case -1004:
                case -1003: {
                    if (mPushStreamerStatus != null) {
                        mPushStreamerStatus.failure();
                    }
                    break;
                }
                // 相机不可获取
                case -2002:
                case -2001: {
                    if (mPushStreamerStatus != null) {
                        mPushStreamerStatus.openCameraFailed(what);
                    }
                    break;
                }
                // 推流流程开始
                case 1000: {
                    // Pushing starts only once this status arrives, not inside initConfig.
                    mKSYStreamer.startStream();
                    break;
                }
                // 其余状态尝试重连
                default:
                    reconnect(what, msg);
                    break;
            }
        }
    };

    // 开启线程重连
    private void reconnect(int what, String msg) {
        // For example, -1003 never gets here because it has its own branch, while an unlisted
        // negative code with a message does.
        if (msg != null && what < 0) {
            // Re-applies the stored address before the retry sequence begins.
            mKSYStreamer.updateUrl(mUrl);
            // Submitting to a shut-down executor would throw, so the retry is skipped in that
            // state.
            if(!mExecutorService.isShutdown()){
                mExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        boolean needRepeat = true;
                        while(needRepeat){
                            try {
                                if (mPushStreamerStatus != null) {
                                    mPushStreamerStatus.onReconnect();
                                }
                                // A start is attempted only while the current activity is a
                                // resumed LiveActivity; otherwise the loop keeps waiting.
                                VLActivity like = I90FrogsAppliaction.getInstance().getActivityManager().getCurrentActivity();
                                if(like instanceof LiveActivity){
                                    if(VLActivity.VLActivityState.ActivityResumed.equals(like.getState())){
                                        // 连接重连
                                        if(mKSYStreamer.startStream()){
                                            needRepeat = false;
                                        }
                                    }
                                }
                                // The sleep also runs after a successful start, so the loop ends
                                // about three seconds later. An interrupt from shutdownNow throws
                                // here, and the catch leaves the loop.
                                Thread.sleep(3000);
                            } catch (Exception e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                    }
                });
            }
        }
    }
}
