package com.i90s.app.frogs.video;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.wyh.web.dto.AppClientConfig;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.I90KsyMediaPlayerModel;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.brarario.android.vl.VLKsyMediaPlayerModel;
import com.brarario.android.vl.VLUtils;

import org.valvodex.common.security.SecurityUtils;

/**
 * A video shown as its cover with a play button; a tap plays it in place through the app's
 * player model. The player model only starts and releases players, so stopping or pausing
 * releases the player and shows the cover again, and the next tap plays from the start.
 */
public class VideoPlayView extends FrameLayout {

    private final FrameLayout mPlayerFrame;
    private final ImageView mCoverIv;
    private final TextView mPlayBtn;
    private String mVideoUrl;
    private String mGroup;
    private VLKsyMediaPlayerModel.PlayerHolder mPlayerHolder;

    public VideoPlayView(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
        mPlayerFrame = new FrameLayout(context);
        addView(mPlayerFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCoverIv = new ImageView(context);
        mCoverIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPlayBtn = new TextView(context);
        mPlayBtn.setText("▶");
        mPlayBtn.setTextColor(0xFFFFFFFF);
        mPlayBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        mPlayBtn.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(0x80000000);
        mPlayBtn.setBackground(circle);
        int size = VLUtils.dip2px(56);
        addView(mPlayBtn, new LayoutParams(size, size, Gravity.CENTER));
        mPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    public void initView(String videoUrl, String coverUrl) {
        initView(videoUrl, coverUrl, null);
    }

    /**
     * @param group tags the player so that the model can release every player of one screen
     */
    public void initView(String videoUrl, String coverUrl, String group) {
        stopPlay();
        mVideoUrl = videoUrl;
        mGroup = group;
        I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadImage(getContext(), decodeCover(coverUrl), mCoverIv);
    }

    /**
     * Video covers come from the server encoded (Base64 of the address run through simpleCodec with
     * the key of this device's id and the config's ck), as the screens decode them for sharing.
     */
    private String decodeCover(String cover) {
        AppClientConfig config = I90FrogsAppliaction.getInstance().getAppConfig();
        if (VLUtils.stringIsEmpty(cover) || config == null) {
            return cover;
        }
        String key = SecurityUtils.getCommonDataSecretKey(VLUtils.getCombinedDeviceId(getContext()), config.getCk());
        return VLUtils.bytesToString(SecurityUtils.simpleCodec(Base64.decode(cover, Base64.DEFAULT), key), "UTF-8");
    }

    private I90KsyMediaPlayerModel getPlayerModel() {
        return I90FrogsAppliaction.getInstance().getModel(I90KsyMediaPlayerModel.class);
    }

    private void play() {
        if (VLUtils.stringIsEmpty(mVideoUrl)) {
            return;
        }
        stopPlay();
        mPlayerFrame.removeAllViews();
        mPlayerHolder = new VLKsyMediaPlayerModel.PlayerHolder();
        mPlayerHolder.setFrameLayout(mPlayerFrame);
        mPlayerHolder.setUrl(mVideoUrl);
        if (mGroup != null) {
            mPlayerHolder.setTag("group", mGroup);
        }
        getPlayerModel().start(mPlayerHolder);
        mCoverIv.setVisibility(GONE);
        mPlayBtn.setVisibility(GONE);
    }

    public void stopPlay() {
        if (mPlayerHolder != null) {
            getPlayerModel().release(mPlayerHolder);
            mPlayerHolder = null;
        }
        mPlayerFrame.removeAllViews();
        mCoverIv.setVisibility(VISIBLE);
        mPlayBtn.setVisibility(VISIBLE);
    }

    /**
     * A hidden window (the screen is paused) or a removed view stops the video.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            stopPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }

    public void pause() {
        stopPlay();
    }

    public void release() {
        stopPlay();
    }

    public void stopPlayAndRelease() {
        stopPlay();
    }
}
