/*
 * Binds guild member records to list rows. Each row holder inflates the member item layout, loads
 * a circular avatar and shows the nickname, an optional phone line, a colored role label and a
 * flow of skill tags. One flag, fixed when the adapter is built, decides for every row whether the
 * phone line is filled. The inner holder reads that flag and the adapter's context directly, as it
 * is a non-static inner class.
 */
package com.i90s.app.frogs.guild;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.model.wyhmedia.VideoTag;
import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.i90s.app.frogs.I90FlowLayout;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

import java.util.List;

class GuildMembersAdapter extends RecyclerArrayAdapter<WyhUserBaseShowInfo> {
    
    private Context mContext;
    
    GuildMembersAdapter(Context context, boolean isShowPhoneNum){
        super(context);
        this.mContext = context;
        this.isShowPhoneNum = isShowPhoneNum;
    }
    
    /**
     * Every view type gets the same holder, so viewType is ignored.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType){
        return new ViewHolder(parent);
    }
    
    private boolean isShowPhoneNum;

    private class ViewHolder extends BaseViewHolder<WyhUserBaseShowInfo> {
        private ImageView mImageView;
        private TextView mNickTv;
        private TextView mPhoneTv;
        private TextView mRoleTv;
        private I90FlowLayout mI90FlowLayout;
        
        private I90GlideModel mGlideModel;
        
        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_guild_members_item);
            mImageView = findViewById(R.id.imageView);
            mNickTv = findViewById(R.id.nickTv);
            mPhoneTv = findViewById(R.id.phoneTv);
            mRoleTv = findViewById(R.id.roleTv);
            mI90FlowLayout = findViewById(R.id.flowLayout);

            // The image loader model comes from the application-wide instance and is looked up
            // once per holder, not on each bind.
            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
        }

        @Override
        public void setData(final WyhUserBaseShowInfo data) {
            super.setData(data);
            mGlideModel.loadCircleImage(mContext, data.getHeadIconUrl(), mImageView, "@!user-icon-mid1");
            mNickTv.setText(data.getNickname());
            if (isShowPhoneNum) {
                mPhoneTv.setText(String.format("Tel: %s", data.getTel()));
            }
            //技能标签
            initTags(data.getSkillTags());
            // A null role leaves the role label as it was. A non-null role with an empty name, or
            // with any id other than 1 or 2, hides it. For example, id 2 with a non-empty name
            // shows the label on the green background.
            if (data.getRole() != null) {
                if (VLUtils.stringIsNotEmpty(data.getRole().getName())) {
                    mRoleTv.setVisibility(View.VISIBLE);
                    //role 1：创建者 2：管理者 3：成员
                    mRoleTv.setText(data.getRole().getName());

                    if (data.getRole().getId() == 1) {
                        mRoleTv.setBackgroundResource(R.drawable.bg_yellow_corners4);
                    } else if (data.getRole().getId() == 2) {
                        mRoleTv.setBackgroundResource(R.drawable.bg_green_corners);
                    } else {
                        mRoleTv.setVisibility(View.GONE);
                    }
                } else {
                    mRoleTv.setVisibility(View.GONE);
                }
            }


        }

        /**
         * Rebuilds the tag row on every bind. Existing children are removed first so a recycled
         * holder does not keep the previous member's tags, and a null or empty list hides the row
         * instead.
         */
        private void initTags(List<VideoTag> videoTags) {
            if (videoTags != null && videoTags.size() != 0) {
                mI90FlowLayout.setVisibility(View.VISIBLE);
                mI90FlowLayout.removeAllViews();
                for (VideoTag videoTag : videoTags) {
                    TextView textView = new TextView(mContext);
                    // Each tag is a wrap-width chip 24dp high, with an 8dp top margin, a 12dp
                    // right margin and 12dp horizontal padding, and its name is wrapped as "# name
                    // #".
                    LinearLayout.LayoutParams params = VLUtils.paramsLinear(ViewGroup.LayoutParams.WRAP_CONTENT, VLUtils.dip2px(24));
                    params.setMargins(0, VLUtils.dip2px(8), VLUtils.dip2px(12), 0);
                    textView.setPadding(VLUtils.dip2px(12), 0, VLUtils.dip2px(12), 0);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xff6e7275);
                    textView.setTextSize(15);
                    textView.setText(String.format("# %s #", videoTag.getName()));
                    textView.setBackgroundResource(R.drawable.bg_tags_corners);
                    mI90FlowLayout.addView(textView, params);
                }
            } else {
                mI90FlowLayout.setVisibility(View.GONE);
            }
        }
    }
    
}
