/*
 * Shows local wallets on two swipeable pages under a tab strip: page 0 lists created wallets and
 * page 1 lists imported or watch-only ones, each page being a SelectedWalletFragment. setLayout
 * sets the layout and header title, and processData builds both fragments, the pager adapter, the
 * tabs and a page listener. When a page is selected, its fragment redraws its list from data its
 * presenter already holds, without a new request.
 */
package com.velrarex.wallet.business.tabmy.walletseleted;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.SelectedWalletPagerAdapter;
import com.velrarex.wallet.customview.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectedWalletActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    private SelectedWalletPagerAdapter fragmentAdapter;


    @Override
    protected void setLayout() {
        setView(R.layout.ac_selected, 1);
        setHeaderBar(getString(R.string.seletced_wallet));
    }

    /**
     * Static launcher. It adds no extras, so the screen always opens on page 0.
     */
    public static void startActivity(Context context) {
        Intent in = new Intent();
        in.setClass(context, SelectedWalletActivity.class);
        context.startActivity(in);
    }

    @Override
    protected void processData() {
        // The indexes 0 and 1 must match the case labels in onPageSelected below and the
        // presenter's index switches. Index 0 is the created-wallet page and 1 is the import page.
        SelectedWalletFragment creatfg = SelectedWalletFragment.newInstance(0);
        SelectedWalletFragment importfg = SelectedWalletFragment.newInstance(1);
        List<BaseFragment> mLists = new ArrayList<>();
        mLists.add(creatfg);
        mLists.add(importfg);
        // List order defines the pager positions: position 0 is creatfg and position 1 is
        // importfg.
        fragmentAdapter = new SelectedWalletPagerAdapter(getSupportFragmentManager(), mLists);
        vpContent.setAdapter(fragmentAdapter);
        // Runs after setAdapter so the tab strip is built from the pager's existing pages.
        xTablayout.setupWithViewPager(vpContent);
        vpContent.setCurrentItem(0);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 are handled, and any other position is ignored.
                // notifyData reuses the presenter's cached results and starts no network call.
                switch (position) {
                    case 0:
                        if (creatfg != null) {
                            creatfg.notifyData();
                        }
                        break;
                    case 1:
                        if (importfg != null) {
                            importfg.notifyData();

                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * The header's left button runs the base handling and then closes this screen.
     */
    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }


}
