/*
 * Shows one selectable job category per row and reports taps to the listener given at
 * construction. Each item is a BeanWrapper holding a JobCat plus an "isSelect" tag, and that tag
 * decides how the row looks. A tap flips the tag on the wrapper itself before calling the
 * listener.
 */
package com.i90s.app.frogs.mine.information;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.dic.JobCat;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.common.BeanWrapper;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;

class ChooseProfessionAdapter extends RecyclerArrayAdapter<BeanWrapper<JobCat>> {
    interface OnClickProfessionItemListener {
        void onClickItem(View item, int position, BeanWrapper<JobCat> jobCatBeanWrapper);
    }

    /**
     * Receives row taps. When it is null, a tap neither flips the tag nor reports anything.
     */
    private OnClickProfessionItemListener mListener;

    ChooseProfessionAdapter(Context context, OnClickProfessionItemListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    private class ViewHolder extends BaseViewHolder<BeanWrapper<JobCat>> implements View.OnClickListener{

        private TextView mProfessionTv;

        private ImageView mRightIv;

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_choose_profession_type);
            this.mProfessionTv = findViewById(R.id.textView);
            this.mRightIv = findViewById(R.id.rightIv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void setData(BeanWrapper<JobCat> data) {
            super.setData(data);
            JobCat jobCat = data.getBean();
            mProfessionTv.setText(jobCat.getName());
            // The "isSelect" tag has to be set on every wrapper before it is bound, because the
            // cast Boolean is unboxed in the lines below.
            Boolean isSelect = (Boolean) data.getTag("isSelect");
            // A selected row gets the first background color and shows the right-hand icon. Any
            // other row gets the second color, and the icon is gone, so it takes up no space.
            itemView.setBackgroundColor(isSelect?0xFFEBEBE8:0xFFF5F5F2);
            mRightIv.setVisibility(isSelect?View.VISIBLE:View.GONE);
            // The click handler reads the wrapper back from this tag, so it always acts on the
            // item bound most recently.
            itemView.setTag(data);
        }

        @Override
        public void onClick(View v) {
            BeanWrapper<JobCat> beanWrapper = (BeanWrapper<JobCat>) v.getTag();
            if (mListener != null ) {
                // The tag flips in place on the shared wrapper before the listener runs, so the
                // listener sees the new state. The row itself is not rebound here.
                boolean isSelect = (boolean) beanWrapper.getTag("isSelect");
                isSelect = !isSelect?true:false;
                beanWrapper.setTag("isSelect",isSelect);
                if (mListener != null) mListener.onClickItem(v,getLayoutPosition(),beanWrapper);
            }
        }
    }
}
