/*
 * A message-list tab whose type and wallet travel in its arguments, so both survive re-creation.
 * The presenter builds the list on the views this fragment hands out, and reloads through refresh
 * or the retry button.
 */
package com.velrarex.wallet.business.tabmy.message.fg;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

/**
 * One tab of the message centre: state 1 all, 2 transfers, 3 rewards, 4 other.
 */
public class AllFragment extends BaseFragment<AllPresent, AllModel> implements AllContract.View {
    private static final String STATE = "STATE";
    private static final String WALLET = "WALLET";
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.rc_frame)
    PtrHTFrameLayout rcFrame;

    /**
     * state is one of the tab values above and is read back by getState; walletName is read back
     * by getWalletName.
     */
    public static AllFragment newInstance(int state, String walletName) {
        AllFragment fragment = new AllFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATE, state);
        bundle.putString(WALLET, walletName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setLayout() {
        setType(2);
        return R.layout.fg_all_history;
    }

    @Override
    protected void processData() {
        showLoadingPage();
        // Called in the same order as in AddressBookActivity, where addSome creates the adapter
        // that getData fills.
        mPresenter.addSome(getState());
        mPresenter.getData(getState());
    }

    /** Reloads the first page, if the tab has been shown. */
    public void refresh() {
        // A parent may call refresh before this tab's view exists. The presenter or the bound list
        // is then still null, the call is skipped, and the first load comes from processData
        // instead.
        if (mPresenter != null && rcList != null) {
            mPresenter.onRefresh();
        }
    }

    @Override
    protected void onReLoadButtonClick() {
        super.onReLoadButtonClick();
        mPresenter.onRefresh();
    }

    @Override
    public PtrFrameLayout getRcFrame() {
        return rcFrame;
    }

    @Override
    public RecyclerView getRcList() {
        return rcList;
    }

    @Override
    public int getState() {
        return getArguments().getInt(STATE);
    }

    @Override
    public String getAddress() {
        // The wallet is looked up by name on each call; a name with no wallet gives null.
        Wallet wallet = WalletUtils.getWallet(getWalletName());
        return wallet == null ? null : wallet.getAddress();
    }

    @Override
    public String getWalletName() {
        return getArguments().getString(WALLET);
    }
}
