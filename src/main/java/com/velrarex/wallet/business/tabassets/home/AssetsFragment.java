/*
 * Hosts the assets tab's token list and pull-to-refresh frame, and hands both to AssetsPresenter
 * through AssetsContract.View.
 */
package com.velrarex.wallet.business.tabassets.home;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;

/**
 * The first tab: header, energy/bandwidth and token rows of the selected wallet.
 */
public class AssetsFragment extends BaseFragment<AssetsPresenter, AssetsModel> implements AssetsContract.View {
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout ptrFrame;

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_assets;
    }

    @Override
    protected void processData() {
        // addSome builds the adapter that getData needs, so it must run first; when no wallet is
        // selected, both leave the tab empty.
        mPresenter.addSome();
        mPresenter.getData();
    }

    @Override
    public RecyclerView getRcList() {
        return rcList;
    }

    @Override
    public PtrFrameLayout getPtrFrame() {
        return ptrFrame;
    }
}
