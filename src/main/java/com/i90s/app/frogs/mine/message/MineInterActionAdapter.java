/*
 * Binds each VideoReply interaction, a comment or a like, into a list row: sender avatar,
 * nickname, gender icon, time, video cover, an unread dot and a text body that depends on the
 * reply type. setData stores the BeanWrapper as a tag on the row, the nickname and the avatar, so
 * onClick can get it back from whichever view was tapped. Before calling the listener, onClick
 * marks the wrapper with TAG_OTHERS for an avatar or nickname tap, or TAG_VIDEO for a row tap.
 * Each wrapper must already carry an "isRead" flag before it is bound.
 */
package com.i90s.app.frogs.mine.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90.app.model.Gender;
import com.i90.app.model.sns.ForumReplyType;
import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.app.model.wyhmedia.VideoReply;
import com.i90s.app.frogs.I90DateFormat;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.mine.others.OtherDataActivity;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

class MineInterActionAdapter extends RecyclerArrayAdapter<BeanWrapper<VideoReply>> {

    /**
     * Marker written onto the wrapper just before the listener is called, so the listener can tell
     * a row tap (open the video) from a user tap (TAG_OTHERS).
     */
    public static final String TAG_VIDEO = "TAG_VIDEO";
    public static final String TAG_OTHERS = "TAG_OTHERS";
    private Context mContext;
    private OnClickLookOtherDatasListener mListener;

    MineInterActionAdapter(Context context, OnClickLookOtherDatasListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MineInterActionViewHolder(parent);
    }

    /**
     * Receives the wrapper after onClick has marked it with TAG_VIDEO or TAG_OTHERS; the listener
     * reads that mark to choose where to go.
     */
    interface OnClickLookOtherDatasListener {
        void onClick(BeanWrapper<VideoReply> dataWrapper);
    }

    private class MineInterActionViewHolder extends BaseViewHolder<BeanWrapper<VideoReply>> implements
            View.OnClickListener {

        private ImageView mPortRaitIv;
        private ImageView mCoverPicIv;
        private ImageView mRedIv;
        private TextView mNickTv;
        private ImageView mSexIv;
        private TextView mTimeTv;
        private LinearLayout mContainer;
        private I90GlideModel mGlideModel;

        /**
         * The row, the nickname and the avatar all use this holder as their click listener, so one
         * onClick handles every tap.
         */
        MineInterActionViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_mine_interaction_item);
            mPortRaitIv = findViewById(R.id.portRaitIv);
            mCoverPicIv = findViewById(R.id.coverpicIv);
            mRedIv = findViewById(R.id.redIv);
            mNickTv = findViewById(R.id.nickTv);
            mSexIv = findViewById(R.id.sexIv);
            mTimeTv = findViewById(R.id.timeTv);
            mContainer = findViewById(R.id.container);
            itemView.setOnClickListener(this);
            mNickTv.setOnClickListener(this);
            mPortRaitIv.setOnClickListener(this);
            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
        }

        @Override
        public void setData(BeanWrapper<VideoReply> dataWrapper) {
            super.setData(dataWrapper);
            final VideoReply data = dataWrapper.getBean();
            // Records the row's current position in the wrapper, so whoever gets the wrapper later
            // can find the row again.
            dataWrapper.setTag("position", getLayoutPosition());
            // The cast unboxes a Boolean stored under "isRead"; if getTag yields null here, the
            // unboxing throws.
            boolean isRead= (boolean) dataWrapper.getTag("isRead");
            mRedIv.setVisibility(isRead?View.GONE:View.VISIBLE);
            ForumReplyType forumReplyType = data.getType();
            WyhUserBaseViewInfo userBaseViewInfo = data.getUinf();
            itemView.setTag(dataWrapper);
            // The avatar keeps the wrapper under the tag_mineInterAction key while the row and
            // nickname use the plain tag; onClick tries the keyed tag first and falls back to the
            // plain one.
            mPortRaitIv.setTag(R.id.tag_mineInterAction,dataWrapper);
            mNickTv.setTag(dataWrapper);
            mNickTv.setText(userBaseViewInfo.getNickname());
            // A gender that is neither male nor female, or null, clears the icon, so a recycled
            // row never keeps the previous user's icon.
            if(Gender.male.equals(userBaseViewInfo.getGender()))
                mSexIv.setImageResource(R.drawable.ic_male);
            else if(Gender.female.equals(userBaseViewInfo.getGender()))
                mSexIv.setImageResource(R.drawable.ic_female);
            else
                mSexIv.setImageDrawable(null);
            mTimeTv.setText(I90DateFormat.timeFormat(data.getCtime().getTime()));
            mGlideModel.loadCircleImage(mContext, userBaseViewInfo.getHeadIconUrl(), mPortRaitIv, "@!user-icon-small");
            // With no video the cover is cleared for the same reason: holders are reused between
            // rows.
            if (data.getVideo() != null)
                mGlideModel.loadImage(mContext, data.getVideo().getCoverPath(), mCoverPicIv, "@!user-icon-small");
            else
                mCoverPicIv.setImageDrawable(null);

            // Holders are recycled, so the body is rebuilt from scratch; without this, each bind
            // would add one more text view.
            mContainer.removeAllViews();
            TextView textView = new TextView(mContext);
            textView.setLayoutParams(VLUtils.paramsGroup(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setTextSize(15);
            textView.setLineSpacing(1.2f, 1.2f);
            textView.setTextColor(0xFF6E7275);
            // A common reply with rid 0 shows only the message; a nonzero rid shows the reply
            // prefix, a tappable "@nickname" that opens the replied-to user's profile by ruid, a
            // space, then the message. A like shows fixed text, and any other type leaves the
            // container empty.
            if (ForumReplyType.common.equals(forumReplyType)) {
                if (data.getRid() == 0L) {
                    textView.append(data.getMsg());
                } else { // 被回复的评论
                    textView.append("回复");
                    final String runame = data.getRuinf().getNickname();
                    textView.append(VLUtils.androidClickSpan("@" + runame, 0xFF52CCC0, 0, null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    OtherDataActivity.startSelf(mContext, data.getRuid());
                                }
                            }));
                    // A tap off the name opens the video as a tap on the row does.
                    VLUtils.androidClickSpanTaps(textView, itemView);
                    textView.append(" ");
                    textView.append(data.getMsg());
                }
                mContainer.addView(textView);
            } else if (ForumReplyType.like.equals(forumReplyType)) {
                textView.append("赞了你");
                mContainer.addView(textView);
            }
        }

        @Override
        public void onClick(View v) {
            // An avatar or nickname tap is handled here and then skips the itemView check below,
            // because v is not itemView, so each tap reaches the listener once.
            switch (v.getId()) {
                case R.id.portRaitIv:
                case R.id.nickTv:
                    BeanWrapper<VideoReply> dataWrapper = (BeanWrapper<VideoReply>) v.getTag(R.id.tag_mineInterAction);
                    if (dataWrapper == null)
                        dataWrapper = (BeanWrapper<VideoReply>) v.getTag();
                    // The wrapper is shared with the adapter's list, so this mark stays on it
                    // until the next tap overwrites it.
                    dataWrapper.setTag(TAG_OTHERS);
                    if (mListener != null)
                        mListener.onClick(dataWrapper);
                    break;
            }
            if (v == itemView) {
                if (mListener != null) {
                    BeanWrapper<VideoReply> dataWrapper2 = (BeanWrapper<VideoReply>) v.getTag();
                    dataWrapper2.setTag(TAG_VIDEO);
                    mListener.onClick(dataWrapper2);
                }
            }
        }
    }
}
