package com.i90s.app.frogs;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarario.android.vl.VLUtils;

/**
 * An I90PagerAdapter that also builds custom tab views: the page title (nameTv) followed by a
 * count (countTv) that the screen fills in.
 */
public class I90PagerAdapter1 extends I90PagerAdapter {

    private final Context mContext;

    public I90PagerAdapter1(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    public View getTabView(int position) {
        LinearLayout tab = new LinearLayout(mContext);
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        TextView nameTv = new TextView(mContext);
        nameTv.setId(R.id.nameTv);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        nameTv.setTextColor(0xFF9B9B9B);
        nameTv.setText(getPageTitle(position));
        tab.addView(nameTv);
        TextView countTv = new TextView(mContext);
        countTv.setId(R.id.countTv);
        countTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        countTv.setTextColor(0xFFB9BBBD);
        countTv.setPadding(VLUtils.dip2px(4), 0, 0, 0);
        tab.addView(countTv);
        return tab;
    }
}
