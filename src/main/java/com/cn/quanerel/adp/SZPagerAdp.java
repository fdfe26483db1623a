/*
 * Pages of a fixed list of fragments; the page count and each page come straight from the list, so
 * the position must lie between 0 and size minus 1.
 */
package com.cn.quanerel.adp;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fixed fragments.
 */
public class SZPagerAdp extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public SZPagerAdp(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
