/*
 * Shows the deal screen for one job as three tabs. Each tab holds a deal fragment built from a tag
 * string and the job id, and its custom tab view shows a name and a count. A holder is kept per
 * tab index, so selecting a tab recolours every tab and marks only the chosen one. Fragments
 * report counts through getOptionCount, which maps tab indexes 0, 1 and 2 to the WAIT_CHOOSE,
 * WAIT_CONFIRMED and ALL options and writes each count into its tab. Callers open the screen
 * through startSelf with a job id and title.
 */
package com.i90s.app.frogs.mine.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.i90.wyh.web.dto.trade.PublisherOrderViewOption;
import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90PagerAdapter1;
import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishDealActivity extends I90FrogsActivity implements PublishDealFragment.OnGetOptionCountListener {

    private static final String JOB_ID = "JOB_ID";
    private static final String TITLE = "TITLE";

    /**
     * Keyed by tab position. It is filled in onCreate and read by both the tab listener and
     * getOptionCount.
     */
    private SparseArray<PublishDealActivity.ViewHolder> mSpaseArray ;

    public static void startSelf(Context context, long jobId, String title) {
        Intent intent = new Intent(context, PublishDealActivity.class);
        intent.putExtra(JOB_ID, jobId);
        intent.putExtra(TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_deal);
        long jobId = getIntent().getLongExtra(JOB_ID, 0);
        // A missing job id reads as 0 and stops setup right after the layout is set, so no tabs or
        // holders are built.
        if (jobId == 0) return;

        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, getIntent().getStringExtra(TITLE));
        I90FrogsTitleBar.setLeftReturn(titleBar,this);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager viewPager = findViewById(R.id.viewPager);

        I90PagerAdapter1 pagerAdatper = new I90PagerAdapter1(this, getSupportFragmentManager());

        // The titles line up by index with the three fragments below and with the option order in
        // getOptionCount.
        String[] titles = new String[]{"待筛选", "待确认", "全部"};
        pagerAdatper.setTitles(titles);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(PublishDealFragment.newInstance("TAG_WAIT_FAILTER", jobId));
        fragments.add(PublishDealFragment.newInstance("TAG_WAIT_CONFIRM", jobId));
        fragments.add(PublishDealFragment.newInstance("TAG_ALL", jobId));

        pagerAdatper.setFragments(fragments);
        viewPager.setAdapter(pagerAdatper);
        tabLayout.setupWithViewPager(viewPager);

        mSpaseArray = new SparseArray<>();

        // Custom views are set after setupWithViewPager, so they apply to the tabs it created. The
        // first tab is marked selected here because the listener added below reacts only to later
        // selections.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdatper.getTabView(i));
                // Keys are appended in rising order 0, 1, 2, so valueAt(i) in getOptionCount and
                // get(i) in the listener both reach tab i.
                mSpaseArray.append(i, new ViewHolder(tab.getCustomView()));
                if (i == 0) {
                    mSpaseArray.get(0).setSelectStatus(true);
                }
            }
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                for (int i = 0; i < mSpaseArray.size(); i++) {
                    ViewHolder holder = mSpaseArray.get(i);
                    // Recolours every tab on each selection, so exactly the tab at the selected
                    // position shows the selected colours.
                    holder.setSelectStatus(tab.getPosition() == i);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void getOptionCount(Map<PublisherOrderViewOption, Integer> optionCount) {

        // The initial value is replaced for each index from 0 to 2.
        PublisherOrderViewOption orderViewOption = PublisherOrderViewOption.WAIT_CHOOSE;

        for (int i = 0; i < mSpaseArray.size(); i++) {
            PublishDealActivity.ViewHolder holder = mSpaseArray.valueAt(i);
            switch (i) {
                case 0:
                    orderViewOption = PublisherOrderViewOption.WAIT_CHOOSE;
                    break;
                case 1:
                    orderViewOption = PublisherOrderViewOption.WAIT_CONFIRMED;
                    break;
                case 2:
                    orderViewOption = PublisherOrderViewOption.ALL;
                    break;
            }
            // For example, a map holding WAIT_CONFIRMED with 3 puts 3 on the second tab.
            holder.setCount(optionCount.get(orderViewOption));
        }

    }

    private class ViewHolder {
        private TextView mNameTv;
        private TextView mCountTv;

        /**
         * Finds the name and count views inside the tab's custom view when one was given.
         */
        public ViewHolder(View view) {

            if (view != null) {
                mNameTv = view.findViewById(R.id.nameTv);
                mCountTv = view.findViewById(R.id.countTv);
            }
        }

        void setCount(int count) {
            mCountTv.setText(String.valueOf(count));
        }

        void setSelectStatus(boolean isSelect) {
            // Selected and unselected states use different colours for both the count and the
            // name.
            mCountTv.setTextColor(isSelect ? 0xFF52CCC0 : 0xFFB9BBBD);
            mNameTv.setTextColor(isSelect ? 0xFF4A4A4A : 0xFF9B9B9B);
        }

    }

}
