/*
 * Shows a list of industries, each wrapped with an "isSelect" flag, as tappable rows. Binding
 * reads that flag to pick the row colour and to show or hide the right-hand icon. A tap flips the
 * flag on the wrapper itself and then reports the row to the listener.
 */
package com.i90s.app.frogs.resume;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.dic.CompanyIndustry;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

class ChooseProfessionAdapter1 extends RecyclerArrayAdapter<BeanWrapper<CompanyIndustry>> {

    /**
     * Called after the item's "isSelect" flag has already been flipped, so the listener receives
     * the new state.
     */
    interface OnClickProfessionListener {
        void onClickItem(final View view, final int pos, final BeanWrapper<CompanyIndustry> d);
    }

    private OnClickProfessionListener mListener;

    ChooseProfessionAdapter1(Context context, final OnClickProfessionListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(viewGroup);
    }

    private class ViewHolder extends BaseViewHolder<BeanWrapper<CompanyIndustry>> implements View.OnClickListener {
        private ImageView mRightIv;
        private TextView mProfessionTv;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_choose_profession_type);
            mRightIv = findViewById(R.id.rightIv);
            mProfessionTv = findViewById(R.id.textView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void setData(BeanWrapper<CompanyIndustry> data) {
            super.setData(data);

            CompanyIndustry model = data.getBean();
            mProfessionTv.setText(model.getName());
            // The cast unboxes the tag, so every wrapper must carry an "isSelect" Boolean before
            // it is bound, or binding fails.
            boolean isSelect = (boolean) data.getTag("isSelect");


            itemView.setBackgroundColor(isSelect ? 0xFFEBEBE8 : 0xFFF5F5F2);
            mRightIv.setVisibility(isSelect ? View.VISIBLE : View.GONE);

            // The wrapper is stored on the row view so that onClick can get it back from the
            // clicked view.
            itemView.setTag(data);
        }

        @Override
        public void onClick(View view) {
            BeanWrapper<CompanyIndustry> data = (BeanWrapper<CompanyIndustry>) view
                    .getTag();
            if (view == itemView) {
                // The flag changes only in the data; the colour and icon update only when the row
                // is bound again.
                boolean isSelect = (boolean) data.getTag("isSelect");
                data.setTag("isSelect", !isSelect);
                if (mListener != null) {
                    mListener.onClickItem(view, getLayoutPosition(), data);
                }
            }
        }
    }
}
