/*
 * Renders one JobCat per list row by showing its name, and reports taps on a row back to the
 * owning VLListView. onViewCreate builds a holder and stores it as the row's tag. onViewUpdate
 * fills in the current position and data. Because the clickable layout is tagged with that same
 * holder, a tap on a reused row reports the item it now shows.
 */
package com.i90s.app.frogs.mine.information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i90.app.model.dic.JobCat;
import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLListView;

public class ChooseIndustyType implements VLListView.VLListViewType<JobCat>, View.OnClickListener {

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, ViewGroup parent, JobCat data) {
        View view = inflater.inflate(R.layout.group_choose_industy_type, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.mIndustyRl = view.findViewById(R.id.industyRl);
        holder.mIndustyTv = view.findViewById(R.id.industyTv);
        // One listener instance serves every row; onClick tells rows apart only through the holder
        // tag.
        holder.mIndustyRl.setOnClickListener(this);
        holder.mListView = listView;
        view.setTag(holder);
        return view;
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View view, JobCat data, Object id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.position = position;
        holder.jobCat = data;
        // The tag is set again on each update so a click reads the position and JobCat last bound,
        // not those from creation.
        holder.mIndustyRl.setTag(holder);
        holder.mIndustyTv.setText(data.getName());
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        switch (v.getId()) {
            case R.id.industyRl:
                // Action code 0 with the row position and JobCat is how the list owner learns
                // which industry was picked.
                holder.mListView.notifyAction(0, holder.position, holder.jobCat);
                break;
        }
    }

    private class ViewHolder {
        private JobCat jobCat;
        private int position;
        private VLListView mListView;
        private RelativeLayout mIndustyRl;
        private TextView mIndustyTv;
    }
}
