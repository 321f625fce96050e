/*
 * Serves pager pages from a fragment list by index, so page order and page count follow the list,
 * which is kept by reference rather than copied.
 */
package com.velrarex.wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** The three pages of the DApp submission. */
public class DappCommitPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public DappCommitPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
