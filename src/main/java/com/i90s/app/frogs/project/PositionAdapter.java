/*
 * Binds WyhJobInfoData items into job cards in a recycler list, showing title, price, head count,
 * start time, location and publisher. Each holder inflates group_position_item, and setData
 * rebinds every view on reuse. Publisher views are reset when an item has no user info. Location
 * text is built from ids through the app's geo data, and images are loaded through I90GlideModel.
 */
package com.i90s.app.frogs.project;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.profile.Realauth;
import com.i90.app.model.wyh.trade.JobShowType;
import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.wyh.web.dto.trade.WyhJobInfoData;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.prototype.GeoData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

import java.util.Map;

class PositionAdapter extends RecyclerArrayAdapter<WyhJobInfoData> {

    /**
     * Used for image loading and for resolving drawables in the holders.
     */
    private Context mContext;

    PositionAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same holder layout.
        return new ViewHolder(parent);
    }


    private class ViewHolder extends BaseViewHolder<WyhJobInfoData> {

        private TextView mPositionTv;
        private TextView mTimeTv;
        private TextView mMoneyTv;
        private TextView mNumberTv;
        private TextView mLocationTv;
        private ImageView mImageView;
        private TextView mNameTv;
        private ImageView mCertificationIv;
        private ImageView mExcellentIv;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_position_item);

            mPositionTv = findViewById(R.id.positionTv);
            mTimeTv = findViewById(R.id.timeTv);
            mMoneyTv = findViewById(R.id.moneyTv);
            mNumberTv = findViewById(R.id.numberTv);
            mLocationTv = findViewById(R.id.locationTv);
            mImageView = findViewById(R.id.imageView);
            mNameTv = findViewById(R.id.nameTv);
            mCertificationIv = findViewById(R.id.certificationIv);
            mExcellentIv = findViewById(R.id.excellentIv);
        }

        @Override
        public void setData(WyhJobInfoData data) {
            super.setData(data);
            WyhJobInfo jobInfo = data.getJobInfo();
            WyhUserBaseViewInfo wyhUserBaseViewInfo = jobInfo.getUserViewInfo();
            mPositionTv.setText(jobInfo.getName());
            mMoneyTv.setText(String.valueOf(jobInfo.getPrice()));
            // Appends 人 to the count, so a count of 3 shows as "3人".
            mNumberTv.setText(String.format("%s人", jobInfo.getReqNum()));
            // Shows the start time to the hour with fixed ":00" minutes.
            mTimeTv.setText(VLUtils.dateToString(jobInfo.getStartTm(), "yyyy-MM-dd HH:00"));
            setLocation(jobInfo.getCityId(), jobInfo.getDistrictId(), jobInfo.getAddress());

            if (wyhUserBaseViewInfo != null) {
                mNameTv.setText(wyhUserBaseViewInfo.getNickname());
                I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadCircleImage(mContext, wyhUserBaseViewInfo.getHeadIconUrl(), mImageView, "@!user-icon-small");
                if (Realauth.authSuccess.equals(wyhUserBaseViewInfo.getRealauth())) {
                    // The badge is shown for successful real-name auth and hidden for any other
                    // state, since recycled rows may carry the previous row's state.
                    if (mCertificationIv.getVisibility() == View.GONE || mCertificationIv.getVisibility() == View.INVISIBLE) {
                        mCertificationIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    mCertificationIv.setVisibility(View.GONE);
                }
                // Uses a bounded drawable because setCompoundDrawables draws with the drawable's
                // own bounds.
                mLocationTv.setCompoundDrawables(getDrawable(R.drawable.ic_location_gray), null, null, null);

                // Excellent jobs load their showcase picture and get the highlighted background;
                // common jobs revert to the white selector and hide the picture.
                if (JobShowType.EXCELLENT.equals(jobInfo.getShowType())) {
                    I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadImage(mContext, jobInfo.getShowPicPath(), mExcellentIv, "@!common-wh-big");
                    itemView.setBackgroundResource(R.drawable.ic_position_bg);
                    if (mExcellentIv.getVisibility() == View.GONE) {
                        mExcellentIv.setVisibility(View.VISIBLE);
                    }
                } else if (JobShowType.COMMON.equals(jobInfo.getShowType())) {
                    itemView.setBackgroundResource(R.drawable.bg_selector_white);
                    mExcellentIv.setVisibility(View.GONE);
                }
            } else {
                mNameTv.setText("");
                mImageView.setImageDrawable(null);
                mCertificationIv.setVisibility(View.GONE);
                itemView.setBackgroundResource(R.drawable.bg_selector_white);
                mExcellentIv.setVisibility(View.GONE);
            }
        }

        /**
         * Same lookup as in the form screen, but the card text adds the street address after a
         * space: "province-city-district address".
         */
        private void setLocation(int cityId, int districtId, String address) {
            GeoData geoData = I90FrogsAppliaction.getInstance().getModel(PrototypeModel.class).getGeoData();
            Map<Integer, GeoData.DistrictData> districtDataMap = geoData.getDistrictIdMap();
            GeoData.DistrictData districtData = districtDataMap.get(districtId);
            Map<Integer, GeoData.CityData> cityDataMap = geoData.getCityIdMap();
            GeoData.CityData cityData = cityDataMap.get(cityId);
            GeoData.ProvinceData provinceData = cityData.getProvince();
            mLocationTv.setText(String.format("%s-%s-%s %s", provinceData == null ? "" : provinceData.getName(), cityData.getName(), districtData.getName(), address));
        }

        /**
         * Sizes the icon to 14dp square, converted with dip2px, because bounds are required for
         * setCompoundDrawables.
         */
        private Drawable getDrawable(int id) {
            Drawable drawable = mContext.getResources().getDrawable(id);
            drawable.setBounds(0, 0, VLUtils.dip2px(14), VLUtils.dip2px(14));
            return drawable;
        }
    }
}
