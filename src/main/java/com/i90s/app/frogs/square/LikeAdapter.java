/*
 * Adapter for the list of likes. Each row shows the liking user's round avatar, the formatted time
 * of the like, the nickname and an industry-job label. OnCreateViewHolder creates a LikeViewHolder
 * for each row, and setData fills it from a VideoReply.
 */
package com.i90s.app.frogs.square;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyhmedia.VideoReply;
import com.i90s.app.frogs.I90DateFormat;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

/**
    desc 点赞列表的adapter
 */

class LikeAdapter extends RecyclerArrayAdapter<VideoReply>
{

    private Context mContext;

    /**
     * Kept for loading avatar images inside the rows.
     */
    LikeAdapter(Context context)
    {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new LikeViewHolder(parent);
    }

    /************************点赞Item代码************************************************************************/
    private class LikeViewHolder extends BaseViewHolder<VideoReply>
    {
        private ImageView mImageView;
        private TextView mReplyTime;
        private TextView mNick;
        private TextView mIndustyTv;
        private I90GlideModel mGlideModel;

        /**
         * Looks up the group_likes_item views once per holder; setData refills them each time the
         * row is bound to another reply.
         */
        LikeViewHolder(ViewGroup parent)
        {
            super(parent, R.layout.group_likes_item);

            mImageView = findViewById(R.id.imageView);
            mReplyTime = findViewById(R.id.replyTime);
            mNick = findViewById(R.id.nickTv);
            mIndustyTv = findViewById(R.id.industyTv);

            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
        }

        @Override
        public void setData(final VideoReply videoTReply)
        {
            super.setData(videoTReply);
            WyhUserBaseViewInfo wyhUserBaseViewInfo = videoTReply.getUinf();
            // Without user info, the avatar, time, nickname and label are cleared.
            if (wyhUserBaseViewInfo != null) {
                mGlideModel.loadCircleImage(mContext, wyhUserBaseViewInfo.getHeadIconUrl(), mImageView, "@!user-icon-small");//头像处理
                // The creation time is passed in milliseconds, so a reply that has user info must
                // also have a non-null creation time.
                mReplyTime.setText(I90DateFormat.timeFormat(videoTReply.getCtime().getTime()));
                mNick.setText(wyhUserBaseViewInfo.getNickname());

                String industy = wyhUserBaseViewInfo.getIndustryName();
                String jobcate = wyhUserBaseViewInfo.getJobCatName();
                // The label is set only when both parts are non-empty, for example "IT-开发".
                // Otherwise the label is cleared.
                if (VLUtils.stringIsNotEmpty(industy) && VLUtils.stringIsNotEmpty(jobcate)) {
                    mIndustyTv.setText(String.format("%s-%s", industy, jobcate));
                } else {
                    mIndustyTv.setText("");
                }
            } else {
                // Clearing matters because row holders are reused, so a row would otherwise keep
                // the previous user's avatar and text.
                mImageView.setImageDrawable(null);
                mReplyTime.setText("");
                mNick.setText("");
                mIndustyTv.setText("");
            }
        }
    }

}
