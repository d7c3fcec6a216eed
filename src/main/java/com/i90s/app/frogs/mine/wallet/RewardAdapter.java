/*
 * Adapter for a paged list of reward cash-log entries, each shown in the group_withdrawcash_item
 * layout. Every entry shows its time, a "+" signed amount in 元, a message and a serial number. A
 * rejection note appears only for entries whose apply-cash status is REJECT and whose description
 * is not empty. Data and paging calls come from RewardFragment through RecyclerArrayAdapter.
 */
package com.i90s.app.frogs.mine.wallet;

import android.annotation.SuppressLint;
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

public class RewardAdapter extends RecyclerArrayAdapter<WyhUserCashLog> {

    public RewardAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new RewardViewHolder(parent);
    }

    private class RewardViewHolder extends BaseViewHolder<WyhUserCashLog> {

        TextView mTimeTv;
        TextView mWithDrawCashTv;
        TextView mDescrTv;
        TextView mSeqNumTv;
        TextView mException;

        public RewardViewHolder(ViewGroup itemView) {
            super(itemView,R.layout.group_withdrawcash_item);
            mTimeTv = $(R.id.timeTv);
            mWithDrawCashTv = $(R.id.withCashCountTv);
            mDescrTv = $(R.id.descrTv);
            mSeqNumTv = $(R.id.seqNumTv);
            mException = $(R.id.exceptionTv);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void setData(WyhUserCashLog data) {
            // The amount is formatted by VLUtils.floatToString with a digits argument of 2, then
            // given a leading "+" as income and the 元 unit.
            super.setData(data);
            mDescrTv.setText(data.getMessage());
            mTimeTv.setText(VLUtils.dateToString(data.getCtime(),"yy-MM-dd HH:mm:ss"));
            mWithDrawCashTv.setText("+"+ VLUtils.floatToString(data.getCash(),2) +"元");
            mSeqNumTv.setText("流水号: "+ data.getSeqNum());

            // The else branch hides the note explicitly, so a reused holder that showed a
            // rejection does not carry it over to the next entry.
            if(WyhUserApplyCashStatus.REJECT.equals(data.getApplyCashStatus()) && VLUtils.stringIsNotEmpty(data.getApplyCashDescr())){
                mException.setVisibility(View.VISIBLE);
                mException.setText(data.getApplyCashDescr());
            }else {
                mException.setVisibility(View.GONE);
            }
        }
    }
}
