/*
 * Supplies a Gallery with one rounded-corner image per string in the list given to the
 * constructor, loading each through the activity's I90GlideModel. Views are reused: a new
 * 120dp-square ImageView is built only when no recycled view is passed in, and its holder is
 * stored under the tag_gallery key.
 */
package com.i90s.app.frogs.resume;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLUtils;

import java.util.List;

class AlbumGalleryAdapter extends BaseAdapter {

    private VLActivity mVLActivity;
    private List<String> thymbanail;
    private I90GlideModel mGlideModel;

    AlbumGalleryAdapter(VLActivity vlActivity, List<String> thymbanail) {
        mVLActivity=vlActivity;
        this.thymbanail=thymbanail;
        mGlideModel=mVLActivity.getModel(I90GlideModel.class);
    }

    public int getCount() {
        return thymbanail.size();
    }

    public Object getItem(int position) {
        return thymbanail.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
   AlbumGalleryAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new AlbumGalleryAdapter.ViewHolder();
            holder.mImageView = new ImageView(mVLActivity);
            holder.mImageView.setLayoutParams(new Gallery.LayoutParams(VLUtils.dip2px(120), VLUtils.dip2px(120)));
            // Color.alpha(1) takes the top byte of the int 1, which is 0, so the background color
            // is fully transparent.
            holder.mImageView.setBackgroundColor(Color.alpha(1));
            convertView = holder.mImageView;
            convertView.setTag(R.id.tag_gallery,holder);
        } else {
            holder = (AlbumGalleryAdapter.ViewHolder) convertView.getTag(R.id.tag_gallery);
        }
    // Loads the image for this position into the holder's view with a 4dp corner radius, for both
    // new and reused views.
    mGlideModel.loadCornersImage(mVLActivity,thymbanail.get(position),VLUtils.dip2px(4),holder.mImageView,"@!user-icon-mid1");


        return convertView;
    }

    private class ViewHolder {
        ImageView mImageView;
    }

}
