/*
 * Supplies pages to a FragmentPagerAdapter host from a caller-given fragment list and gives them
 * the candidate and my_votes titles from string resources. The page count comes from the list,
 * while the titles are fixed at two, so fragment i is labelled with title i.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.walletserver.StringTronUtil;

public class VoteFragmentAdapter extends FragmentPagerAdapter {

    List<BaseFragment> mList;
    List<String> listTitle = new ArrayList<>();

    public VoteFragmentAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.mList = list;
        listTitle.add(StringTronUtil.getResString(R.string.candidate));
        listTitle.add(StringTronUtil.getResString(R.string.my_votes));

    }

    @Override
    public BaseFragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 have a title in listTitle.
        return listTitle.get(position);
    }
}
