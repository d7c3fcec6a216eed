/*
 * Binds each LiveHerald into a square card showing its cover image, a round avatar, its title and
 * a coloured status badge. OnCreateViewHolder makes one ViewHolder per card. The holder finds its
 * views and sizes the card once, then setData fills them each time an item is bound.
 */
package com.i90s.app.frogs.mine.livelession;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.wyh.live.LiveHerald;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

class LiveLessionAdapter extends RecyclerArrayAdapter<LiveHerald>
{
    /**
     * Kept for the screen-width lookup and the image loads, which run inside the inner holder.
     */
    private Context mContext;

    LiveLessionAdapter(Context context)
    {
        super(context);
        this.mContext = context;
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(parent);
    }

    private class ViewHolder extends BaseViewHolder<LiveHerald>
    {
        private CardView mCardView;
        private ImageView mImageView;
        private ImageView mPortRaitIv;
        private TextView mTitleTv;
        private TextView mStatusTv;

        private I90GlideModel mGlideModel;

        public ViewHolder(ViewGroup parent)
        {
            super(parent, R.layout.group_live_lession_item);

            mCardView = findViewById(R.id.cardView);
            mImageView = findViewById(R.id.imageView);
            mPortRaitIv = findViewById(R.id.portRaitIv);
            mTitleTv = findViewById(R.id.titleTv);
            mStatusTv = findViewById(R.id.statusTv);

            // Width and height are both half the screen width, so the card is square and two fit
            // side by side in the fragment's two-span grid; a 1080 px wide screen gives 540 × 540
            // cards.
            mCardView.setLayoutParams(VLUtils.paramsFrame(VLUtils.getScreenWidth(mContext) / 2, VLUtils.getScreenWidth(mContext) / 2));

            // Fetched once per holder and reused on every bind.
            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
        }


        @Override
        public void setData(LiveHerald data)
        {
            super.setData(data);
            mGlideModel.loadImage(mContext, data.getCoverPath(), mImageView, "@!common-wh-big");
            // The avatar is only loaded when the herald carries user info.
            if (data.getuInfo() != null)
            {
                mGlideModel.loadCircleImage(mContext, data.getuInfo().getHeadIconUrl(), mPortRaitIv, "@!user-icon-small");
            }
            mTitleTv.setText(data.getTitle());


            // Each live status picks its own label and badge background: NOSTART is yellow, OVER
            // is green, and ON and OVERDUE share the gray background.
            switch (data.getLiveStatus())
            {
                case NOSTART:
                    mStatusTv.setText("未开播");
                    mStatusTv.setBackgroundResource(R.drawable.bg_yellow_corners9);
                    break;
                case ON:
                    mStatusTv.setText("直播中");
                    mStatusTv.setBackgroundResource(R.drawable.bg_gray_corners9);
                    break;
                case OVER:
                    mStatusTv.setText("已结束");
                    mStatusTv.setBackgroundResource(R.drawable.bg_green_corners9);
                    break;
                case OVERDUE:
                    mStatusTv.setText("已过期");
                    mStatusTv.setBackgroundResource(R.drawable.bg_gray_corners9);
                    break;
            }

        }
    }
}
