/*
 * Binds home page row cells to list rows that show a title and an image area as wide as the
 * screen, in a 16:9 ratio.
 */
package com.i90s.app.frogs.home;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.wyh.news.HomePageRowCell;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

class HomeListAdapter extends RecyclerArrayAdapter<HomePageRowCell> {
    /**
     * Kept for the screen width and image loading done inside the view holder.
     */
    private Context mContext;

    HomeListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeListViewHolder(parent);
    }

    private class HomeListViewHolder extends BaseViewHolder<HomePageRowCell> {

        /**
         * These initializers run after the super constructor has inflated the row layout, so the
         * lookups find its views.
         */
        private TextView mTitleTv = findViewById(R.id.titleTv);
        private ImageView mImageView = findViewById(R.id.imageView);
        private RelativeLayout mSimpleRl = findViewById(R.id.simpleRl);

        HomeListViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_home_list);

            // 16:9 image area spanning the screen width
            final int width = VLUtils.getScreenWidth(mContext);
            // Integer math rounds down: a screen 1080 px wide gives 1080 * 9 / 16 = 607 px.
            int height = width * 9 / 16;
            mSimpleRl.setLayoutParams(VLUtils.paramsRelative(width, height));
        }

        @Override
        public void setData(HomePageRowCell data) {
            super.setData(data);
            // The image is loaded through the app-wide Glide model with the given style suffix,
            // and the title comes from getTitle0.
            I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadImage(mContext, data.getPicPath(), mImageView, "@!common-wh-big");
            mTitleTv.setText(data.getTitle0());
        }
    }
}
