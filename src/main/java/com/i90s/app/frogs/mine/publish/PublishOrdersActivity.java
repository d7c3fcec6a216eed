/*
 * Shows two PublishFragment tabs, one for pending jobs and one for all jobs, in a ViewPager linked
 * to a TabLayout, under a title bar with a back button.
 */
package com.i90s.app.frogs.mine.publish;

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

public class PublishOrdersActivity extends I90FrogsActivity {

    public static void startSelf(Context context) {
        Intent intent = new Intent(context, PublishOrdersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);
        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "发单");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager vp = findViewById(R.id.viewPager);
        I90PagerAdapter pagerAdapter = new I90PagerAdapter(getSupportFragmentManager());
        // The titles are indexed in the same order as the fragments added below, so each tab label
        // pairs with its fragment.
        String[] mTitles = new String[2];
        mTitles[0] = "待处理";
        mTitles[1] = "全部";
        ArrayList<Fragment> mFragments = new ArrayList<>();

        mFragments.add(PublishFragment.newInstance(PublishFragment.TAG_WAIT_DEAL));
        mFragments.add(PublishFragment.newInstance(PublishFragment.TAG_ALL));


        pagerAdapter.setFragments(mFragments);
        pagerAdapter.setTitles(mTitles);
        // A limit equal to the page count keeps both fragments alive while switching tabs, so
        // neither rebuilds and reloads its list.
        vp.setOffscreenPageLimit(mFragments.size());
        vp.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(vp);
    }
}
