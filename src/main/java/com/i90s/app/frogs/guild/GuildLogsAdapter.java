/*
 * Binds guild log entries into rows of group_guild_logs_item, each showing the author's avatar as
 * a circle image, their nickname, the formatted creation time and the message.
 * RecyclerArrayAdapter asks OnCreateViewHolder for each new row and calls setData to bind an entry
 * to it.
 */
package com.i90s.app.frogs.guild;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.wyh.WyhUserBaseViewInfo;
import com.i90.wyh.web.dto.WorkUnionLogContent;
import com.i90s.app.frogs.I90DateFormat;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

class GuildLogsAdapter extends RecyclerArrayAdapter<WorkUnionLogContent> {

    /**
     * Kept for the Glide image loads made inside the holders.
     */
    private Context mContext;

    GuildLogsAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    /**
     * Each holder looks up its views once, then rebinds them on every setData call.
     */
    private class ViewHolder extends BaseViewHolder<WorkUnionLogContent> {

        private TextView mNickTv;
        private TextView mTimeTv;
        private TextView mDescrTv;
        private ImageView mImageView;
        private I90GlideModel mGlideModel;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_guild_logs_item);

            mNickTv = findViewById(R.id.nickTv);
            mTimeTv = findViewById(R.id.timeTv);
            mDescrTv = findViewById(R.id.descrTv);
            mImageView = findViewById(R.id.imageView);

            I90FrogsAppliaction app = I90FrogsAppliaction.getInstance();
            // The image model comes from the application singleton, because the holder has no
            // activity to ask.
            mGlideModel = app.getModel(I90GlideModel.class);
        }

        @Override
        public void setData(WorkUnionLogContent data) {
            super.setData(data);

            // getUserInfo and getCreateTm are dereferenced without checks, so every entry must
            // carry both.
            WyhUserBaseViewInfo userBaseViewInfo = data.getUserInfo();
            mGlideModel.loadCircleImage(mContext, userBaseViewInfo.getHeadIconUrl(), mImageView, "@!user-icon-mid1");
            mTimeTv.setText(I90DateFormat.timeFormat(data.getCreateTm().getTime()));
            mDescrTv.setText(data.getMsg());
            mNickTv.setText(userBaseViewInfo.getNickname());
        }
    }
}
