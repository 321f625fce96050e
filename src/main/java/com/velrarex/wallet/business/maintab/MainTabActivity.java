package com.velrarex.wallet.business.maintab;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabdappnative.DappHomeFragment;
import com.velrarex.wallet.business.tabmy.myhome.MyFragment;
import com.velrarex.wallet.config.Event;
import com.velrarex.wallet.customview.tabview.ITabView;
import com.velrarex.wallet.update.location.UpdateHelper;

import org.velrarex.net.SpAPI;

/**
 * The main screen: Assets, DApp, Market and My tabs, each a fragment shown in the frame above
 * the tab bar.
 */
public class MainTabActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    public static final int TAB_ASSETS = 0;
    public static final int TAB_DAPP = 1;
    public static final int TAB_MARKET = 2;
    public static final int TAB_MY = 3;

    FrameLayout main;
    ITabView mAssetsTab;
    ITabView mMyTab;
    ITabView mDappTab;
    LinearLayout llTab;
    ITabView mMarketTab;
    View mDappTabLayout;
    ViewGroup root;
    View dd;
    View mDappGuideView;
    View mAssetGuideView;

    private ITabView[] tabs;
    private Fragment[] fragments = new Fragment[4];
    private int current = -1;
    private RxManager rxManager = new RxManager();
    private String chainId;
    private UpdateHelper mUpdateHelper = new UpdateHelper();

    @Override
    protected void setLayout() {
        setView(R.layout.ac_main_tab, 0);
    }

    @Override
    protected void processData() {
        tabs = new ITabView[]{mAssetsTab, mDappTab, mMarketTab, mMyTab};
        mAssetsTab.setTab(R.drawable.tab_assets, getString(R.string.tab_assets));
        mDappTab.setTab(R.drawable.tab_dapp, getString(R.string.tab_dapp));
        mMarketTab.setTab(R.drawable.tab_market, getString(R.string.tab_market));
        mMyTab.setTab(R.drawable.tab_my, getString(R.string.tab_my));
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        mAssetGuideView.setOnClickListener(v -> v.setVisibility(View.GONE));
        mDappGuideView.setOnClickListener(v -> v.setVisibility(View.GONE));
        rxManager.on(Event.RESET_TAB, o -> selectTab(TAB_ASSETS));
        rxManager.on(Event.DD, o -> dd.setVisibility(View.VISIBLE));
        selectTab(TAB_ASSETS);
        chainId = SpAPI.THIS.getCurrentChainId();
        mUpdateHelper.checkUpdate(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mUpdateHelper.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUpdateHelper.onActivityResult(requestCode, resultCode, data);
    }

    /** Back from a screen that chose another chain: the tabs reload for it. */
    @Override
    protected void onResume() {
        super.onResume();
        if (tabs != null && !TextUtils.equals(chainId, SpAPI.THIS.getCurrentChainId())) {
            chainId = SpAPI.THIS.getCurrentChainId();
            rxManager.post(Event.SWITCH_CHAIN, chainId);
        }
    }

    private Fragment createFragment(int index) {
        if (index == TAB_MARKET) return new com.velrarex.wallet.business.tabmarket.home.MarketFragmentTwo();
        if (index == TAB_DAPP) {
            return new DappHomeFragment();
        }
        if (index == TAB_MY) {
            return new MyFragment();
        }
        return null;
    }

    public void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            if (fragments[index] != null) {
                transaction.add(R.id.main, fragments[index]);
            }
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        current = index;
    }

    @Override
    protected void onDestroy() {
        rxManager.clear();
        super.onDestroy();
    }
}
