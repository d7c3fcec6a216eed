/*
 * Binds JobberOrderData items into order cards showing job title, price, start hour, an address
 * built from geo lookups, a status with a server-given color, a publisher area, and a row of
 * action buttons or a plain note. Each action button holds its operation id and the item in tags
 * and reports taps, with the row's current position, through onClickListener. A tap on the
 * publisher area opens that user's profile. The geo data and image loader come from models held by
 * the application instance.
 */
package com.i90s.app.frogs.mine.orders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.model.view.ViewText;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.profile.Realauth;
import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.app.model.wyh.trade.WyhJobOrder;
import com.i90.app.model.wyh.trade.WyhOrderOperation;
import com.i90.wyh.web.dto.trade.JobberOrderData;
import com.i90.wyh.web.dto.trade.WyhJobInfoData;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.prototype.GeoData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

import java.util.List;
import java.util.Map;

class OrdersAdapter extends RecyclerArrayAdapter<JobberOrderData> {

    private Context mContext;
    private onClickListener mOnClickListener;

    OrdersAdapter(Context context, onClickListener onClickListener) {
        super(context);
        mContext = context;
        mOnClickListener = onClickListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * The view passed in is the tapped action button, which holds the operation id under
     * tag_operation_id and the JobberOrderData as its plain tag.
     */
    interface onClickListener {
        void onCick(View v, int position);
    }

    private class ViewHolder extends BaseViewHolder<JobberOrderData> implements View.OnClickListener {

        private TextView mTitleTv;
        private TextView mMoneyTv;
        private TextView mStatusTv;
        private TextView mTimeTv;
        private TextView mAddressTv;
        private ImageView mImageView;
        private TextView mNameTv;
        private ImageView mCertificationIv;
        private LinearLayout mHandleLl;
        private LinearLayout mPublisherLl;

        {
            mTitleTv = findViewById(R.id.titleTv);
            mMoneyTv = findViewById(R.id.moneyTv);
            mStatusTv = findViewById(R.id.statusTv);
            mTimeTv = findViewById(R.id.timeTv);
            mAddressTv = findViewById(R.id.addressTv);
            mImageView = findViewById(R.id.imageView);
            mNameTv = findViewById(R.id.nameTv);
            mCertificationIv = findViewById(R.id.certificationIv);
            mHandleLl = findViewById(R.id.handleLl);
            mPublisherLl = findViewById(R.id.publisherLl);
            mPublisherLl.setOnClickListener(this);
        }

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_order_item);
        }

        @Override
        public void setData(final JobberOrderData data) {
            super.setData(data);
            // Recycled holders still hold the previous row's buttons; clearing first keeps one
            // button per current operation.
            mHandleLl.removeAllViews();
            WyhJobOrder wyhJobOrder = data.getOrder();
            WyhJobInfoData wyhJobInfoData = data.getJobData();
            final WyhJobInfo wyhJobInfo = wyhJobInfoData.getJobInfo();
            PrototypeModel prototypeModel = I90FrogsAppliaction.getInstance().getModel(PrototypeModel.class);
            GeoData mGeoData = prototypeModel.getGeoData();
            Map<Integer, GeoData.DistrictData> mDistrictDataMap = mGeoData.getDistrictIdMap();
            // The city and district must both be found in the maps; only a missing province is
            // tolerated and becomes an empty string.
            GeoData.DistrictData districtData = mDistrictDataMap.get(wyhJobInfo.getDistrictId());
            Map<Integer, GeoData.CityData> mCityIdMap = mGeoData.getCityIdMap();
            GeoData.CityData city = mCityIdMap.get(wyhJobInfo.getCityId());
            GeoData.ProvinceData provinceData = city.getProvince();
            // With province P, city C, district D and address A, this gives "P C D A"; with no
            // province it gives " C D A", with a leading space.
            mAddressTv.setText(String.format("%s %s %s %s", provinceData == null ? "" : provinceData.getName(), city.getName(), districtData.getName(), wyhJobInfo.getAddress()));
            mStatusTv.setText(wyhJobOrder.getStatusText().getText());
            // Colors arrive as hex without '#', e.g. "FF8800" becomes "#FF8800"; Color.parseColor
            // throws IllegalArgumentException for text it cannot parse.
            mStatusTv.setTextColor(Color.parseColor(String.format("#%s", wyhJobOrder.getStatusText().getColor())));

            List<WyhOrderOperation> wyhOrderOperationList = data.getOperations();
            // A non-empty operation list gives one outlined button per operation; otherwise the
            // optional operTxt is shown as plain colored text, and with neither, the handle row is
            // hidden.
            if (wyhOrderOperationList != null && wyhOrderOperationList.size() > 0) {
                if (mHandleLl.getVisibility() == View.GONE)
                    mHandleLl.setVisibility(View.VISIBLE);
                for (WyhOrderOperation wyhOrderOperation : wyhOrderOperationList) {
                    TextView textView = new TextView(mContext);
                    // Each button is 75x28 dp with a 10 dp left margin, drawn as a rectangle with
                    // 2 dp corners and a 0.5 dp border in the operation's own color.
                    LinearLayout.LayoutParams params = VLUtils.paramsLinear(VLUtils.dip2px(75), VLUtils.dip2px(28));

                    textView.setText(wyhOrderOperation.getName());
                    int operationColor = Color.parseColor(String.format("#%s", wyhOrderOperation.getColor()));
                    textView.setTextColor(operationColor);
                    textView.setTextSize(13);
                    textView.setTag(R.id.tag_operation_id, wyhOrderOperation.getId());
                    textView.setTag(data);
                    params.setMargins(VLUtils.dip2px(10), 0, 0, 0);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    gradientDrawable.setCornerRadius(VLUtils.dip2px(2));
                    gradientDrawable.setStroke(VLUtils.dip2px(0.5f), operationColor);
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundDrawable(gradientDrawable);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnClickListener != null)
                                mOnClickListener.onCick(v, ViewHolder.this.getLayoutPosition());
                        }
                    });
                    mHandleLl.addView(textView, params);
                }
            } else {
                ViewText viewText = data.getOperTxt();
                if (viewText != null) {
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams params = VLUtils.paramsLinear(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textView.setText(viewText.getText());
                    int operationColor = Color.parseColor(String.format("#%s", viewText.getColor()));
                    textView.setTextColor(operationColor);
                    mHandleLl.setVisibility(View.VISIBLE);
                    mHandleLl.addView(textView, params);
                } else
                    mHandleLl.setVisibility(View.GONE);
            }

            mTitleTv.setText(wyhJobInfo.getName());
            mMoneyTv.setText(String.format("￥%s", wyhJobInfo.getPrice()));
            // The pattern has no minute field; the literal ":00" follows the hour, so a 14:35
            // start displays as 14:00.
            mTimeTv.setText(String.format("工作时间: %s", VLUtils.dateToString(wyhJobInfo.getStartTm(), "yyyy年MM月dd日HH:00")));
            WyhUserBaseViewInfo wyhUserBaseViewInfo = wyhJobInfo.getUserViewInfo();
            // With no publisher, the name, avatar, badge and tag are all cleared, so a recycled
            // card shows nothing from an earlier row and a tap on it does nothing.
            if (wyhUserBaseViewInfo != null) {
                mNameTv.setText(wyhUserBaseViewInfo.getNickname());
                mPublisherLl.setTag(wyhUserBaseViewInfo);
                I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadCircleImage(mContext, wyhUserBaseViewInfo.getHeadIconUrl(), mImageView, "@!user-icon-mid1");
                if (Realauth.authSuccess.equals(wyhUserBaseViewInfo.getRealauth())) {
                    // The badge is shown only for a publisher whose real-name status is
                    // authSuccess; every other status hides it.
                    if (mCertificationIv.getVisibility() == View.GONE || mCertificationIv.getVisibility() == View.INVISIBLE)
                        mCertificationIv.setVisibility(View.VISIBLE);
                } else
                    mCertificationIv.setVisibility(View.GONE);

                mTimeTv.setCompoundDrawables(getDrawable(R.drawable.ic_time_gray), null, null, null);
                mAddressTv.setCompoundDrawables(getDrawable(R.drawable.ic_location_gray), null, null, null);
            } else {
                mNameTv.setText("");
                mPublisherLl.setTag(null);
                mImageView.setImageDrawable(null);
                mCertificationIv.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the publisher area uses this listener; action buttons have their own listeners
            // created in setData.
            switch (v.getId()) {
                case R.id.publisherLl:
                    WyhUserBaseViewInfo wyhUserBaseViewInfo = (WyhUserBaseViewInfo) v.getTag();
                    // The tag is null for a row without a publisher, and then the tap does nothing.
                    if (wyhUserBaseViewInfo != null)
                        OtherDataActivity.startSelf(mContext, wyhUserBaseViewInfo.getId());
                    break;
            }
        }

        /**
         * setCompoundDrawables draws a drawable using the bounds already set on it, so each icon
         * is given 14x14 dp bounds here; without them the icons would not appear.
         */
        private Drawable getDrawable(int resId) {
            Drawable drawable = mContext.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, VLUtils.dip2px(14), VLUtils.dip2px(14));
            return drawable;
        }
    }
}
