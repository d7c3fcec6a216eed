/*
 * Recycler adapter that lists JobCat entries by name and reports the tapped row's JobCat to a
 * listener supplied at construction. Each row view carries its bound JobCat as its tag. That lets
 * the adapter itself serve as the single click handler for every row, reading the item back from
 * the tapped view.
 */
package com.i90s.app.frogs.mine.information;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i90.app.model.dic.JobCat;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

/**
 * 选择行业
 */

class ChooseIndustryAdapter extends RecyclerArrayAdapter<JobCat> implements View.OnClickListener {

    private OnClickIndustryItemListener mListener;

    ChooseIndustryAdapter(Context context, OnClickIndustryItemListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onClick(View view) {
        JobCat jobCat = (JobCat) view.getTag();
        // With a null listener, taps do nothing.
        if (mListener != null) {
            mListener.onClickItem(view, jobCat);
        }
    }

    private class ViewHolder extends BaseViewHolder<JobCat> {
        private TextView mIndustyTv;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_choose_industy_type);
            mIndustyTv = findViewById(R.id.industyTv);
            itemView.setOnClickListener(ChooseIndustryAdapter.this);
        }

        @Override
        public void setData(JobCat data) {
            super.setData(data);
            mIndustyTv.setText(data.getName());
            // The tag is reset on every bind because row views are recycled, and onClick reads the
            // tag rather than the adapter position.
            itemView.setTag(data);
        }

    }

    interface OnClickIndustryItemListener {
        void onClickItem(View view, JobCat jobCat);

    }
}
