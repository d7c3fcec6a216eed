/*
 * Shows the details of one job inside a fragment, filling views that are already inflated from a
 * WyhJobInfoData: name, price, headcount, requirement, address, time range, contact, publisher and
 * an optional linked project. setJobDetail can only run once the view exists. Its tag chooses
 * which sections appear. The tag and the project id are kept in fields so that a later click on
 * the project row can open ProjectDetailActivity. That click goes through onClick, and only the
 * common and publish tags lead anywhere.
 */
package com.i90s.app.frogs.project;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.view.ViewText;
import com.i90.app.model.wyh.trade.WyhJobInfo;
import com.i90.wyh.web.dto.trade.BusinessProjectSimpleInfo;
import com.i90.wyh.web.dto.trade.WyhJobInfoData;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.prototype.GeoData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.brarario.android.vl.VLUtils;

import java.util.Map;

/**
 * 具体职位详情Fragment
 */
public class PositionDetailFragment extends I90Fragment implements View.OnClickListener {

    /**
     * Id of the linked project, set by setJobDetail only when the data carries a project; onClick
     * treats 0 as no project.
     */
    private long mProjectId;
    /**
     * The tag from the last setJobDetail call, read again by onClick to choose how the project
     * screen is opened.
     */
    private String mTag;

    /**
     * The display modes accepted by setJobDetail and compared with equals, so the string values
     * matter rather than the object identity.
     */
    public static final String TAG_PUBLISH = "TAG_PUBLISH";
    public static final String TAG_ORDER = "TAG_ORDER";
    public static final String TAG_COMMON = "TAG_COMMON";

    /**
     * Takes no arguments; the content arrives afterwards through setJobDetail.
     */
    public static PositionDetailFragment newInstance() {
        return new PositionDetailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_position_detail, container, false);
    }

    /**
     * Returns without doing anything if the view is not created yet or the data is null.
     * statusView is only read in TAG_ORDER mode and may be null there.
     */
    public void setJobDetail(WyhJobInfoData dataTemp, String tag, ViewText statusView) {
        if (getView() == null || dataTemp == null) {
            return;
        }
        mTag = tag;
        TextView nameTv = getView().findViewById(R.id.nameTv);
        TextView numberTv = getView().findViewById(R.id.numberTv);
        TextView descrTv = getView().findViewById(R.id.descrTv);
        TextView addressTv = getView().findViewById(R.id.addressTv);
        TextView timeTv = getView().findViewById(R.id.timeTv);

        TextView projectTv = getView().findViewById(R.id.projectTv);
        TextView phoneTv = getView().findViewById(R.id.phoneTv);
        TextView nickTv = getView().findViewById(R.id.nickTv);
        TextView statusTv = getView().findViewById(R.id.statusTv);
        TextView projectNameTv = getView().findViewById(R.id.projectNameTv);
        TextView workAddressTv = getView().findViewById(R.id.workAddressText);
        TextView workTimeTv = getView().findViewById(R.id.workTimeText);

        LinearLayout projectLayout = getView().findViewById(R.id.projectLl);
        LinearLayout publisherView = getView().findViewById(R.id.publisherView);
        RelativeLayout linkRl = getView().findViewById(R.id.linkRl);
        RelativeLayout phoneRl = getView().findViewById(R.id.phoneRl);

        // setCompoundDrawables draws nothing for a drawable without bounds, so the icons come from
        // getDrawable, which gives them an 18dp square.
        workAddressTv.setCompoundDrawables(getDrawable(R.drawable.ic_location_green), null, null, null);
        workTimeTv.setCompoundDrawables(getDrawable(R.drawable.ic_time_green), null, null, null);
        projectTv.setCompoundDrawables(getDrawable(R.drawable.ic_attach_project), null, null, null);

        WyhJobInfo data = dataTemp.getJobInfo();
        // The name is followed by the price in red brackets; for example, name "Cleaner" with
        // price 80 renders as Cleaner【¥80/人】.
        nameTv.setText(Html.fromHtml(data.getName() + "<font color=#F56E62>【" + "¥" + data.getPrice() + "/人" + "】</font>"));
        descrTv.setText(data.getRequirement());
        numberTv.setText(String.format("需求人数：%s人", data.getReqNum()));

        // Province, city and district come from lookups in the shared geo data. A missing province
        // becomes an empty string, which leaves a leading space, but the city and district results
        // are used directly.
        GeoData geoData = getModel(PrototypeModel.class).getGeoData();
        Map<Integer, GeoData.DistrictData> mapDistrict = geoData.getDistrictIdMap();
        GeoData.DistrictData districtData = mapDistrict.get(data.getDistrictId());
        Map<Integer, GeoData.CityData> mapCity = geoData.getCityIdMap();
        GeoData.CityData cityData = mapCity.get(data.getCityId());
        GeoData.ProvinceData provinceData = cityData.getProvince();
        addressTv.setText(String.format("%s %s %s %s", provinceData == null ? "" : provinceData.getName(), cityData.getName(), districtData.getName(), data.getAddress()));
        phoneTv.setText(data.getContactTel());
        nickTv.setText(data.getLinkman());

        PublisherView userView = new PublisherView(getActivity());
        userView.setWyhUserBaseViewInfo(data.getUserViewInfo());
        publisherView.removeAllViews();
        publisherView.addView(userView);

        // Each tag sets the visibility of the publisher, contact and project-name views. A tag
        // that matches none of the three leaves them as the layout defines them.
        if (TAG_ORDER.equals(tag)) {
            if (statusView != null) {
                statusTv.setText(statusView.getText());
                // The status colour comes without '#', so one is added; for example "F56E62"
                // becomes "#F56E62" before parsing.
                statusTv.setTextColor(Color.parseColor(String.format("#%s", statusView.getColor())));
            }
            publisherView.setVisibility(View.VISIBLE);
            projectNameTv.setVisibility(View.VISIBLE);
            // The contact rows are hidden only when the phone and the linkman are both empty; if
            // either is present, both rows show.
            if (VLUtils.stringIsEmpty(data.getContactTel()) && VLUtils.stringIsEmpty(data.getLinkman())) {
                linkRl.setVisibility(View.GONE);
                phoneRl.setVisibility(View.GONE);
            } else {
                linkRl.setVisibility(View.VISIBLE);
                phoneRl.setVisibility(View.VISIBLE);
            }
        } else if (TAG_PUBLISH.equals(tag)) {
            publisherView.setVisibility(View.GONE);
            linkRl.setVisibility(View.VISIBLE);
            phoneRl.setVisibility(View.VISIBLE);
            projectNameTv.setVisibility(View.GONE);
        } else if (TAG_COMMON.equals(tag)) {
            publisherView.setVisibility(View.VISIBLE);
            linkRl.setVisibility(View.GONE);
            phoneRl.setVisibility(View.GONE);
            projectNameTv.setVisibility(View.GONE);
        }
        // The pattern prints only the hour and a literal ":00", so a start at 9:45 on 2 March
        // shows as 03月02日09:00 in the range.
        timeTv.setText(String.format("%s ~ %s", VLUtils.dateToString(data.getStartTm(), "yyyy年MM月dd日HH:00"), VLUtils.dateToString(data.getEndTm(), "yyyy年MM月dd日HH:00")));

        // This block runs after the tag block. Here a missing project hides the name view even in
        // order mode, while a present project only fills in its text and leaves that view's
        // visibility as the tag set it.
        if (dataTemp.getProject() == null) {
            projectLayout.setVisibility(View.GONE);
            projectNameTv.setVisibility(View.GONE);
        } else {
            BusinessProjectSimpleInfo projectData = dataTemp.getProject();
            mProjectId = projectData.getId();
            if (projectLayout.getVisibility() == View.GONE) {
                projectLayout.setVisibility(View.VISIBLE);
            }
            projectLayout.setOnClickListener(this);
            projectNameTv.setText(projectData.getName());
            projectTv.setText(projectData.getName());
        }
    }

    /**
     * Loads a resource drawable and gives it 18dp square bounds for use as a compound drawable.
     */
    private Drawable getDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, VLUtils.dip2px(18), VLUtils.dip2px(18));
        return drawable;
    }

    /**
     * Same as the three-argument version with no status, so order mode leaves the status text
     * unchanged.
     */
    public void setJobDetail(WyhJobInfoData data, String tag) {
        setJobDetail(data, tag, null);
    }

    @Override
    public void onClick(View v) {
        // Only the project row is handled. Common mode opens the project as a detail view, publish
        // mode passes its own tag along, and order mode does nothing.
        switch (v.getId()) {
            case R.id.projectLl:
                if (mProjectId != 0 && mTag != null) {
                    if (TAG_COMMON.equals(mTag)) {
                        ProjectDetailActivity.startSelf(getActivity(), mProjectId, "TAG_PROJECT_DETAIL");
                    } else if (TAG_PUBLISH.equals(mTag)) {
                        ProjectDetailActivity.startSelf(getActivity(), mProjectId, TAG_PUBLISH);
                    }
                }
                break;
        }
    }
}
