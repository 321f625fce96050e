/*
 * Serves the transaction history fragments to a view pager and titles the tabs all, received and
 * sent, matched by index. FragmentPagerAdapter keeps each created fragment in the manager rather
 * than saving and destroying it.
 */
package com.velrarex.wallet.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabmy.allhistory.TrxAllHistoryFragment;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

public class HistoryFragmentAdapter extends FragmentPagerAdapter {

  List<TrxAllHistoryFragment> mList;
  List<String> listTitle = new ArrayList<>();

  public HistoryFragmentAdapter(FragmentManager fm,
      List<TrxAllHistoryFragment> list) {
    super(fm);
    mList = list;
    listTitle.add(StringTronUtil.getResString(R.string.transfer_all));
    // The received and sent titles come from resources only when useLanguage returns "2", and any
    // other value gets fixed English text. The first title always uses the resource.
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
  public TrxAllHistoryFragment getItem(int position) {
    return mList.get(position);
  }

  @Override
  public int getCount() {
    // A null list gives zero pages.
    return mList == null ? 0 : mList.size();
  }

  /** 此方法用来显示tab上的名字 */
  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return listTitle.get(position);
  }
}
