/*
 * Binds reward videos to square cards in the rank grid, with a rank badge on the first four
 * positions. The adapter only creates RankVideoViewHoler instances. Each holder sizes its card
 * once, and setData then fills in the badge, amount, title, cover and avatar. Cover paths are
 * converted by getCoverUrl before they reach the image loader.
 */
package com.i90s.app.frogs.activities;

import android.annotation.SuppressLint;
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

class RankVideoAdapter extends RecyclerArrayAdapter<RewardVideo> {

    private Context mContext;
    /**
     * Flag passed in by RankFragment: 0 shows the reward amount after the currency sign, and any
     * other value leaves only the sign.
     */
    private int mFlag;

    RankVideoAdapter(Context context, int flag) {
        super(context);
        mContext = context;
        mFlag = flag;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankVideoViewHoler(parent);
    }

    private class RankVideoViewHoler extends BaseViewHolder<RewardVideo> {
        private I90GlideModel mGlideModel;
        private ImageView mImageView;
        private ImageView mPortRaitIv;
        private TextView mDescrTv;
        private TextView mMoneyTv;
        private TextView mNumberTv;
        private CardView mCardView;
        private RelativeLayout mRankRl;

        RankVideoViewHoler(ViewGroup parent) {
            super(parent, R.layout.group_rank_video_item);
            mCardView = findViewById(R.id.cardView);
            mImageView = findViewById(R.id.imageView);
            mDescrTv = findViewById(R.id.descrTv);
            mPortRaitIv = findViewById(R.id.portRaitIv);
            mRankRl = findViewById(R.id.rankRl);
            mNumberTv = findViewById(R.id.numberTv);
            mMoneyTv = findViewById(R.id.moneyTv);
            // Both sides are half the screen width, giving a square card. For example, a 1080 px
            // wide screen gives 540 by 540 px.
            mCardView.setLayoutParams(VLUtils.paramsFrame(VLUtils.getScreenWidth(mContext) / 2, VLUtils.getScreenWidth(mContext) / 2));
            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(final RewardVideo data) {
            super.setData(data);
            // The badge follows the adapter position, not any field of the data: positions 0 to 3
            // get badges 1 to 4. The default branch must hide the badge because holders are reused
            // and may still show one from an earlier position.
            switch (getLayoutPosition()) {
                case 0:
                    mRankRl.setVisibility(View.VISIBLE);
                    mRankRl.setBackgroundResource(R.drawable.ic_number1);
                    mNumberTv.setText("NO.1");
                    break;
                case 1:
                    mRankRl.setVisibility(View.VISIBLE);
                    mRankRl.setBackgroundResource(R.drawable.ic_number2);
                    mNumberTv.setText("NO.2");
                    break;
                case 2:
                    mRankRl.setVisibility(View.VISIBLE);
                    mRankRl.setBackgroundResource(R.drawable.ic_number3);
                    mNumberTv.setText("NO.3");
                    break;
                case 3:
                    mRankRl.setVisibility(View.VISIBLE);
                    mRankRl.setBackgroundResource(R.drawable.ic_number4);
                    mNumberTv.setText("NO.4");
                    break;
                default:
                    mRankRl.setVisibility(View.GONE);
                    break;
            }
            mMoneyTv.setText(String.format("￥%s", mFlag == 0 ? VLUtils.floatToString(data.getRewardNum(), 1) : ""));
            mDescrTv.setText(data.getTitle());
            // The stored cover path is not used as is: getCoverUrl converts it first, and it may
            // return null when no app config is loaded.
            mGlideModel.loadImage(mContext, getCoverUrl(mContext, data.getVideoConverPath()), mImageView);
            mGlideModel.loadCircleImage(mContext, data.getHeadIconUrl(), mPortRaitIv, "@!user-icon-small");
        }
    }

    /**
     * Base64-decodes the stored path and passes it through SecurityUtils.simpleCodec, using a key
     * built from the combined device id and the config's ck value. The resulting bytes are read as
     * a UTF-8 string. Without an app config the method returns null, and that null is what reaches
     * the image loader.
     */
    private String getCoverUrl(Context context, String url) {
        String coverUrl;
        AppClientConfig clientConfig = I90FrogsAppliaction.getInstance().getAppConfig();
        if (clientConfig == null)
            coverUrl = null;
        else {
            String deviceCombinId = VLUtils.getCombinedDeviceId(context);
            coverUrl = VLUtils.bytesToString(SecurityUtils.simpleCodec(Base64.decode(url, Base64.DEFAULT),
                    SecurityUtils.getCommonDataSecretKey(deviceCombinId, clientConfig.getCk())), "UTF-8");
        }
        return coverUrl;
    }
}
