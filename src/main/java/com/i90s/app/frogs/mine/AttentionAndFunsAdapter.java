/*
 * Binds each wrapped user to a row showing an avatar, nickname, an industry-job line, an ID and a
 * follow button. Tapping the avatar or nickname opens that user's profile through
 * OtherDataActivity. Tapping the button passes the row's wrapper to the listener given by the
 * owning screen, which sends the request. Each bind writes the row's layout position into the
 * wrapper under "position", so that the listener's caller can refresh just that row later.
 */
package com.i90s.app.frogs.mine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

class AttentionAndFunsAdapter extends RecyclerArrayAdapter<BeanWrapper<WyhUserBaseShowInfo>> {

    private Context mContext;
    /**
     * May be null, and onClick checks it before use.
     */
    private UpdateConcernStatusListener mListener;

    AttentionAndFunsAdapter(Context context, UpdateConcernStatusListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row type, so viewType is ignored.
        return new AttentionAndFunsViewHolder(parent);
    }

    private class AttentionAndFunsViewHolder extends BaseViewHolder<BeanWrapper<WyhUserBaseShowInfo>> implements View.OnClickListener {

        private ImageView mImageView;
        private TextView mNickTv;
        private TextView mIndustyTv;
        private TextView mIdTv;
        private TextView mAttentionTv;
        private I90GlideModel mGlideModel;

        AttentionAndFunsViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_attentions_funs_item);
            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
            mImageView = findViewById(R.id.imageView);
            mNickTv = findViewById(R.id.nickTv);
            mIndustyTv = findViewById(R.id.industyTv);
            mIdTv = findViewById(R.id.idTv);
            mAttentionTv = findViewById(R.id.attentionTv);

            // Click listeners are set once per holder. The row data travels through view tags that
            // each bind rewrites, so a recycled row always reports its current user.
            mAttentionTv.setOnClickListener(this);
            mNickTv.setOnClickListener(this);
            mImageView.setOnClickListener(this);
        }

        @Override
        public void setData(BeanWrapper<WyhUserBaseShowInfo> beanWrapper) {
            super.setData(beanWrapper);
            WyhUserBaseShowInfo data = beanWrapper.getBean();
            // This layout position is what the activity later passes to notifyItemChanged after a
            // follow change.
            beanWrapper.setTag("position", getLayoutPosition());
            mGlideModel.loadCircleImage(mContext, data.getHeadIconUrl(), mImageView, "@!user-icon-mid1");
            // Both names must be non-empty, for example "Tech" and "Design" give "Tech-Design".
            // Otherwise the text is cleared, so a recycled row does not keep the previous user's
            // line.
            if (VLUtils.stringIsNotEmpty(data.getJobCatName()) && VLUtils.stringIsNotEmpty(data.getIndustryName())) {
                mIndustyTv.setText(data.getIndustryName() + "-" + data.getJobCatName());
                mIndustyTv.setText(String.format("%s-%s", data.getIndustryName(), data.getJobCatName()));
            } else {
                mIndustyTv.setText("");
            }
            mNickTv.setText(data.getNickname());
            // With an id of 1024 this shows "ID 1024".
            mIdTv.setText(String.format("ID %s", data.getId()));
            // The avatar uses a keyed tag, while the nickname uses the plain tag. onClick reads
            // each back the same way.
            mImageView.setTag(R.id.tag_attentionAndFuns, data);
            mNickTv.setTag(data);
            mAttentionTv.setTag(beanWrapper);
            initConcernUi(data.isConcern());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The follow button carries the whole wrapper, because the listener needs its
                // "position" tag as well as the bean.
                case R.id.attentionTv:
                    BeanWrapper<WyhUserBaseShowInfo> beanWrapper = (BeanWrapper<WyhUserBaseShowInfo>) v.getTag();
                    if (mListener != null) {
                        mListener.updateConcernStatus(beanWrapper);
                    }
                    break;
                case R.id.nickTv:
                    WyhUserBaseShowInfo wyhUserBaseShowInfo = (WyhUserBaseShowInfo) v.getTag();
                    OtherDataActivity.startSelf(mContext, wyhUserBaseShowInfo.getId());
                    break;
                case R.id.imageView:
                    WyhUserBaseShowInfo showInfo = (WyhUserBaseShowInfo) v.getTag(R.id.tag_attentionAndFuns);
                    OtherDataActivity.startSelf(mContext, showInfo.getId());
                    break;
            }

        }

        /**
         * Switches the button between a gray "followed" style and a yellow "follow" style. Both
         * text colors are fully opaque ARGB values.
         */
        private void initConcernUi(boolean isConcern) {
            if (isConcern) {
                mAttentionTv.setBackgroundResource(R.drawable.bg_gray_corners22);
                mAttentionTv.setTextColor(0xFF6E7275);
                mAttentionTv.setText("已关注");
            } else {
                mAttentionTv.setBackgroundResource(R.drawable.bg_yellow_corners22);
                mAttentionTv.setTextColor(0xFF011321);
                mAttentionTv.setText("+ 关注");
            }
        }
    }

    /**
     * Implemented by the activity, which checks login, blocks following oneself, and sends the
     * follow or unfollow request.
     */
    interface UpdateConcernStatusListener {
        void updateConcernStatus(BeanWrapper<WyhUserBaseShowInfo> beanWrapper);
    }
}
