/*
 * Feeds the horizontal strip inside HomeAdapter's complex row. Each wrapped cell becomes a picture
 * 2/3 of the screen wide at 16:9 with a caption, while a wrapper tagged isLookMore becomes a
 * square look-more tile instead. Item clicks are handled by the listener that HomeAdapter sets on
 * this adapter.
 */
package com.i90s.app.frogs.home;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.wyh.news.HomePageRowCell;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

class HomeComplexItemAdapter extends RecyclerArrayAdapter<BeanWrapper<HomePageRowCell>> {

    private Context mContext;

    HomeComplexItemAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeComplexViewHolder(parent);
    }

    private class HomeComplexViewHolder extends BaseViewHolder<BeanWrapper<HomePageRowCell>> {

        private ImageView mImageView = findViewById(R.id.imageView);
        private TextView mDescrTv = findViewById(R.id.descrTv);

        HomeComplexViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_home_complex_item);
            setImageLayoutParams(mImageView);

            // setData resizes look-more tiles and never restores the size, so holders are kept out
            // of recycling; this stops a square size carrying over to a regular cell.
            setIsRecyclable(false);
        }

        @Override
        public void setData(BeanWrapper<HomePageRowCell> data) {
            super.setData(data);
            // Every wrapper must carry the isLookMore tag; a missing one unboxes null and throws.
            boolean isLookMore = (boolean) data.getTag("isLookMore");
            HomePageRowCell cell = data.getBean();
            if (isLookMore) {
                // The square side is 3/8 of the screen width plus 1dp; on a 1080 px screen that is
                // 405 px plus 1dp, close to a regular item's 405 px height.
                int lenght = VLUtils.getScreenWidth(mContext) * 3 / 8 + VLUtils.dip2px(1);
                mImageView.setLayoutParams(VLUtils.paramsLinear(lenght, lenght));
                I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadDrawableRes(mContext, R.drawable.ic_home_lookmore, mImageView);
            } else {
                I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadImage(mContext, cell.getPicPath(), mImageView, "");
                mDescrTv.setText(cell.getTitle0());
            }
        }

        private void setImageLayoutParams(ImageView imageView){

            // E.g. a 1080 px wide screen gives 720 x 405 px.
            int width = VLUtils.getScreenWidth(mContext) * 2 / 3;
            int height = width * 9 / 16;
            imageView.setLayoutParams(VLUtils.paramsLinear(width, height));
        }

    }
}
