/*
 * Provides a view pager with the import fragments and four tab titles, for mnemonic, private key,
 * keystore and observe imports, which are resolved once at construction and matched to pages by
 * index.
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

public class ImportFragmentAdapter extends FragmentStatePagerAdapter {

  List<BaseFragment> mList;
  List<String> listTitle = new ArrayList<>();

  public ImportFragmentAdapter(FragmentManager fm, List<BaseFragment> list) {
    super(fm);
    mList = list;
    // The fragment list must follow this order, or the tabs will be labeled with the wrong import
    // method.
    listTitle.add(StringTronUtil.getResString(R.string.mnemonic_import));
    listTitle.add(StringTronUtil.getResString(R.string.privatekey_import));
    listTitle.add(StringTronUtil.getResString(R.string.keystore_import));
    listTitle.add(StringTronUtil.getResString(R.string.observe_import1));
  }

  @Override
  public BaseFragment getItem(int position) {
    return mList.get(position);
  }

  @Override
  public int getCount() {
    // A null list gives zero pages, so no title is requested.
    return mList == null ? 0 : mList.size();
  }

  /** 此方法用来显示tab上的名字 */
  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    return listTitle.get(position);
  }
}
