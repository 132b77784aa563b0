/*
 * Serves the given fragments to a ViewPager by position, keeping the list reference as passed.
 */
package com.zalnerex.binli.ui.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, one page per fragment in list order.
 */
public class ViewPageAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final Context context;

    public ViewPageAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        super(fm);
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Position maps straight to the list index; FragmentPagerAdapter calls this only for pages
        // it has not created yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list means zero pages.
        return fragments == null ? 0 : fragments.size();
    }
}
