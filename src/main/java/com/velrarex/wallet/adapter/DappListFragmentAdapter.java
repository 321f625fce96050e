/*
 * Supplies one fragment per tab page and the title at the same index. The count comes from the
 * fragment list alone, so a shorter title list makes getPageTitle throw IndexOutOfBoundsException.
 */
package com.velrarex.wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrarex.wallet.business.tabdappnative.dapplist.DappListFragment;

import java.util.List;

/** One DApp category a page; titles and fragments are paired by index. */
public class DappListFragmentAdapter extends FragmentPagerAdapter {
    private final List<DappListFragment> fragments;
    private final List<String> titles;

    /**
     * Both lists are kept by reference, not copied.
     */
    public DappListFragmentAdapter(FragmentManager fm, List<DappListFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
