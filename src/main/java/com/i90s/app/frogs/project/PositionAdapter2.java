/*
 * Binds a list of job entries to RecyclerView rows, filling each row's name, head count, price,
 * time range, address and requirement, and styling a register button from the entry's UI state.
 * The address is built by looking up the entry's district and city ids in the application-wide geo
 * data from PrototypeModel. Each ViewHolder sends clicks on its register button and on the whole
 * row to a single listener, with the entry at the holder's current layout position. A constructor
 * flag can hide the register button on every row.
 */
package com.i90s.app.frogs.project;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.wyh.web.dto.trade.UserJobUIState;
import com.i90.wyh.web.dto.trade.WyhJobInfoData2;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.prototype.GeoData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.brarario.android.vl.VLUtils;

import java.util.List;
import java.util.Map;

class PositionAdapter2 extends RecyclerView.Adapter<PositionAdapter2.ViewHolder> {

    private Context mContext;
    /**
     * Stored as given. getItemCount treats null as empty, but binding and click handling index the
     * list directly.
     */
    private List<WyhJobInfoData2> mWyhJobInfoData2s;

    private onPositionClickListener mOnPositionClickListener;
    /**
     * When false, the register button is set to GONE on every bound row. The three-argument
     * constructor passes true.
     */
    private boolean isCanRegist;

    PositionAdapter2(Context context, List<WyhJobInfoData2> wyhJobInfoData2s, boolean canRegist,
                     onPositionClickListener onRegistClickListener) {
        mContext = context;
        mWyhJobInfoData2s = wyhJobInfoData2s;
        isCanRegist = canRegist;
        mOnPositionClickListener = onRegistClickListener;
    }


    public PositionAdapter2(Context context, List<WyhJobInfoData2> wyhJobInfoData2s,
                            onPositionClickListener onRegistClickListener) {
        this(context, wyhJobInfoData2s, true, onRegistClickListener);
    }

    /**
     * Register clicks get the row position and the entry. Row clicks get only the entry.
     */
    interface onPositionClickListener {
        void onClickRegist(View view, int position, WyhJobInfoData2 wyhJobInfoData2);

        void onClickItem(View view, WyhJobInfoData2 wyhJobInfoData2);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the item layout's params are applied.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.group_position_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WyhJobInfoData2 wyhJobInfoData2 = mWyhJobInfoData2s.get(position);
        WyhJobInfo wyhJobInfo = wyhJobInfoData2.getJobInfo();

        holder.mNameTv.setText(wyhJobInfo.getName());
        // Shows the required head count followed by the unit for people, e.g. 5 becomes "5人".
        holder.mNumberTv.setText(String.format("%s人", wyhJobInfo.getReqNum()));
        holder.mMoneyTv.setText(String.format("￥%s/人", wyhJobInfo.getPrice()));
        // Both ends use a year-month-day-hour pattern with the minutes printed as a literal 00, so
        // a start at 9:45 shows as 09:00.
        holder.mTimeTv.setText(String.format("%s ~ %s",
                VLUtils.dateToString(wyhJobInfo.getStartTm(), "yyyy年MM月dd日HH:00"),
                VLUtils.dateToString(wyhJobInfo.getEndTm(), "yyyy年MM月dd日HH:00")));

        // Geo data is read again on every bind rather than cached in the adapter.
        GeoData geoData = I90FrogsAppliaction.getInstance().getModel(PrototypeModel.class).getGeoData();
        Map<Integer, GeoData.DistrictData> districtDataMap = geoData.getDistrictIdMap();
        GeoData.DistrictData districtData = districtDataMap.get(wyhJobInfo.getDistrictId());
        Map<Integer, GeoData.CityData> cityDataMap = geoData.getCityIdMap();
        GeoData.CityData cityData = cityDataMap.get(wyhJobInfo.getCityId());
        // The province comes from the city entry rather than from an id on the job. A null
        // province prints as an empty string, so the text then starts with a space.
        GeoData.ProvinceData provinceData = cityData.getProvince();

        holder.mAddressTv.setText(String.format("%s %s %s %s", provinceData == null ? "" : provinceData.getName(), cityData.getName(),
                districtData.getName(), wyhJobInfo.getAddress()));
        holder.mDescrTv.setText(String.format("任职要求:%s", wyhJobInfo.getRequirement()));

        UserJobUIState userJobUIState = wyhJobInfoData2.getButtonState();
        holder.mRegisterTv.setText(userJobUIState.getStateText());


        // Both icons come from the getDrawable helper, which sets their bounds.
        // setCompoundDrawables draws nothing without them.
        holder.mAddressTv.setCompoundDrawables(getDrawable(R.drawable.ic_location_gray), null, null, null);
        holder.mTimeTv.setCompoundDrawables(getDrawable(R.drawable.ic_time_gray), null, null, null);


        // Each branch sets the enabled flag, the text colour and the background. This keeps a
        // recycled holder from carrying the previous row's styling.
        if (userJobUIState.isCanApply()) {
            holder.mRegisterTv.setEnabled(true);
            holder.mRegisterTv.setTextColor(0xFFF8CB50);
            holder.mRegisterTv.setBackgroundResource(R.drawable.bg_yellow_corners2);
        } else {
            holder.mRegisterTv.setEnabled(false);
            holder.mRegisterTv.setTextColor(0xFFD7D9DB);
            holder.mRegisterTv.setBackgroundResource(R.drawable.bg_gray_corners2);
        }
        // Visibility is applied after the styling and independently of it, so a hidden button
        // still has state matching its entry.
        holder.mRegisterTv.setVisibility(isCanRegist ? View.VISIBLE : View.GONE);

    }

    /**
     * Sets a 14dp square bounds on the drawable, as setCompoundDrawables requires. It loads a new
     * drawable on each call.
     */
    private Drawable getDrawable(int res) {
        Drawable drawable = mContext.getResources().getDrawable(res);
        drawable.setBounds(0, 0, VLUtils.dip2px(14), VLUtils.dip2px(14));
        return drawable;
    }

    @Override
    public int getItemCount() {
        return null == mWyhJobInfoData2s ? 0 : mWyhJobInfoData2s.size();
    }

    /**
     * One OnClickListener serves both the register button and the row, and onClick tells them
     * apart.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mNameTv;
        private TextView mNumberTv;
        private TextView mMoneyTv;
        private TextView mTimeTv;
        private TextView mAddressTv;
        private TextView mDescrTv;
        private TextView mRegisterTv;

        public ViewHolder(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.nameTv);
            mNumberTv = itemView.findViewById(R.id.numberTv);
            mMoneyTv = itemView.findViewById(R.id.moneyTv);
            mTimeTv = itemView.findViewById(R.id.timeTv);
            mAddressTv = itemView.findViewById(R.id.addressTv);
            mDescrTv = itemView.findViewById(R.id.descrTv);
            mRegisterTv = itemView.findViewById(R.id.registTv);
            mRegisterTv.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The register button consumes its own click, so a tap on it reaches only the first
            // branch and never triggers the row's item click.
            if (v.getId() == R.id.registTv) {
                if (null != mOnPositionClickListener)
                    mOnPositionClickListener.onClickRegist(v, getLayoutPosition(), mWyhJobInfoData2s.get(getLayoutPosition()));
            } else if (v == itemView) {
                if (null != mOnPositionClickListener)
                    mOnPositionClickListener.onClickItem(v, mWyhJobInfoData2s.get(getLayoutPosition()));
            }
        }
    }
}
