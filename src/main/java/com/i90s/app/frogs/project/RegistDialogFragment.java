/*
 * Shows a dialog anchored to the bottom of the screen that summarizes one job before the user
 * signs up for it. A caller builds a RegistData with the job, its list position and the user's
 * remaining sign-up count, and passes it to newInstance, which stores it in the fragment
 * arguments. Once the view is inflated, onActivityCreated reads the data back, fills the name,
 * price, time range, address and remaining-count texts, and wires the sign-up button. The host
 * Activity must implement OnRegistClickListener. onAttach binds it, and the button reports the
 * stored position to it before dismissing.
 */
package com.i90s.app.frogs.project;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.prototype.GeoData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.brarario.android.vl.VLUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 报名Dialog
 */
public class RegistDialogFragment extends DialogFragment {

    /**
     * Arguments key under which newInstance stores the RegistData and onActivityCreated reads it
     * back.
     */
    private static final String JOB_DETAIL_RESULT = "JOB_DETAIL_RESULT";
    private OnRegistClickListener mRegistListener;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host Activity is the only source of the listener. An Activity that does not
            // implement the interface fails here with a ClassCastException naming it, rather than
            // failing silently at click time.
            mRegistListener = (OnRegistClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implements OnRegistClickListener");
        }
    }

    public static RegistDialogFragment newInstance(RegistData registData) {
        RegistDialogFragment registDialogFragment = new RegistDialogFragment();
        Bundle args = new Bundle();
        // Because the data is kept in the arguments rather than in a field, it can be read again
        // if the framework recreates the fragment. When the bundle is parceled, the nested
        // WyhJobInfo is serialized along with it.
        args.putSerializable(JOB_DETAIL_RESULT, registData);
        registDialogFragment.setArguments(args);
        return registDialogFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_regist_dialog, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final RegistData mRegistData = (RegistData) getArguments().getSerializable(JOB_DETAIL_RESULT);
        // Without a view or data there is nothing to fill, so the method returns before any window
        // styling and the dialog stays empty.
        if (getView() == null || mRegistData == null) {
            return;
        }
        Window window = getDialog().getWindow();
        assert window != null;
        // These window steps pin the dialog to the bottom edge, strip the decor padding and
        // background, and stretch it to the full screen width while keeping the current height
        // attribute.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(VLUtils.getScreenWidth(getActivity()), window.getAttributes().height);
        WyhJobInfo wyhJobInfo = mRegistData.getWyhJobInfo();
        TextView nameTv = getView().findViewById(R.id.nameTv);
        TextView moneyTv = getView().findViewById(R.id.moneyTv);
        TextView timeTv = getView().findViewById(R.id.timeTv);
        TextView addressTv = getView().findViewById(R.id.addressTv);
        TextView timesTv = getView().findViewById(R.id.timesTv);
        TextView registTv = getView().findViewById(R.id.registTv);

        nameTv.setText(wyhJobInfo.getName());
        moneyTv.setText(String.format("￥%s/人", wyhJobInfo.getPrice()));
        timeTv.setText(String.format("%s ~ %s", VLUtils.dateToString(wyhJobInfo.getStartTm(), "yyyy年MM月dd日HH:00"), VLUtils.dateToString(wyhJobInfo.getEndTm(), "yyyy年MM月dd日HH:00")));

        // Province, city and district names come from the app-wide GeoData held by PrototypeModel.
        // The district and city are looked up by the job's ids, and the province is reached
        // through the city.
        GeoData geoData = I90FrogsAppliaction.getInstance().getModel(PrototypeModel.class).getGeoData();
        Map<Integer, GeoData.DistrictData> districtDataMap = geoData.getDistrictIdMap();
        GeoData.DistrictData districtData = districtDataMap.get(wyhJobInfo.getDistrictId());
        Map<Integer, GeoData.CityData> cityDataMap = geoData.getCityIdMap();
        GeoData.CityData cityData = cityDataMap.get(wyhJobInfo.getCityId());
        GeoData.ProvinceData provinceData = cityData.getProvince();
        // A missing province becomes an empty string, so the address text then begins with a space
        // before the city name.
        addressTv.setText(String.format("%s %s %s %s", provinceData == null ? "" : provinceData.getName(), cityData.getName(), districtData.getName(), wyhJobInfo.getAddress()));

        // The remaining count is shown as today's remaining sign-ups, taken as-is from RegistData.
        timesTv.setText(String.format("今日剩余报名次数：%s次", mRegistData.getUserLeftCnt()));

        registTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRegistListener != null) {
                    // This reports the list position carried in RegistData so the host can tell
                    // which job was chosen. The dialog is dismissed whether or not a listener is
                    // set.
                    mRegistListener.onRegistClick(v, mRegistData.getPosition());
                }
                getDialog().dismiss();
            }
        });
    }

    /**
     * Implemented by the host Activity to receive sign-up clicks together with the item position.
     */
    public interface OnRegistClickListener {
        void onRegistClick(View v, int position);
    }

    /**
     * Serializable carrier for everything the dialog shows: the job, the caller's list position,
     * and the count of sign-ups left today that ends up in timesTv.
     */
    public static class RegistData implements Serializable {

        private WyhJobInfo wyhJobInfo;
        private int position, userLeftCnt;

        public WyhJobInfo getWyhJobInfo() {
            return wyhJobInfo;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setWyhJobInfo(WyhJobInfo wyhJobInfo) {
            this.wyhJobInfo = wyhJobInfo;
        }

        public int getUserLeftCnt() {
            return userLeftCnt;
        }

        public void setUserLeftCnt(int userLeftCnt) {
            this.userLeftCnt = userLeftCnt;
        }
    }
}
