/*
 * Binds each guild album to a list row with its cover image, its title and a label saying whether
 * the album is visible only inside the guild or to everyone.
 */
package com.i90s.app.frogs.guild.album;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.wyh.union.WorkUnionAlbum;
import com.i90.app.model.wyh.union.WorkUnionVisibility;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

class GuildAlbumListAdapter extends RecyclerArrayAdapter<WorkUnionAlbum> {

    private Context mContext;

    GuildAlbumListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    private class ViewHolder extends BaseViewHolder<WorkUnionAlbum> {
        /**
         * Field initializers run after the super constructor inflates the row layout, so these
         * lookups find the inflated views.
         */
        private TextView mNickTv = findViewById(R.id.nameTv);
        private TextView mVisibilityTv = findViewById(R.id.visibilityTv);
        private ImageView mImageView = findViewById(R.id.imageView);

        private I90GlideModel mGlideModel;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_guild_album_list_item);
            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
        }

        @Override
        public void setData(WorkUnionAlbum data) {
            super.setData(data);
            // Albums with no cover path show the bundled default drawable instead of a network
            // image.
            if (VLUtils.stringIsEmpty(data.getPicPath())) {
                mGlideModel.loadDrawableRes(mContext, R.drawable.ic_guild_album_default, mImageView);
            } else {
                mGlideModel.loadImage(mContext, data.getPicPath(), mImageView, "@!user-icon-mid1");
            }

            mNickTv.setText(data.getTitle());

            // MEMBER labels the album as guild-only and ALL as visible to all. Because equals is
            // called on the constant, a null visibility matches neither.
            if (WorkUnionVisibility.MEMBER.equals(data.getVisibility())) {
                mVisibilityTv.setText("仅公会内部可见");
            } else if (WorkUnionVisibility.ALL.equals(data.getVisibility())) {
                mVisibilityTv.setText("全部可见");
            }
        }
    }
}
