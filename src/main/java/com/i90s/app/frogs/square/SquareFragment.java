/*
 * Builds the square screen: a tab strip over a pager holding three StaggeredFragment feeds, and a
 * button that starts adding a video. onActivityCreated does all the wiring once the view exists.
 * It passes each tab title to the matching feed as that feed's tag. onClick sends the button
 * through a login check and a job-category check before it opens the chooser screen.
 */
package com.i90s.app.frogs.square;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.i90s.app.frogs.I90Common;
import com.i90s.app.frogs.I90Fragment;
import com.i90s.app.frogs.I90PagerAdapter;
import com.i90s.app.frogs.R;
import com.i90s.app.frogs.login.LoginActivity;
import com.brarario.android.vl.VLViewPager;

import java.util.ArrayList;
import java.util.List;

public class SquareFragment extends I90Fragment implements View.OnClickListener {
    public static SquareFragment newInstance() {
        return new SquareFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_square, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup is skipped when the state was saved with the conflict flag or when no view was
        // inflated, so the findViewById calls below never run on a missing view.
        if ((savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) || null == getView())
            return;

        TabLayout tabLayout = getView().findViewById(R.id.tabLayout);
        VLViewPager viewPager = getView().findViewById(R.id.viewPager);

        {
            I90PagerAdapter viewPageAdapter = new I90PagerAdapter(getChildFragmentManager());
            // Each title is also the tag that a StaggeredFragment compares with TAG_ATTENTION,
            // TAG_HOT and TAG_NEWEST to choose its request, so these strings must equal those
            // constants exactly.
            String[] titles = new String[]{"关注", "热门", "最新"};
            List<Fragment> fragments = new ArrayList<>(titles.length);
            for (String title : titles) {
                fragments.add(StaggeredFragment.newInstance(title));
            }
            viewPageAdapter.setFragments(fragments);
            viewPageAdapter.setTitles(titles);

            // Keeping all three pages off screen stops the pager from destroying a feed and
            // reloading it on each tab switch.
            viewPager.setOffscreenPageLimit(fragments.size());
            viewPager.setAdapter(viewPageAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // Index 1 is the second title, so the screen opens on the hot feed rather than on the
            // first tab.
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null)
                tab.select();
        }

        ImageView imageView = getView().findViewById(R.id.imageView);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView:

                // A user who is not logged in is sent to login, and nothing else happens on this
                // tap.
                if (!I90Common.isUserLogin()) {
                    LoginActivity.startSelf(getActivity());
                    return;
                }

                // When assertUserJobCat returns false, the tap ends here without opening the
                // chooser.
                if (!I90Common.assertUserJobCat(getVLActivity())) {
                    return;
                }

                Intent intent = new Intent(getActivity(), ChooseLocalOrRecordActivity.class);
                startActivity(intent);
                // The new screen slides in with the bottom-open animation, and passing 0 leaves
                // the screen being left without an animation.
                getActivity().overridePendingTransition(R.anim.activity_open_bottom, 0);
                break;
        }
    }
}
