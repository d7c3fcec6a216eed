/*
 * Shows each participated-activity record as a row with its title framed by '#' marks and a cover
 * image loaded through the app's Glide model. A row handles taps in two ways. Tapping the row
 * container opens the activity detail screen for the record's activity id. Tapping the cover image
 * opens the video detail screen with the record's video id and activity id. The record reaches the
 * click handler through view tags set during binding, so a recycled holder acts on the record it
 * last displayed.
 */
package com.i90s.app.frogs.mine.others;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.wyh.web.dto.PartakeActivityInfo;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.activities.HaoWaActivityiesDetailActivity;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.i90s.app.frogs.square.VideoDetailActivity;

class ParticipateInAdapter extends RecyclerArrayAdapter<PartakeActivityInfo> {

    /**
     * Kept for the image loads and the screen launches that happen in the holder.
     */
    private Context mContext;

    ParticipateInAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ParticipateInViewHolder(parent);
    }

    /**
     * Inflates group_participatein_item and listens to both the row container and the image, so
     * onClick must tell them apart by view id.
     */
    private class ParticipateInViewHolder extends BaseViewHolder<PartakeActivityInfo> implements View.OnClickListener{

        private TextView mTextView;
        private ImageView mImageView;
        private RelativeLayout mParticipateRl;

        private I90GlideModel mGlideModel;

        ParticipateInViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_participatein_item);

            mTextView = findViewById(R.id.textView);
            mImageView = findViewById(R.id.imageView);
            mParticipateRl = findViewById(R.id.participateRl);
            mParticipateRl.setOnClickListener(this);
            mImageView.setOnClickListener(this);

            // Looked up once per holder from the application singleton and reused on every bind.
            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
        }

        @Override
        public void setData(PartakeActivityInfo data) {
            super.setData(data);

            // For example, a title of Summer Dance shows as "# Summer Dance #".
            mTextView.setText(String.format("# %s #", data.getActivityTitle()));
            mGlideModel.loadImage(mContext, data.getCoverPath(), mImageView,
                    "@!user-icon-mid1");
            // The container uses the plain tag and the image uses the tag keyed by
            // R.id.tag_participate. onClick reads each back the same way, so a change to one side
            // must be matched on the other.
            mParticipateRl.setTag(data);
            mImageView.setTag(R.id.tag_participate, data);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.participateRl: {
                        // Holds the record bound by the most recent setData, not the record the
                        // holder was first created for.
                        PartakeActivityInfo data = (PartakeActivityInfo) v.getTag();
                        HaoWaActivityiesDetailActivity.startSelf(mContext, data.getActivityId());
                        break;
                }
                case R.id.imageView: {
                        PartakeActivityInfo data = (PartakeActivityInfo) v.getTag(R.id.tag_participate);
                        VideoDetailActivity.startSelf(mContext, data.getVideoId(), data.getActivityId());
                        break;
                }
            }
        }
    }
}
