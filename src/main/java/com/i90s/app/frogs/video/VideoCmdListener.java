/*
 * Watches the clipboard each time the app returns to the foreground and looks for a shared video
 * command. If the text fits CMD_PATTERN, the key is taken out and the clipboard is emptied. Video
 * info for that key is then requested through VideoContentHandler. If info comes back, a dialog
 * opens that leads to VideoDetailActivity. While a blacklisted activity such as the splash screen
 * is current, the lookup is postponed and retried.
 */
package com.i90s.app.frogs.video;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.i90.wyh.web.dto.GetVideoInfoByCmdKeyResult;
import com.i90.wyh.web.dto.VideoDetailShowInfo;
import com.i90s.app.frogs.I90Dialog;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90RPCCallbackHandler;
import com.i90s.app.frogs.api.VideoContentHandler;
import com.i90s.app.frogs.splash.SplashActivity;
import com.i90s.app.frogs.square.VideoDetailActivity;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLApplication;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLResHandler;
import com.brarario.android.vl.VLScheduler;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听粘贴版视频link
 */
public class VideoCmdListener implements VLApplication.VLApplicationListener {
    public final static String CMD_PATTERN = "[\\w\\W]*\\[C区\\][\\w\\W]*【[\\w\\W]*】[\\w\\W]*￥([\\w\\W]*)￥[\\w\\W]*http://[\\w\\W]*";

    /**
     * Activities during which the dialog is postponed rather than shown.
     */
    private static final Set<Class<? extends VLActivity>> BLACK_ACTIVITY_SET = new HashSet<>();

    static {
        BLACK_ACTIVITY_SET.add(SplashActivity.class);
    }

    private ClipboardManager mClipboardManager;

    private int cmdLinkDialogAlertId;
    /**
     * Counters of foreground and background transitions; the shown code only increments them.
     */
    private int frontCount;
    private int backendCount;

    public VideoCmdListener() {
        mClipboardManager = (ClipboardManager) I90FrogsAppliaction.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public void onApplicationToBackend() {
        backendCount++;
    }

    @Override
    public void onApplicationToFront() {
        frontCount++;
        String clipText = getPrimaryClipText();
        if (clipText != null) {
            //解析粘贴数据内容，并检查是否为视频蛙口令
            String videoCmdKey = getVideoCmdKey(clipText);
            if (videoCmdKey != null) {
                alertVideoLinkDialogByCmdKey(videoCmdKey);
                // The clipboard is emptied once a key is found, so the same text does not open the
                // dialog again on the next return to the foreground.
                clearPrimaryClipText();
            }
        }
    }

    /**
     * If the current activity is blacklisted, this method reschedules itself about 3000 ms later
     * and checks again. It repeats until a non-blacklisted activity is current. A null current
     * activity counts as not blacklisted.
     */
    private void alertVideoLinkDialogByCmdKey(final String videoCmdKey) {
        final VLActivity currentActivity = I90FrogsAppliaction.getInstance().getActivityManager().getCurrentActivity();
        boolean isBlackActivity = false;
        if (currentActivity != null) {
            isBlackActivity = BLACK_ACTIVITY_SET.contains(currentActivity.getClass());
        }
        if (isBlackActivity) {
            //如当前活动在黑名单中，则延时获取信息
            VLScheduler.instance.schedule(3000, 0, new VLBlock() {
                @Override
                protected void process(boolean cancel) {
                    if (!cancel) {
                        alertVideoLinkDialogByCmdKey(videoCmdKey);
                    }
                }
            });
        } else {
            executeAlertVideoLinkDialogByCmdKey(videoCmdKey);
        }
    }

    private void executeAlertVideoLinkDialogByCmdKey(String videoCmdKey) {
        // The current activity is read again here, because it may have changed during a deferral.
        // It serves as the model source, the callback context, the dialog host and the launch
        // context.
        final VLActivity currentActivity = I90FrogsAppliaction.getInstance().getActivityManager().getCurrentActivity();
        VideoContentHandler videoAPIHandler = currentActivity.getModel(VideoModel.class).getAPIHandler(VideoContentHandler.class);
        //获取显示视频信息
        videoAPIHandler.getVideoInfoByCmdKey(videoCmdKey, new I90RPCCallbackHandler<GetVideoInfoByCmdKeyResult>(currentActivity) {
            @Override
            protected void handleResult(GetVideoInfoByCmdKeyResult result) {
                if (result != null) {
                    final VideoDetailShowInfo videoShowInfo = result.getVideoShowInfo();
                    if (videoShowInfo != null) {
                        // With nickname "A", title "B" and activityId 5, the text is
                        // "A的视频-B,帮我投票". With an activityId of 0 or less, it is "A的视频-B".
                        String content = String.format("%s的视频-%s%s", videoShowInfo.getNickname(), videoShowInfo.getTitle(), videoShowInfo.getActivityId() > 0 ? ",帮我投票" : "");
                        I90Dialog.showWyhCmdLinkDialog(currentActivity, "蛙口令", content, "立即查看", new VLResHandler() {
                            @Override
                            protected void handler(boolean yes) {
                                if (yes) {
                                    VideoDetailActivity.startSelf(currentActivity, videoShowInfo.getId(), videoShowInfo.getActivityId());
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private String getVideoCmdKey(String clipText) {
        String videoCmdKey = null;
        String patternRule = CMD_PATTERN;
        // The pattern is compiled on every call rather than cached.
        Pattern pattern = Pattern.compile(patternRule);
        Matcher matcher = pattern.matcher(clipText);
        // matches() requires the entire clip text to fit the pattern, not just a substring.
        if (matcher.matches()) {
            videoCmdKey = matcher.group(1);
        }
        return videoCmdKey;
    }

    /**
     * 检查并获取粘贴版内容
     */
    private String getPrimaryClipText() {
        String clipTxt = null;
        if (mClipboardManager.hasPrimaryClip()) {
            ClipData primaryClip = mClipboardManager.getPrimaryClip();
            // Only the first clip item is examined.
            if (primaryClip.getItemCount() > 0) {
                CharSequence text = primaryClip.getItemAt(0).getText();
                // ClipData.Item.getText() returns null for non-text clips such as URIs or intents,
                // so those yield no text.
                clipTxt = text != null ? text.toString() : null;
            }
        }
        return clipTxt;
    }

    private void clearPrimaryClipText() {
        // The clip is replaced with an empty plain-text clip rather than removed. hasPrimaryClip()
        // stays true, but "" cannot match CMD_PATTERN.
        ClipData clipData = ClipData.newPlainText(null, "");
        mClipboardManager.setPrimaryClip(clipData);
    }

}
