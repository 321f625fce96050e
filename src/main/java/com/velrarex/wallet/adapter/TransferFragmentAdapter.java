/*
 * Supplies the pages of a transfer ViewPager from a given list of fragments, along with three tab
 * titles. The first title always comes from a string resource. The other two come from resources
 * only when the stored language setting is "2", and from fixed English text otherwise.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.transfer.AllTransferFragment;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

public class TransferFragmentAdapter extends FragmentPagerAdapter {
    List<AllTransferFragment> mList;
    List<String> listTitle = new ArrayList<>();

    public TransferFragmentAdapter(FragmentManager fm, List<AllTransferFragment> mList) {
        super(fm);
        this.mList = mList;
        // listTitle always holds three entries while the page count follows mList, so getPageTitle
        // covers positions 0 to 2 only.
        listTitle.add(StringTronUtil.getResString(R.string.transfer_all));
        if ("2".equals(SpAPI.THIS.useLanguage())) {
            listTitle.add(StringTronUtil.getResString(R.string.transfer_receive));
        } else {
            listTitle.add("Received");
        }
        if ("2".equals(SpAPI.THIS.useLanguage())) {
            listTitle.add(StringTronUtil.getResString(R.string.transfer_sent));
        } else {
            listTitle.add("Sent");
        }
    }

    @Override
    public AllTransferFragment getItem(int position) {
        AllTransferFragment fragment;
        // A failing lookup is reported to Sentry and the last fragment is returned instead; a list
        // of three asked for position 3 yields the third fragment.
        try {
            fragment = mList.get(position);
        }catch (Exception e){
            Sentry.capture(e);
            fragment = mList.get(mList.size()-1);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return listTitle.get(position);
    }
}
