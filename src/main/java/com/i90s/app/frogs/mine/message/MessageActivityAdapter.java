package com.i90s.app.frogs.mine.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.wyhmedia.Message;
import com.i90.app.model.wyhmedia.MessageType;
import com.i90s.app.frogs.I90DateFormat;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLMessageManager;

class MessageActivityAdapter extends RecyclerArrayAdapter<Message> {
    private long mCount;
    private Context mContext;

    MessageActivityAdapter(Context context, long count) {
        super(context);
        mContext = context;
        mCount = count;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageActivityViewHolder(parent);
    }

    private class MessageActivityViewHolder extends BaseViewHolder<Message> implements VLMessageManager.VLMessageHandler {
        private ImageView mRightIv, mRedIv, mImageView;
        private TextView mContentTv, mTimeTv;
        private I90GlideModel mGlideModel;

        MessageActivityViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_message_item);
            mRightIv = findViewById(R.id.rightIv);
            mRedIv = findViewById(R.id.redIv);
            mContentTv = findViewById(R.id.contentTv);
            mTimeTv = findViewById(R.id.timeTv);
            mImageView = findViewById(R.id.imageView);
            mRedIv.setVisibility(View.GONE);
            // 1007: 消息已读通知
            I90FrogsAppliaction.getInstance().getMessageManager().registerMessageHandler(this, 1007);
            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
        }

        @Override
        public void setData(Message data) {
            super.setData(data);
            if (mCount > 0 && getLayoutPosition() < mCount) {
                mRedIv.setVisibility(View.VISIBLE);
            } else {
                mRedIv.setVisibility(View.GONE);
            }
            mContentTv.setText(data.getMsg());
            mTimeTv.setText(I90DateFormat.timeFormat(data.getCtime().getTime()));
            mRightIv.setVisibility(MessageType.activity.equals(data.getMessageType()) ? View.VISIBLE : View.GONE);
            mGlideModel.loadCircleImage(mContext, data.getSendUserInfo().getHeadIconUrl(), mImageView, "@!user-icon-small");
        }

        @Override
        public void onMessage(int msgId, Object msgParam) {
            if (msgId == 1007) {
                if (mRedIv.getVisibility() == View.VISIBLE) {
                    mRedIv.setVisibility(View.GONE);
                }
            }
        }
    }
}
