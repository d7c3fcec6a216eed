/*
 * Row renderer for the common list dialogs. onViewCreate inflates an item row and stores a
 * ViewHolder as its tag, and onViewUpdate refreshes the holder's position, data and label on each
 * bind. A tap on the row reports that holder back through the owning VLListView.
 */
package com.i90s.app.frogs.common;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLListView;

/**
 * 通用对话框ListView的普通文本显示类型
 */
public class CommonDialogType implements VLListView.VLListViewType<CommonDialogType.CommonDialogTypeData>, View.OnClickListener {

    public static class ViewHolder {
        CommonDialogTypeData mData;
        TextView mTextView;
        LinearLayout mRootLL;
        VLListView mListView;
        int position;
    }

    /**
     * Items supply an id, a display name and an arbitrary tag; only getName is read in this class.
     */
    public interface CommonDialogTypeData {
        int getId();
        String getName();
        Object getTag();
    }

    @Override
    public View onViewCreate(VLListView listView, int i, LayoutInflater inflater, ViewGroup viewGroup, CommonDialogTypeData commonDialogTypeData) {
        ViewHolder holder = new ViewHolder();
        View view = null;
        view = inflater.inflate(R.layout.group_dialog_type_item, viewGroup, false);
        holder.mTextView = view.findViewById(R.id.moneyTv);
        holder.mRootLL = view.findViewById(R.id.dialogItemLL);

        holder.mListView = listView;
        holder.mData = commonDialogTypeData;
        // 设置控件点击监听
        holder.mRootLL.setOnClickListener(this);
        view.setTag(holder);
        return view;
    }

    @Override
    public void onViewUpdate(VLListView listView, int i, View view, CommonDialogTypeData commonDialogTypeData, Object o) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Position is assigned only here, so the click path relies on a bind having happened
        // before a tap. Rows can be rebound, which is why the data is reassigned as well.
        holder.position = i;
        holder.mData = commonDialogTypeData;
        holder.mTextView.setText(commonDialogTypeData.getName());
        Log.e("CommonDialogType","绘制");
    }

    @Override
    public void onClick(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();

        switch (view.getId()) {
            case R.id.dialogItemLL:
                if(holder.mListView != null) {
                    // Passes action code 1, the bound position and the holder itself, so a
                    // listener on the list can read mData for the chosen item.
                    holder.mListView.notifyAction(1, holder.position, holder);
                }
            default:
                break;
        }
    }
}
