/*
 * Sets up a titled screen with a back button. When it is started with a non-zero user id, it also
 * adds a tab strip over a pager that holds one MineLiveLessionFragment per tab.
 */
package com.i90s.app.frogs.mine.livelession;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.i90s.app.frogs.I90FrogsActivity;
import com.i90s.app.frogs.I90FrogsTitleBar;
import com.i90s.app.frogs.I90PagerAdapter;
import com.i90s.app.frogs.R;
import com.brarario.android.vl.VLTitleBar;
import com.brarario.android.vl.VLViewPager;

import java.util.ArrayList;
import java.util.List;

public class MineLiveLessionActivity extends I90FrogsActivity
{
    /**
     * Intent extra key under which startSelf stores the user id and onCreate reads it back.
     */
    private static final String UID = "UID";

    public static void startSelf(Context context, long uid)
    {
        Intent intent = new Intent(context, MineLiveLessionActivity.class);
        intent.putExtra(UID, uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_lession);

        VLTitleBar titleBar = findViewById(R.id.titleBar);
        I90FrogsTitleBar.init(titleBar, "我的直播课");
        I90FrogsTitleBar.setLeftReturn(titleBar, this);

        // A missing extra reads as 0, so a screen started without startSelf shows only the title
        // bar and no tabs.
        if (getIntent().getLongExtra(UID, 0) != 0)
        {
            TabLayout tabLayout = findViewById(R.id.tabLayout);
            VLViewPager viewPager = findViewById(R.id.viewPager);

            I90PagerAdapter pagerAdapter = new I90PagerAdapter(getSupportFragmentManager());

            // Each title is both the tab label and the tag handed to its fragment, which decides
            // what that fragment loads.
            String titles[] =
                    {
                            MineLiveLessionFragment.TAG_ATTENTION,
                            MineLiveLessionFragment.TAG_LIVE_LESSION
                    };

            List<Fragment> fragments = new ArrayList<>(titles.length);

            for (String title : titles)
            {
                fragments.add(MineLiveLessionFragment.newInstance(title, getIntent().getLongExtra(UID, 0)));
            }

            pagerAdapter.setFragments(fragments);
            pagerAdapter.setTitles(titles);
            // With two fragments the limit is 2, so neither tab's fragment is torn down while the
            // other one is shown.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(pagerAdapter);
            // Called after setAdapter so the tabs are built from the adapter just attached.
            tabLayout.setupWithViewPager(viewPager);

        }
    }

}
