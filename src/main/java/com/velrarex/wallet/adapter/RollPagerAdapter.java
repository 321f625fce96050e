package com.velrarex.wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * An endless banner pager: position p shows page p % size, so the pager can start far from 0
 * and scroll both ways. A single page does not scroll.
 */
public class RollPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public RollPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position % fragments.size());
    }

    @Override
    public long getItemId(int position) {
        return position % fragments.size();
    }

    @Override
    public int getCount() {
        return fragments.size() > 1 ? Integer.MAX_VALUE / 2 : fragments.size();
    }
}
