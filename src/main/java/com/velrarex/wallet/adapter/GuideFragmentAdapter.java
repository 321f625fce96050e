/*
 * Feeds a view pager the caller's fragment list and labels its tabs by index with the all, FAQ and
 * user guide strings, which are resolved once at construction.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.walletserver.StringTronUtil;

public class GuideFragmentAdapter extends FragmentStatePagerAdapter {

    List<BaseFragment> mList;
    List<String> listTitle = new ArrayList<>();

    public GuideFragmentAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        mList = list;
        // Title order must match the order of the fragment list: position 0 gets the first string
        // and position 2 gets the third.
        listTitle.add(StringTronUtil.getResString(R.string.transfer_all));
        listTitle.add(StringTronUtil.getResString(R.string.faq));
        listTitle.add(StringTronUtil.getResString(R.string.user_guide2));

    }

    @Override
    public BaseFragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages.
        return mList == null ? 0 : mList.size();
    }

    /** 此方法用来显示tab上的名字 */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return listTitle.get(position);
    }
}
