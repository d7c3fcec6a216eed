/*
 * Binds RewardVideo items to grid cells for the all-videos list. Each cell is a square card half
 * the screen wide, showing the title, a cover image and a round avatar. Cover URLs arrive encoded
 * and are decoded on every bind in getCoverUrl, before the shared Glide model loads them.
 */
package com.i90s.app.frogs.activities;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.wyh.web.dto.AppClientConfig;
import com.i90.wyh.web.dto.RewardVideo;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

import org.valvodex.common.security.SecurityUtils;

class AllVideosAdapter extends RecyclerArrayAdapter<RewardVideo> {

    private Context mContext;

    AllVideosAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same holder type, so viewType is not consulted.
        return new RankVideoViewHoler(parent);
    }

    private class RankVideoViewHoler extends BaseViewHolder<RewardVideo> {
        /**
         * These field initializers run after the super constructor has inflated the item layout,
         * so the lookups find its views.
         */
        private ImageView mImageView = findViewById(R.id.imageView);
        private ImageView mPortRaitIv = findViewById(R.id.portRaitIv);
        private CardView mCardView = findViewById(R.id.cardView);
        private TextView mDescrTv = findViewById(R.id.descrTv);
        private RelativeLayout mRankRl;

        private I90GlideModel mGlideModel;


        RankVideoViewHoler(ViewGroup parent) {
            super(parent, R.layout.group_rank_video_item);
            mPortRaitIv = findViewById(R.id.portRaitIv);
            mRankRl = findViewById(R.id.rankRl);
            // The card is square at half the screen width, for example 540x540 px on a screen 1080
            // px wide, to suit the two-column grid.
            mCardView.setLayoutParams(VLUtils.paramsFrame(VLUtils.getScreenWidth(mContext) / 2, VLUtils.getScreenWidth(mContext) / 2));

            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);

            // The rank block in the shared item layout is hidden for this list.
            mRankRl.setVisibility(View.GONE);

        }

        @Override
        public void setData(RewardVideo data) {
            super.setData(data);
            mDescrTv.setText(data.getTitle());
            // A null cover URL, which getCoverUrl returns when the app config is not loaded, is
            // passed on to the loader as it is.
            mGlideModel.loadImage(mContext, getCoverUrl(mContext, data.getVideoConverPath()), mImageView);
            mGlideModel.loadCircleImage(mContext, data.getHeadIconUrl(), mPortRaitIv, "@!user-icon-small");
        }
    }

    private String getCoverUrl(Context context, String coverImageUrl) {
        I90FrogsAppliaction capp = I90FrogsAppliaction.getInstance();
        AppClientConfig appConfig = capp.getAppConfig();
        if (appConfig == null) {
            return null;
        }
        String deviceId = VLUtils.getCombinedDeviceId(context);
        // Base64-decodes the stored path and runs SecurityUtils.simpleCodec on it. The key is
        // built from the combined device id and the config's ck value, and the resulting bytes are
        // read as UTF-8. Without an app config there is no key, so the method returns null.
        byte[] coverImageUrlBytes = SecurityUtils.simpleCodec(Base64.decode(coverImageUrl, Base64.DEFAULT), SecurityUtils.getCommonDataSecretKey(deviceId, appConfig.getCk()));
        String decodedUrl = VLUtils.bytesToString(coverImageUrlBytes, "UTF-8");
        return decodedUrl;
    }
}
