/*
 * Supplies square, corner-rounded thumbnail views to a Gallery so that it appears to scroll
 * without end. It reports a huge item count and wraps each position back into the thumbnail array
 * in getView. The thumbnails are loaded through the activity's I90GlideModel. Views are recycled
 * through a holder stored under a resource-id tag.
 */
package com.i90s.app.frogs.video;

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

public class GalleryAdapter extends BaseAdapter {

    private VLActivity mVLActivity;
    private I90GlideModel mGlideModel;
    private String[] thymbanail;

    public GalleryAdapter(VLActivity mVLActivity, String[] thymbanail) {
        this.mVLActivity = mVLActivity;
        this.thymbanail = thymbanail;
        mGlideModel = mVLActivity.getModel(I90GlideModel.class);
    }

    @Override
    public int getCount() {
        // The reported count is effectively unbounded so the gallery never reaches an end; getView
        // maps every position back into the array with a modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return thymbanail[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.mImageView = new ImageView(mVLActivity);
            // Each cell is a fixed 120dp by 120dp square, converted to pixels for the current
            // screen density.
            holder.mImageView.setLayoutParams(new Gallery.LayoutParams(VLUtils.dip2px(120), VLUtils.dip2px(120)));
            // Color.alpha(1) takes the top byte of the int 1, which is 0, so the background is
            // color 0 (fully transparent).
            holder.mImageView.setBackgroundColor(Color.alpha(1));
            convertView = holder.mImageView;
            // The holder is stored under a resource-id key, so a recycled view can be recognised
            // in the else branch below.
            convertView.setTag(R.id.tag_gallery1, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_gallery1);
        }
        // Positions wrap around the array; with 5 thumbnails, position 7 shows index 2. The array
        // must be non-empty. Corners are rounded by 4dp.
        mGlideModel.loadFileCornerImage(mVLActivity, thymbanail[position % thymbanail.length], holder.mImageView, VLUtils.dip2px(4));
        return convertView;
    }

    private class ViewHolder {
        ImageView mImageView;
    }

}
