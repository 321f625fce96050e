/*
 * Serves a fixed list of BaseFragment pages to a ViewPager through FragmentPagerAdapter, which
 * calls getItem only for positions whose fragment is not yet attached.
 */
package com.velrarex.wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrarex.tron_base.frame.base.BaseFragment;

import java.util.List;

/**
 * The guide's pages, one fragment each, in list order.
 */
public class GuileViewPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mList;

    public GuileViewPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is then never asked for a position.
        return mList == null ? 0 : mList.size();
    }
}
