/*
 * Grid adapter for the recharge items, three cells to a row. It reads the list it shares with
 * ChargeActivity and draws each cell from the item's num, price and IS_SELECT tag. A tap flips
 * that tag, restyles the cell and then notifies OnSelectItemListener, which ChargeActivity uses to
 * enforce a single selection.
 */
package com.i90s.app.frogs.mine.wallet.charge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.wyh.item.ShopItem;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.common.BeanWrapper;
import com.brarario.android.vl.VLUtils;

import java.util.List;

class ChargeAdapter extends BaseAdapter {

    private Context mContext;
    private List<BeanWrapper<ShopItem>> mShopItems;
    private OnSelectItemListener mOnSelectItemListener;

    /**
     * Holds the caller's list by reference, so changes made by ChargeActivity appear after
     * notifyDataSetChanged.
     */
    ChargeAdapter(Context context, List<BeanWrapper<ShopItem>> shopItems, OnSelectItemListener onSelectItemListener) {
        mContext = context;
        mShopItems = shopItems;
        mOnSelectItemListener = onSelectItemListener;
    }

    @Override
    public int getCount() {
        return mShopItems == null ? 0 : mShopItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mShopItems == null ? null : mShopItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; selection is tracked through the IS_SELECT tag instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_charge_item, parent, false);
            // Cell width is the screen width minus 48dp, split in three. Example: on a 1080 px
            // screen where dip2px(48) gives 144 px, each cell is 312 px wide and 76dp tall.
            convertView.setLayoutParams(new AbsListView.LayoutParams((VLUtils.getScreenWidth(mContext) - VLUtils.dip2px(48.0F)) / 3, VLUtils.dip2px(76.0F)));
            holder.mCEnergyCountTv = convertView.findViewById(R.id.cEnergyCountTv);
            holder.mCashTv = convertView.findViewById(R.id.cashTv);
            holder.mChargeSelIv = convertView.findViewById(R.id.chargeSelIv);
            holder.mChargeItemRl = convertView.findViewById(R.id.chargeItemRl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mCEnergyCountTv.setText(String.format("%sC币", mShopItems.get(position).getBean().getNum()));
        holder.mCashTv.setText(String.format("￥%s", mShopItems.get(position).getBean().getPrice()));

        // A one-element array lets the click listener flip a value captured from this bind. Each
        // bind creates a new listener, so the state restarts from the wrapper's tag. The tag must
        // already be set, because a missing value cannot unbox to boolean.
        final boolean[] isSel = {(boolean) mShopItems.get(position).getTag(IS_SELECT)};
        setBackgroundRes(isSel[0], holder.mChargeItemRl, holder.mChargeSelIv);

        final ViewHolder clickHolder = holder;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is flipped and the cell restyled before the listener runs, so
                // ChargeActivity sees the new state when it records or clears the selection.
                isSel[0] = !isSel[0];
                mShopItems.get(position).setTag(IS_SELECT, isSel[0]);
                setBackgroundRes(isSel[0], clickHolder.mChargeItemRl, clickHolder.mChargeSelIv);
                if (mOnSelectItemListener != null) {
                    mOnSelectItemListener.onSelect(mShopItems.get(position));
                }
            }
        });
        return convertView;
    }

    /**
     * A selected cell gets the yellow background and a visible checkmark; an unselected one gets
     * grey with the checkmark gone.
     */
    private void setBackgroundRes(boolean isSel, RelativeLayout relativeLayout, ImageView imageView) {
        relativeLayout.setBackgroundResource(isSel ? R.drawable.bg_yellow_corners0 : R.drawable.bg_gray_corners0);
        imageView.setVisibility(isSel ? View.VISIBLE : View.GONE);
    }

    private class ViewHolder {
        private TextView mCEnergyCountTv;
        private TextView mCashTv;
        private ImageView mChargeSelIv;
        private RelativeLayout mChargeItemRl;
    }

    public interface OnSelectItemListener {
        void onSelect(BeanWrapper<ShopItem> shopItem);
    }

    /**
     * Tag key shared with ChargeActivity, which sets and clears the same flag.
     */
    static final String IS_SELECT = "isSelect";
}
