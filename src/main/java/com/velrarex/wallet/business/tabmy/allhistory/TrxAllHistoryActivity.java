/*
 * Hosts three TrxAllHistoryFragment pages, created with types 0, 1 and 2, in a ViewPager tied to a
 * TabLayout; the tabs take their titles from the adapter.
 */
package com.velrarex.wallet.business.tabmy.allhistory;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.HistoryFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The transfer history of the selected wallet in three tabs: all, received, sent.
 */
public class TrxAllHistoryActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @Override
    protected void setLayout() {
        setView(R.layout.ac_userguide, 1);
        setHeaderBar(getString(R.string.transfer_history));
    }

    @Override
    protected void processData() {
        List<TrxAllHistoryFragment> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            list.add(TrxAllHistoryFragment.newInstance(i));
        }
        // A limit of 2 keeps all three pages alive whichever tab is current.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(new HistoryFragmentAdapter(getSupportFragmentManager(), list));
        tablayout.setupWithViewPager(vpContent);
    }

    @Override
    protected void onLeftButtonClick() {
        finish();
    }
}
