/*
 * Binds VideoContent items into square cards for the two-column grid. Each cover address arrives
 * encoded: getCoverUrl decodes it from Base64, derives a key from the device id and the app
 * config, and runs the shared codec before Glide loads the result. setData first hides every
 * badge, title and live view, then shows only the views that fit the item's ShowType. Holders are
 * recycled between items of different types, so that reset is needed.
 */
package com.i90s.app.frogs.square;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.ShowType;
import com.i90.wyh.web.dto.VideoContent;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

import org.valvodex.common.security.SecurityUtils;

public class StaggeredAdapter extends RecyclerArrayAdapter<VideoContent> {
    /**
     * Used by the inner holder for image loading and for sizing cards by screen width.
     */
    private Context mContext;

    public StaggeredAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Returns null while the app config is not loaded, because the key cannot be derived yet; that
     * null is passed to loadImage as it is.
     */
    private String getCoverUrl(Context context, String encodedCoverURL) {
        AppClientConfig config = I90FrogsAppliaction.getInstance().getAppConfig();
        if (null == config) {
            return null;
        }
        String deviceId = VLUtils.getCombinedDeviceId(context);
        // Base64.decode throws IllegalArgumentException when the stored path is not valid Base64.
        byte[] decodeCoverURL = Base64.decode(encodedCoverURL, Base64.DEFAULT);
        // The key depends on both the device id and a config value, so the same stored path needs
        // the current device's id to decode.
        String key = SecurityUtils.getCommonDataSecretKey(deviceId, config.getCk());
        byte[] coverURL = SecurityUtils.simpleCodec(decodeCoverURL, key);
        return VLUtils.bytesToString(coverURL, "UTF-8");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    private class ViewHolder extends BaseViewHolder<VideoContent> {
        private CardView mCardView;
        private ImageView mExcellentIv;
        private LinearLayout mCommonLl;
        private ImageView mImageView;
        private ImageView mPortRaitIv;
        private TextView mCommonTv;
        private TextView mSepcialTv;
        private TextView mLiveTitleTv;
        private TextView mLiveTv;
        private I90GlideModel mGlideModel;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_mixed_video_item);
            mCardView = findViewById(R.id.cardView);
            mExcellentIv = findViewById(R.id.excellentIv);
            mCommonLl = findViewById(R.id.specialLl);
            mImageView = findViewById(R.id.imageView);
            mPortRaitIv = findViewById(R.id.portRaitIv);
            mCommonTv = findViewById(R.id.commonTv);
            mSepcialTv = findViewById(R.id.sepcialTv);
            mLiveTitleTv = findViewById(R.id.titleTv);
            mLiveTv = findViewById(R.id.liveTv);

            // Each card is forced square at half the screen width to fit the two columns; a
            // 1080-pixel-wide screen gives 540 by 540.
            mCardView.setLayoutParams(VLUtils.paramsFrame(VLUtils.getScreenWidth(mContext) / 2, VLUtils.getScreenWidth(mContext) / 2));

            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
        }

        @Override
        public void setData(VideoContent data) {
            super.setData(data);

            ShowType showType = data.getShowType();

            mGlideModel.loadImage(mContext, getCoverUrl(mContext, data.getCoverPath()), mImageView);

            // Every optional view is reset first, so a recycled holder that last showed a reward
            // badge or a live label does not carry it into another item.
            mSepcialTv.setVisibility(View.GONE);
            mCommonLl.setVisibility(View.GONE);
            mExcellentIv.setVisibility(View.GONE);

            mLiveTv.setVisibility(View.GONE);
            mLiveTitleTv.setVisibility(View.GONE);

            // The loop body runs once. The break only leaves early after the excellent badge is
            // set, and no code follows the if chain.
            do {
                if (ShowType.common.equals(showType) || ShowType.excellent.equals(showType)) {
                    mCommonLl.setVisibility(View.VISIBLE);
                    mCommonTv.setText(data.getTitle());
                    mGlideModel.loadCircleImage(mContext, data.getHeadIconUrl(), mPortRaitIv, "@!user-icon-small");

                    if (ShowType.excellent.equals(showType)) {
                        mExcellentIv.setVisibility(View.VISIBLE);
                        mExcellentIv.setImageResource(R.drawable.ic_excellent);
                        break;
                    }
                } else if (ShowType.reward.equals(showType) || ShowType.collection.equals(showType) || ShowType.activity.equals(showType)) {
                    mSepcialTv.setVisibility(View.VISIBLE);
                    mExcellentIv.setVisibility(View.VISIBLE);

                    if (ShowType.reward.equals(showType)) {
                        mExcellentIv.setImageResource(R.drawable.ic_reward);
                        mSepcialTv.setBackgroundColor(0xFFF8CB50);
                    } else if (ShowType.collection.equals(showType)) {
                        mExcellentIv.setImageResource(R.drawable.ic_collection);
                        mSepcialTv.setBackgroundColor(0xFF52CCC0);
                    } else if (ShowType.activity.equals(showType)) {
                        mExcellentIv.setImageResource(R.drawable.ic_activity);
                        mSepcialTv.setBackgroundColor(0xFFF56E62);
                    }

                    mSepcialTv.setText(data.getTitle());

                } else if (ShowType.liveroom.equals(showType)) {
                    mLiveTv.setVisibility(View.VISIBLE);
                    mLiveTitleTv.setVisibility(View.VISIBLE);
                    mLiveTitleTv.setText(data.getTitle());
                }
            } while (false);
        }
    }
}
