/*
 * Feeds a RecyclerView with applications to join a guild. The inner ViewHolder inflates one row
 * layout and binds each WorkUnionApplyContent to it: the applicant's avatar, real name, nickname,
 * apply time, source of the application, and home city resolved through PrototypeModel's geo data.
 */
package com.i90s.app.frogs.guild;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyh.union.ApplyChannel;
import com.i90.wyh.web.dto.WorkUnionApplyContent;
import com.i90s.app.frogs.I90DateFormat;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.prototype.GeoData;
import com.i90s.app.frogs.prototype.PrototypeModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 工会申请管理适配器
 */

class GuildAppliesAdapter extends RecyclerArrayAdapter<WorkUnionApplyContent> {
    private Context mContext;

    GuildAppliesAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Each holder fetches the Glide and prototype models from the application singleton when it is
     * created. Avatars load with the adapter's context.
     */
    private class ViewHolder extends BaseViewHolder<WorkUnionApplyContent> {
        private TextView mNickTv;               //昵称
        private TextView mDistrictTv;           //城市
        private TextView mNameTv;               //姓名
        private TextView mTimeTv;               //申请时间
        private TextView mSourceTv;             //来源信息
        private ImageView mImageView;
        private I90GlideModel mGlideModel;
        private PrototypeModel mPrototypeModel;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_guild_applies_item);
            {
                mNickTv = findViewById(R.id.nickTv);
                mDistrictTv = findViewById(R.id.districtTv);
                mNameTv = findViewById(R.id.nameTv);
                mTimeTv = findViewById(R.id.timeTv);
                mSourceTv = findViewById(R.id.sourceTv);
                mImageView = findViewById(R.id.imageView);
                mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
                mPrototypeModel = I90FrogsAppliaction.getInstance().getModel(PrototypeModel.class);
            }
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(WorkUnionApplyContent data) {
            super.setData(data);
            WyhUserBaseViewInfo userInfo = data.getUserInfo();
            mGlideModel.loadCircleImage(mContext,userInfo.getHeadIconUrl(),mImageView,"@!user-icon-mid1");
            mNameTv.setText(userInfo.getRealName());
            mNickTv.setText(userInfo.getNickname());
            // The apply timestamp is converted to epoch milliseconds and formatted by
            // I90DateFormat.
            mTimeTv.setText(I90DateFormat.timeFormat(data.getApplyTm().getTime()));
            // Sets the source text from the channel: "active" shows a self-made application, and
            // "invite" shows the inviter's nickname in quotes followed by "invited". Any other
            // channel leaves the text view unchanged.
            if (ApplyChannel.active.equals(data.getChannel())){
                mSourceTv.setText("申请入会");
            }else if (ApplyChannel.invite.equals(data.getChannel())){
                mSourceTv.setText("“"+data.getaUserInfo().getNickname()+"”"+"邀请");
            }
            // Looks up the applicant's live city id in the geo city map and shows it as
            // "province-city". An unknown id leaves the district text as it was.
            GeoData.CityData cityData = mPrototypeModel.getGeoData().getCityIdMap().get(data.getLiveCityId());
            if (cityData != null)mDistrictTv.setText(cityData.getProvince().getName()+"-"+cityData.getName());
        }
    }
}
