/*
 * Shows wallet transaction records as three swipeable tabs: income, expense and transaction. Each
 * tab is a BusinessRecordFragment of its own type. startSelf passes the index of the tab to open.
 * onCreate builds the titles and fragments in matching order, hands both to the pager adapter,
 * links the TabLayout to the ViewPager, and then selects the requested tab.
 */
package com.i90s.app.frogs.mine.wallet;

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

public class BusinessRecordActivity extends I90FrogsActivity {

    public static final String TAB = "TAB";

    public static void startSelf(Context context,int tab) {
        Intent intent = new Intent(context, BusinessRecordActivity.class);
        intent.putExtra(TAB,tab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_record);

        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "交易记录");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        TabLayout mTabLayout =findViewById(R.id.tabLayout);
        ViewPager viewPager=findViewById(R.id.viewPager);
        I90PagerAdapter pagerAdapter = new I90PagerAdapter(getSupportFragmentManager());
        // Title order must match the fragment order below, since the adapter pairs them by index.
        String[] mTitles = {
                "收入",
                "支出",
                "交易"
        };

        ArrayList<Fragment> mFragmentsList = new ArrayList<>();
        mFragmentsList.add(BusinessRecordFragment.newInstance(BusinessRecordFragment.TYPE_INCOME));
        mFragmentsList.add(BusinessRecordFragment.newInstance(BusinessRecordFragment.TYPE_COST));
        mFragmentsList.add(BusinessRecordFragment.newInstance(BusinessRecordFragment.TYPE_CHARGE));

        pagerAdapter.setFragments(mFragmentsList);
        pagerAdapter.setTitles(mTitles);
        // Keeps all three pages retained off-screen, so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(mFragmentsList.size());
        viewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(viewPager);

        // Defaults to 0. An index outside 0–2 makes getTabAt return null, which leaves the first
        // tab selected.
        int tabSel=getIntent().getIntExtra(TAB,0);

        TabLayout.Tab tab=mTabLayout.getTabAt(tabSel);
        if (tab!=null){
            tab.select();
        }

    }

}
