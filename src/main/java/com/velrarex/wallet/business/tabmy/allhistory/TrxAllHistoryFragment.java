/*
 * Shows one tab of the transfer history, with the tab type carried in the fragment arguments. When
 * created, it shows a loading page, lets the presenter set up the list and requests the first
 * page.
 */
package com.velrarex.wallet.business.tabmy.allhistory;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

/**
 * One tab of the transfer history: all, received or sent.
 */
public class TrxAllHistoryFragment extends BaseFragment<TrxAllHistoryPresenter, TrxAllHistoryModel> implements TrxAllHistoryContract.View {
    private static final String TYPE = "TYPE";
    RecyclerView rcList;
    PtrHTFrameLayout rcFrame;

    /**
     * Create the fragment here rather than with the constructor, because getType reads the type
     * from the arguments and fails when they are missing.
     */
    public static TrxAllHistoryFragment newInstance(int type) {
        TrxAllHistoryFragment fragment = new TrxAllHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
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
        mPresenter.addSome();
        mPresenter.getData();
    }

    @Override
    protected void onReLoadButtonClick() {
        // After the base reload handling, fetches again at the presenter's current start offset.
        super.onReLoadButtonClick();
        mPresenter.getData();
    }

    @Override
    public int getType() {
        return getArguments().getInt(TYPE);
    }

    @Override
    public RecyclerView getRcList() {
        return rcList;
    }

    @Override
    public PtrFrameLayout getRcFrame() {
        return rcFrame;
    }
}
