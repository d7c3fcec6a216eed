/*
 * Shows each audience member as a circular avatar. OnCreateViewHolder gives every row a ViewHolder
 * inflated from group_audience_item, and setData loads the wrapped user's head icon URL into that
 * row's ImageView through the app's Glide model.
 */
package com.i90s.app.frogs.room;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.i90.wyh.web.dto.WyhUserBaseShowInfo;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

class AudienceAdapter extends RecyclerArrayAdapter<BeanWrapper<WyhUserBaseShowInfo>> {
    private Context mContext;

    AudienceAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    private class ViewHolder extends BaseViewHolder<BeanWrapper<WyhUserBaseShowInfo>> {

        private ImageView mImageView = findViewById(R.id.imageView);

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_audience_item);
        }

        @Override
        public void setData(final BeanWrapper<WyhUserBaseShowInfo> data) {
            super.setData(data);
            // This runs on every bind, including for recycled rows, so each call loads the current
            // user's icon into the reused ImageView, using the context the adapter stored at
            // construction.
            I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadCircleImage(mContext, data.getBean().getHeadIconUrl(), mImageView, "@!user-icon-small");
        }

    }
}
