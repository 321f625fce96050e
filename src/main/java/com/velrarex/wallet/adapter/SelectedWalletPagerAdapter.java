/*
 * Pages through the given fragments in list order and titles them with two fixed strings read from
 * resources when the adapter is created. The page count follows the list, which may be null, but
 * titles exist only for positions 0 and 1.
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

public class SelectedWalletPagerAdapter extends FragmentStatePagerAdapter {
    List<BaseFragment> mList;
    List<String> listTitle = new ArrayList<>();

    public SelectedWalletPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.mList = list;
        listTitle.add(StringTronUtil.getResString(R.string.seletced_wallet2));
        listTitle.add(StringTronUtil.getResString(R.string.seletced_wallet3));
    }

    @Override
    public BaseFragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is never asked for a fragment.
        return null == mList ? 0 : mList.size();
    }

    @Override
    public @Nullable
    CharSequence getPageTitle(int position) {
        // Any position above 1 has no title in listTitle and fails here.
        return listTitle.get(position);
    }
}
