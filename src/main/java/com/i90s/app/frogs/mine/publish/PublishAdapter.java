/*
 * Shows a publisher's job records as rows with the job name, head count, price per person, start
 * time, location and a deal button. The location text is built from the app's shared geographic
 * lookup maps using the job's district and city ids, with the province taken from the city record.
 * Jobs in the created status get active colours and an enabled deal button. Any other status greys
 * the tracked texts and disables the button. Deal taps go, with the row position, to the listener
 * given at construction.
 */
package com.i90s.app.frogs.mine.publish;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.app.model.wyh.trade.WyhJobStatus;
import com.i90.wyh.web.dto.trade.PublisherJobData;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.prototype.GeoData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PublishAdapter extends RecyclerArrayAdapter<PublisherJobData> {

    private Context mContext;
    /**
     * May be null, in which case deal taps do nothing.
     */
    private onDealClickListener mListener;

    PublishAdapter(Context context, onDealClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    private class ViewHolder extends BaseViewHolder<PublisherJobData> implements View.OnClickListener {

        private TextView mNameTv;
        private TextView mNumberTv;
        private TextView mMoneyTv;
        private TextView mTimeTv;
        private TextView mAddressTv;
        private RelativeLayout mDealRl;
        private ImageView mRedIv;
        private TextView mDealText;

        /**
         * The five views recoloured together by status. The head-count view is left out, so its
         * colour is never changed here.
         */
        private List<TextView> mTextViews;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_publish_position_item);
            mNameTv = findViewById(R.id.nameTv);
            mNumberTv = findViewById(R.id.numberTv);
            mMoneyTv = findViewById(R.id.moneyTv);
            mTimeTv = findViewById(R.id.timeTv);
            mAddressTv = findViewById(R.id.addressTv);
            mDealRl = findViewById(R.id.dealRl);
            mRedIv = findViewById(R.id.redIv);
            mDealText = findViewById(R.id.dealText);
            mDealRl.setOnClickListener(this);
            mTextViews = new ArrayList<>(5);
            mTextViews.add(mNameTv);
            mTextViews.add(mMoneyTv);
            mTextViews.add(mTimeTv);
            mTextViews.add(mAddressTv);
            mTextViews.add(mDealText);
        }

        @Override
        public void setData(PublisherJobData data) {
            super.setData(data);
            WyhJobInfo wyhJobInfo = data.getJobInfo();

            mNameTv.setText(wyhJobInfo.getName());
            // For example, a required number of 5 shows as "5人".
            mNumberTv.setText(String.format("%s人", wyhJobInfo.getReqNum()));
            mMoneyTv.setText(String.format("￥%s/人", wyhJobInfo.getPrice()));
            mTimeTv.setText(VLUtils.dateToString(wyhJobInfo.getStartTm(), "yyyy年MM月dd日HH:00"));

            // Province, city and district names are looked up by id in the shared geographic data.
            // The province comes from the city record, and a null province prints as an empty
            // string. All four parts are joined with single spaces.
            GeoData geoData = I90FrogsAppliaction.getInstance().getModel(PrototypeModel.class).getGeoData();
            Map<Integer, GeoData.DistrictData> districtDataMap = geoData.getDistrictIdMap();
            GeoData.DistrictData districtData = districtDataMap.get(wyhJobInfo.getDistrictId());
            Map<Integer, GeoData.CityData> cityDataMap = geoData.getCityIdMap();
            GeoData.CityData cityData = cityDataMap.get(wyhJobInfo.getCityId());
            GeoData.ProvinceData provinceData = cityData.getProvince();
            mAddressTv.setText(String.format("%s %s %s %s",
                    provinceData == null ? "" : provinceData.getName(),
                    cityData.getName(),
                    districtData.getName(),
                    wyhJobInfo.getAddress()));

            // The marker shows only when the task count is at least one. INVISIBLE keeps its
            // space, so the row layout does not shift between rows.
            mRedIv.setVisibility(data.getTaskCnt() > 0 ? View.VISIBLE : View.INVISIBLE);
            mDealRl.setTag(data);

            // Calling equals on the constant means a null status is not equal and falls into the
            // ended branch.
            if (WyhJobStatus.CREATE.equals(wyhJobInfo.getStatus())) {
                for (TextView textView : mTextViews) {
                    // In the created status, the price text gets its own colour and the other four
                    // share one.
                    if (mMoneyTv.equals(textView)) {
                        textView.setTextColor(0xFFF56E62);
                    } else {
                        textView.setTextColor(0xFF4A4A4A);
                    }
                }
                mDealText.setText("处理");
                mDealRl.setEnabled(true);
            } else {
                for (TextView view : mTextViews) {
                    view.setTextColor(0xFF9B9B9B);
                }
                mDealText.setText("已结束");
                mDealRl.setEnabled(false);
            }
            // setCompoundDrawables draws with the drawable's own bounds, which is why getDrawable
            // sets explicit bounds first.
            mTimeTv.setCompoundDrawables(getDrawable(R.drawable.ic_time_gray), null, null, null);
            mAddressTv.setCompoundDrawables(getDrawable(R.drawable.ic_location_gray), null, null, null);
        }

        /**
         * Loads the resource and sizes it to a 14 dp square, converted to pixels.
         */
        private Drawable getDrawable(int drawableId) {
            Drawable drawable = mContext.getResources().getDrawable(drawableId);
            drawable.setBounds(0, 0, VLUtils.dip2px(14), VLUtils.dip2px(14));
            return drawable;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dealRl:
                    if (mListener != null) {
                        // Passes the holder's layout position, which the listener uses to pick the
                        // job from its own data.
                        mListener.onDealClick(v, getLayoutPosition());
                    }
                    break;
            }
        }
    }

    interface onDealClickListener {
        void onDealClick(View view, int position);
    }
}
