/*
 * Binds gift entries into grid cells that show the gift picture, an owned-count badge and a price
 * label, and that select on tap. Selection is kept in each wrapper's "isSelect" tag rather than in
 * the adapter, so it survives rebinding. A tap flips that tag, restyles the cell and then calls
 * the OnHandleGiftItem given at construction, which decides how other selections change.
 */
package com.i90s.app.frogs.room;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.wyh.web.dto.LiveGiftItemData;
import com.i90s.app.frogs.I90FrogsAppliaction;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.glide.I90GlideModel;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

class GiftDialogAdapter extends RecyclerArrayAdapter<BeanWrapper<LiveGiftItemData>> {

    private Context mContext;
    private OnHandleGiftItem mOnHandleGiftItem;


    /**
     * Receives a wrapper whose "isSelect" tag the tap has already toggled.
     */
    interface OnHandleGiftItem {
        void onHanleGift(BeanWrapper<LiveGiftItemData> giftItem);
    }

    GiftDialogAdapter(Context context, OnHandleGiftItem onHandleGiftItem) {
        super(context);
        mContext = context;
        mOnHandleGiftItem = onHandleGiftItem;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    private class ViewHolder extends BaseViewHolder<BeanWrapper<LiveGiftItemData>> {

        /**
         * Field initializers run after the super constructor returns, so these lookups happen once
         * per holder, against the layout passed to it.
         */
        private ImageView mImageView = findViewById(R.id.imageView);
        private RelativeLayout mGiftRl = findViewById(R.id.giftRl);
        private TextView mGiftCountTv = findViewById(R.id.giftCountTv);
        private TextView mGiftNumTv = findViewById(R.id.numberTv);

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_gift_item);
        }

        @Override
        public void setData(final BeanWrapper<LiveGiftItemData> data) {
            super.setData(data);

            final LiveGiftItemData liveGiftItemData = data.getBean();
            I90FrogsAppliaction.getInstance().getModel(I90GlideModel.class).loadImage(mContext, liveGiftItemData.getItem().getPicPath(), mImageView, "@!video-cover-mid");

            // A count of zero hides the badge instead of showing "0".
            if (liveGiftItemData.getGiftCnt() != 0) {
                mGiftCountTv.setVisibility(View.VISIBLE);
                mGiftCountTv.setText(String.valueOf(liveGiftItemData.getGiftCnt()));
            } else {
                mGiftCountTv.setVisibility(View.GONE);
            }

            // The price is shown with zero decimal places, followed by the currency suffix.
            mGiftNumTv.setText(String.format("%sC币", VLUtils.floatToString(liveGiftItemData.getItem().getPrice(), 0)));

            // Unboxing needs the tag to be set before binding; a missing tag throws here.
            boolean isSelect = (boolean) data.getTag("isSelect");
            setBackground(mGiftRl, isSelect);

            // A new listener is set on every bind, so the captured data is the item bound now, not
            // one from an earlier recycle.
            mGiftRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isSel = (boolean) data.getTag("isSelect");
                    isSel = !isSel ? true : false;
                    data.setTag("isSelect", isSel);
                    setBackground(mGiftRl, isSel);
                    if (mOnHandleGiftItem != null)
                        mOnHandleGiftItem.onHanleGift(data);
                }
            });
        }

        /**
         * Selected cells get the rounded yellow background and other cells a transparent one.
         */
        private void setBackground(View view, boolean isSelect) {
            if (view != null) {
                view.setBackgroundResource(isSelect ? R.drawable.bg_yellow_corners2 : android.R.color.transparent);
            }
        }
    }
}
