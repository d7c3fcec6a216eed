/*
 * Recycler adapter that renders each wallet cash log as one row: description, time formatted as
 * MM-dd HH:mm, amount followed by the yuan character, and serial number. A rejection note is shown
 * only when the cash request was rejected and carries a non-empty description.
 */
package com.i90s.app.frogs.mine.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i90.app.model.wyh.WyhUserApplyCashStatus;
import com.i90.app.model.wyh.WyhUserCashLog;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.recyclerview.adapter.BaseViewHolder;
import com.i90s.app.frogs.recyclerview.adapter.RecyclerArrayAdapter;
import com.brarario.android.vl.VLUtils;

class BusinessRecordAdapter extends RecyclerArrayAdapter<WyhUserCashLog> {

    BusinessRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    private class ViewHolder extends BaseViewHolder<WyhUserCashLog> {

        /**
         * Field initialisers run after the super constructor, so these lookups see the layout
         * passed to it.
         */
        private TextView mDescrTv = findViewById(R.id.descrTv);
        private TextView mTimeTv = findViewById(R.id.timeTv);
        private TextView mCashTv = findViewById(R.id.cashTv);
        private TextView mErrorTv = findViewById(R.id.errorTv);
        private TextView mNumberTv = findViewById(R.id.numberTv);

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.group_business_item);
        }

        @Override
        public void setData(WyhUserCashLog data) {
            super.setData(data);

            mDescrTv.setText(data.getMessage());
            mTimeTv.setText(VLUtils.dateToString(data.getCtime(),"MM-dd HH:mm"));
            // The amount is inserted through %s, so its string form appears as-is: 12.5 gives
            // "12.5元".
            mCashTv.setText(String.format("%s元",data.getCash()));
            // The else branch hides the note explicitly because holders are recycled; a row that
            // once showed a rejection would otherwise keep showing it.
            if (WyhUserApplyCashStatus.REJECT.equals(data.getApplyCashStatus()) && VLUtils.stringIsNotEmpty(data.getApplyCashDescr())) {
                mErrorTv.setVisibility(View.VISIBLE);
                mErrorTv.setText(data.getApplyCashDescr());
            } else {
                mErrorTv.setVisibility(View.GONE);
            }
            mNumberTv.setText(String.format("流水号：%s",data.getSeqNum()));
        }
    }
}
