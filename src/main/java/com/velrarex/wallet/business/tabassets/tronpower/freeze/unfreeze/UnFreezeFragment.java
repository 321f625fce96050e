/*
 * Shows the unfreeze list inside TronPowerActivity and passes user actions to UnFreezePresenter.
 * getUnFreezeFragment packs four resource lists, a source type and an address into the arguments,
 * and getBundle hands those arguments out. processData asks the presenter to set up, then wires
 * the activity's unfreeze button to hide the keyboard and call unfreeze. notifyData and
 * changePowerType forward to the presenter only when it is non-null. The View methods expose the
 * list and selection, pass button state up to the activity, and swap between the list and the
 * no-resource placeholder.
 */
package com.velrarex.wallet.business.tabassets.tronpower.freeze.unfreeze;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.UnFreezeResource;
import com.velrarex.wallet.business.tabassets.tronpower.TronPowerActivity;
import com.velrarex.wallet.utils.NoDoubleClickListener;
import com.velrarex.wallet.utils.UIUtils;

import java.io.Serializable;
import java.util.List;

import org.velrarex.protos.Protocol;

public class UnFreezeFragment extends BaseFragment<UnFreezePresenter, EmptyModel> implements UnFreezeContract.View {
    @BindView(R.id.rv_unfreeze)
    RecyclerView rvUnfreeze;
    @BindView(R.id.rl_noresource)
    RelativeLayout rlNoresource;
    private boolean isFreezeBandwidth = false;
    private Button unfreeze;

    @Override
    protected void processData() {
        mPresenter.addSome();
        // The button belongs to the host activity's layout, not this fragment's, so it is looked
        // up through getActivity(); if that layout has no such id, the next line throws.
        unfreeze = getActivity().findViewById(R.id.unfreeze);
        unfreeze.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(android.view.View v) {
                UIUtils.hideSoftKeyBoard(getActivity());
                mPresenter.unfreeze();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            // The presenter is torn down with the view, not with the fragment, so a retained
            // fragment gets it cleaned up each time its view goes.
            mPresenter.onDestroy();
        }
    }

    @Override
    protected int setLayout() {
        super.setType(0);
        return R.layout.fg_unfreeze;
    }

    /**
     * Creates the fragment with the resource lists, source type and selected address stored as arguments.
     */
    public static UnFreezeFragment getUnFreezeFragment(List<UnFreezeResource> energy_unfreeze, List<UnFreezeResource> energy_canfreeze,
                                                       List<UnFreezeResource> bandwidth_unfreeze, List<UnFreezeResource> bandwidth_canfreeze,
                                                       int fromtype, String address) {
        UnFreezeFragment fragment = new UnFreezeFragment();
        Bundle bundle = new Bundle();
        // Each cast needs the caller's list to be Serializable, as ArrayList is; another List type
        // throws ClassCastException here, while null passes.
        bundle.putSerializable("energy_unfreeze", (Serializable) energy_unfreeze);
        bundle.putSerializable("energy_canfreeze", (Serializable) energy_canfreeze);
        bundle.putSerializable("bandwidth_unfreeze", (Serializable) bandwidth_unfreeze);
        bundle.putSerializable("bandwidth_canfreeze", (Serializable) bandwidth_canfreeze);
        bundle.putInt("fromtype", fromtype);
        bundle.putString("selectAddress", address);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes new resource data to the presenter, if it exists.
     */
    public void notifyData(Context context,
                           List<UnFreezeResource> energy_unfreeze,
                           List<UnFreezeResource> energy_canfreeze,
                           List<UnFreezeResource> bandwidth_unfreeze,
                           List<UnFreezeResource> bandwidth_canfreeze,
                           int fromType, String address) {
        if (mPresenter != null) {
            mPresenter.notifyData(context, energy_unfreeze, energy_canfreeze,bandwidth_unfreeze,bandwidth_canfreeze, fromType, address);
        }
    }

    /**
     * Type 0 selects energy and 1 selects bandwidth. Any other value keeps the earlier choice but
     * still re-sends it, so changePowerType(2) after changePowerType(1) pushes true again.
     */
    public void changePowerType(int type) {
        switch (type) {
            case 0: {
                isFreezeBandwidth = false;
                break;
            }
            case 1: {
                isFreezeBandwidth = true;
                break;
            }
            default:
                break;
        }
        // Without a presenter the choice is still stored, and isBandWidthSelect returns it later.
        if (mPresenter != null) {
            mPresenter.updateSelect(isFreezeBandwidth);
        }
    }

    @Override
    public void updateUI(Protocol.Account mAccount) {
    }

    /**
     * The cast throws ClassCastException if this fragment is hosted by any activity other than
     * TronPowerActivity.
     */
    @Override
    public void updateBtStatus(boolean status) {
        ((TronPowerActivity) getActivity()).updateBtStatus(status);
    }

    @Override
    public Bundle getBundle() {
        // Returns the bundle built by getUnFreezeFragment, or null if the fragment was created
        // without that factory.
        return getArguments();
    }

    @Override
    public RecyclerView getRv() {
        return rvUnfreeze;
    }

    @Override
    public boolean isBandWidthSelect() {
        return isFreezeBandwidth;
    }

    /**
     * Exactly one of the list and the placeholder is visible after each call.
     */
    @Override
    public void noResource(boolean count) {
        if (count) {
            rlNoresource.setVisibility(android.view.View.GONE);
            rvUnfreeze.setVisibility(android.view.View.VISIBLE);
        } else {
            rlNoresource.setVisibility(android.view.View.VISIBLE);
            rvUnfreeze.setVisibility(android.view.View.GONE);
        }
    }
}
