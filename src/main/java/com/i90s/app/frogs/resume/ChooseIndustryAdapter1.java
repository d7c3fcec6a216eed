/*
 * Adapter that shows each industry's name in a row and reports taps on rows. Every row view shares
 * the adapter itself as its click listener. setData stores the bound CompanyIndustry on the row's
 * tag, and onClick reads the tag back and forwards it to the listener given at construction.
 */
package com.i90s.app.frogs.resume;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i90.app.model.dic.CompanyIndustry;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 期望行业的适配器
 */
class ChooseIndustryAdapter1 extends RecyclerArrayAdapter<CompanyIndustry> implements View.OnClickListener {

    interface OnClickIndustryListener {
        void onClickItem(View view, CompanyIndustry industry);
    }

    private OnClickIndustryListener mListener;

    ChooseIndustryAdapter1(Context context, OnClickIndustryListener onClickIndustryListener) {
        super(context);
        mListener = onClickIndustryListener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup patent, int viewType) {
        return new ViewHolder(patent);
    }

    private class ViewHolder extends BaseViewHolder<CompanyIndustry> {
        TextView mIndustyTv;

        public ViewHolder(ViewGroup patent) {
            super(patent, R.layout.group_choose_industy_type);
            mIndustyTv = findViewById(R.id.industyTv);
            itemView.setOnClickListener(ChooseIndustryAdapter1.this);
        }

        @Override
        public void setData(CompanyIndustry data) {
            super.setData(data);
            mIndustyTv.setText(data.getName());
            // Reset on every bind, because a recycled row must report the industry it now shows.
            itemView.setTag(data);
        }

    }

    @Override
    public void onClick(View v) {
        CompanyIndustry companyIndustry = (CompanyIndustry) v.getTag();
        // With a null listener, taps do nothing.
        if (mListener != null) {
            mListener.onClickItem(v, companyIndustry);
        }
    }
}
