/*
 * Serves a list of fragments to a pager and an optional array of titles, matched by position;
 * either setter replaces its data and tells the pager to refresh.
 */
package com.i90s.app.frogs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with optional tab titles (matched by index).
 */
public class I90PagerAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so the pager shows no pages before setFragments is called.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles;

    public I90PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> fragments) {
        // Null becomes an empty list; the list given is kept as is, not copied.
        mFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        notifyDataSetChanged();
    }

    public void setTitles(String[] titles) {
        mTitles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws, as List.get does.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A page with no matching title gets null; e.g. with three fragments and two titles, the
        // third page has none.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
