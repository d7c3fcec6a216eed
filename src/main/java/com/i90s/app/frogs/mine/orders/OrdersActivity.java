/*
 * Shows a titled screen with three tabs over a ViewPager, each page an OrdersFragment created from
 * a different tag string. Titles and fragments are paired by index in I90PagerAdapter, and
 * setupWithViewPager takes the tab labels from that adapter. startSelf launches the screen with no
 * extras.
 */
package com.i90s.app.frogs.mine.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90PagerAdapter;
import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;

public class OrdersActivity extends I90FrogsActivity {

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, OrdersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_orders);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "接单");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);

        I90PagerAdapter adapter = new I90PagerAdapter(getSupportFragmentManager());
        // Titles are matched to fragments by index, so reordering one list means reordering the
        // other.
        String[] mTitles = new String[]{"全部", "待确认", "已确认"};
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(OrdersFragment.newInstance("TAG_ALL_ORDERS"));
        mFragments.add(OrdersFragment.newInstance("TAG_WAIT_CONFIRM_ORDERS"));
        mFragments.add(OrdersFragment.newInstance("TAG_CONFIRM_ORDERS"));
        adapter.setFragments(mFragments);
        adapter.setTitles(mTitles);
        // A limit equal to the page count (3) keeps every page alive, so switching tabs never
        // recreates a fragment.
        viewPager.setOffscreenPageLimit(mFragments.size());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
