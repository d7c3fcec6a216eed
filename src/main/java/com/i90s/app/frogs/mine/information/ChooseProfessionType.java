/*
 * Renders profession rows for a VLListView. Rows whose JobCat id appears in the supplied selection
 * list get a darker background and a visible right icon. Each ChooseProfessionTypeData carries
 * both the item and the current selection. A row's look therefore comes entirely from the data
 * passed in at update time. A tap on a row reports action 0 with its position and JobCat to the
 * list, and the owner is left to change the selection and refresh.
 */
package com.i90s.app.frogs.mine.information;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i90.app.model.dic.JobCat;
import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLListView;

import java.util.List;

public class ChooseProfessionType implements VLListView.VLListViewType<ChooseProfessionType.ChooseProfessionTypeData>, View.OnClickListener {

    @Override
    public View onViewCreate(VLListView listView, int position, LayoutInflater inflater, ViewGroup parent, ChooseProfessionTypeData data) {
        ViewHolder holder = new ViewHolder();
        View view = inflater.inflate(R.layout.group_choose_profession_type, parent, false);
        holder.professionTv = view.findViewById(R.id.textView);
        holder.mRightIv = view.findViewById(R.id.rightIv);
        holder.mListView = listView;
        view.setTag(holder);
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewUpdate(VLListView listView, int position, View view, ChooseProfessionTypeData data, Object id) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // The icon and background are reset on every update because rows are reused; otherwise a
        // row that was selected earlier would keep its mark.
        holder.mRightIv.setVisibility(View.GONE);
        holder.professionTv.setText(data.mJobCat.getName());
        holder.position = position;
        holder.data = data.mJobCat;
        // A null or empty selection leaves every row in the default background with no icon.
        if (data.selectProfessions != null && data.selectProfessions.size() > 0) {
            view.setBackgroundColor(0xffF5F5F2);
            for (JobCat pro : data.selectProfessions) {
                // The selection is matched by id, not by object identity, so a JobCat taken from
                // another list still counts as selected.
                if (data.mJobCat.getId() == pro.getId()) {
                    view.setBackgroundColor(0xffEBEBE8);
                    holder.mRightIv.setVisibility(View.VISIBLE);
                }
            }
        } else {
            view.setBackgroundColor(0xffF5F5F2);
        }
        view.setTag(holder);
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.mListView.notifyAction(0, holder.position, holder.data);
    }

    private class ViewHolder {
        private TextView professionTv;
        private int position;
        private VLListView mListView;
        private JobCat data;
        private ImageView mRightIv;
    }

    /**
     * Pairs one row's JobCat with the list of selected ones; the same selection list can be shared
     * by every row's data.
     */
    public static class ChooseProfessionTypeData {
        JobCat mJobCat;
        List<JobCat> selectProfessions;

    }

}
