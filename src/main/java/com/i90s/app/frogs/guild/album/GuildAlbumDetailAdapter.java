/*
 * Shows a guild album's photos as cells a third of the screen wide, each with its publisher's
 * nickname, creation time and thumbnail. In modify mode a check icon appears on the photos the
 * user may select: every photo when jurisdiction is set, otherwise only the user's own. Checked
 * cells also get a mask. Selections live in one adapter-wide set, so a recycled holder restores
 * the right state on each bind. Tapping a check toggles it and reports to handlePhoto, and tapping
 * the image reports the holder's layout position to lookForLargePhotos.
 */
package com.i90s.app.frogs.guild.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import com.i90.wyh.web.dto.WorkUnionPhotoContent;
import com.i90s.app.frogs.I90DateFormat;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

public class GuildAlbumDetailAdapter extends RecyclerArrayAdapter<WorkUnionPhotoContent> {

    /**
     * Callbacks for the hosting screen. handlePhoto is called after the selection set already
     * reflects the toggle, so the host sees the same state the adapter keeps.
     */
    public interface HandlePhotosListener {
        void handlePhoto(View v, WorkUnionPhotoContent content);
        void lookForLargePhotos(View v, int pos);
    }

    private Context mContext;
    private HandlePhotosListener mHandlePhotosListener;
    private boolean isModify = false;
    private boolean hasJurisdict = false;
    /**
     * Compares photos by reference, not equals(), so a check sticks only while the adapter keeps
     * binding the same instances; an item replaced by a new copy shows unchecked.
     */
    private final Set<WorkUnionPhotoContent> mCheckedPhotos =
            Collections.newSetFromMap(new IdentityHashMap<WorkUnionPhotoContent, Boolean>());

    public GuildAlbumDetailAdapter(Context context, HandlePhotosListener handlePhotosListener) {
        super(context);
        mContext = context;
        mHandlePhotosListener = handlePhotosListener;
    }

    public void setModify(boolean modify) {
        isModify = modify;
        // Leaving delete mode drops the selection, as the activity drops its delete list.
        if (!modify) {
            mCheckedPhotos.clear();
        }
    }

    /**
     * When true, every photo gets a check icon in modify mode. Like setModify, this does not
     * rebind visible rows; they pick up the value on their next setData.
     */
    public void setJurisdiction(boolean jurisdiction) {
        hasJurisdict = jurisdiction;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    private class ViewHolder extends BaseViewHolder<WorkUnionPhotoContent>
            implements View.OnClickListener{
        /**
         * Field initializers run after the super constructor has inflated the item layout, so
         * these lookups find the inflated views.
         */
        private ImageView mCheckIv = findViewById(R.id.checkIv);
        private ImageView mImageView = findViewById(R.id.imageView);
        private View mMaskView = findViewById(R.id.maskView);
        private TextView mNameTv = findViewById(R.id.nameTv);
        private TextView mTimeTv = findViewById(R.id.timeTv);
        private LinearLayout mGuildAlbumLl = findViewById(R.id.albumLL);

        /**
         * Selection state of the bound photo, restored from the adapter on every bind.
         */
        private boolean isCheck = false;

        private I90GlideModel mGlideModel;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_guild_album_detail_item);
            mCheckIv.setOnClickListener(this);
            mImageView.setOnClickListener(this);
            mGlideModel = I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class);
            // Fixes each cell to a third of the screen width with wrapping height; on a
            // 1080-pixel-wide screen each cell is 360 pixels wide.
            mGuildAlbumLl.setLayoutParams(VLUtils.paramsLinear(VLUtils.getScreenWidth(mContext) / 3,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void setData(WorkUnionPhotoContent data) {
            super.setData(data);
            mMaskView.setVisibility(View.GONE);
            // A holder is reused for other photos, so the flag is reloaded from the set rather
            // than carried over from the previous bind.
            isCheck = mCheckedPhotos.contains(data);

            mNameTv.setText(String.format("发布者: %s",data.getUserInfo().getNickname()));
            if (data.getCreateTm() != null) {
                mTimeTv.setText(I90DateFormat.timeFormat(data.getCreateTm().getTime()));
            } else {
                // Clears any text a recycled holder may still show from an earlier photo.
                mTimeTv.setText("");
            }
            mGlideModel.loadImage(mContext, data.getPicPath(),
                    mImageView, "@!user-icon-mid1");

            if (isModify) {
                if (hasJurisdict) {
                    mCheckIv.setVisibility(View.VISIBLE);
                    // The tag hands the bound photo to onClick; a hidden icon keeps its old tag
                    // but cannot be tapped.
                    mCheckIv.setTag(data);
                } else {
                    if (data.isSelfPhoto()) {
                        mCheckIv.setVisibility(View.VISIBLE);
                        mCheckIv.setTag(data);
                    } else {
                        mCheckIv.setVisibility(View.GONE);
                    }
                }

                if (isCheck) {
                    mCheckIv.setImageResource(R.drawable.ic_guild_album_check);
                    mMaskView.setVisibility(View.VISIBLE);
                } else {
                    mCheckIv.setImageResource(R.drawable.ic_guild_album_uncheck);
                    mMaskView.setVisibility(View.GONE);
                }
            } else {
                mCheckIv.setVisibility(View.GONE);
                mMaskView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.checkIv:
                    WorkUnionPhotoContent workUnionPhotoContent = (WorkUnionPhotoContent) v.getTag();
                    // The local flag and the set are flipped together, so a later rebind of this
                    // photo shows the same state.
                    isCheck = !isCheck;
                    if (isCheck) {
                        mCheckedPhotos.add(workUnionPhotoContent);
                        mCheckIv.setImageResource(R.drawable.ic_guild_album_check);
                        mMaskView.setVisibility(View.VISIBLE);
                    } else {
                        mCheckedPhotos.remove(workUnionPhotoContent);
                        mCheckIv.setImageResource(R.drawable.ic_guild_album_uncheck);
                        mMaskView.setVisibility(View.GONE);
                    }

                    if (mHandlePhotosListener != null) {
                        mHandlePhotosListener.handlePhoto(v, workUnionPhotoContent);
                    }
                    break;

                case R.id.imageView:
                    if (mHandlePhotosListener != null) {
                        // Reports a position rather than a photo, so the host has to index the
                        // same list the adapter shows.
                        mHandlePhotosListener.lookForLargePhotos(v, getLayoutPosition());
                    }
                    break;
            }
        }
    }
}
