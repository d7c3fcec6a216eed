/*
 * Backs an AdapterView grid of share targets. Each cell is a vertical LinearLayout built in code,
 * with an ImageView over a TextView. Cells are reused through convertView and rebound from the
 * RoomShareBean at their position.
 */
package com.i90s.app.frogs.room.share;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarario.android.vl.VLUtils;

import java.util.List;

/**
 * Grid cells of the room share sheet: each target's icon above its name, in list order.
 */
public class RoomShareAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<RoomShareBean> mBeans;

    public RoomShareAdapter(Activity activity, List<RoomShareBean> beans) {
        mActivity = activity;
        mBeans = beans;
    }

    @Override
    public int getCount() {
        // A null list reads as empty; getItem has no such check.
        return mBeans == null ? 0 : mBeans.size();
    }

    @Override
    public RoomShareBean getItem(int position) {
        return mBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cell is built once and recycled cells are only rebound, so child 0 must stay the
        // icon and child 1 the name.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(mActivity);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = VLUtils.dip2px(12);
            cell.setPadding(0, padding, 0, padding);
            int iconSize = VLUtils.dip2px(48);
            cell.addView(new ImageView(mActivity), new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView nameTv = new TextView(mActivity);
            nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            nameTv.setTextColor(0xFF4A4A4A);
            nameTv.setGravity(Gravity.CENTER);
            nameTv.setPadding(0, VLUtils.dip2px(6), 0, 0);
            cell.addView(nameTv);
        }
        // Both the icon and the name are reset on every call, so a recycled cell shows nothing
        // left over from an earlier bean.
        RoomShareBean bean = getItem(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(bean.getResId());
        ((TextView) cell.getChildAt(1)).setText(bean.getName());
        return cell;
    }
}
