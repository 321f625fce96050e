/*
 * Supplies a view pager with a caller-built list of fragments and two tab titles, freeze then
 * unfreeze, matched to pages by index. The titles are read from resources once, in the
 * constructor, so they stay in the language that was active when the adapter was created.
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

public class FreezeFragmentAdapter extends FragmentStatePagerAdapter {

    List<BaseFragment> mList;
    List<String> listTitle = new ArrayList<>();

    public FreezeFragmentAdapter(FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        mList = list;
        listTitle.add(StringTronUtil.getResString(R.string.freeze));
        listTitle.add(StringTronUtil.getResString(R.string.unfreeze));
    }

    @Override
    public BaseFragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager asks for no item or title.
        return mList == null ? 0 : mList.size();
    }

    /** 此方法用来显示tab上的名字 */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return listTitle.get(position);
    }
}
