/*
 * Shows unfreezable resources in a RecyclerView and lets the user switch between energy and
 * bandwidth, delegating the data work to UnFreezePresenter. getUnFreezeFragment packs four
 * resource lists and fromtype into the arguments, which the presenter can read back through
 * getBundle. processData starts the presenter and wires the host activity's unfreeze button.
 * changePowerType records the selection and forwards it, and notifyData passes fresh lists on only
 * when a presenter exists.
 */
package com.velrarex.wallet.bussiness.tabassets.tronpower.freeze.unfreeze;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.UnFreezeResource;
import com.velrarex.wallet.bussiness.tabassets.tronpower.TronPowerActivity;
import com.velrarex.wallet.utils.NoDoubleClickListener;
import com.velrarex.wallet.utils.UIUtils;

import java.io.Serializable;
import java.util.List;

import org.velrarex.protos.Protocol;

//去冻结
public class UnFreezeFragment extends BaseFragment<UnFreezePresenter, EmptyModel> implements UnFreezeContract.View {

    @BindView(R.id.rv_unfreeze)
    RecyclerView rvUnfreeze;
    @BindView(R.id.rl_noresource)
    RelativeLayout rlNoresource;

    private Button unfreeze;
    private boolean isFreezeBandwidth = false;

    @Override
    protected void processData() {
        mPresenter.addSome();
        // The button belongs to the host activity's layout, not this fragment's, so it is looked
        // up through getActivity(); a host without R.id.unfreeze gives null and the next line
        // throws.
        unfreeze = (Button) getActivity().findViewById(R.id.unfreeze);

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
        // Guarded because mPresenter can be null here, the same assumption notifyData and
        // changePowerType make.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_unfreeze;
    }

    @Override
    public void updateUI(Protocol.Account mAccount) {

    }

    @Override
    public void updateBtStatus(boolean canClick) {
        ((TronPowerActivity) getActivity()).updateBtStatus(canClick);
    }

    @Override
    public Bundle getBundle() {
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

    @Override
    public void noResource(boolean noResource) {
        if (noResource) {
            rlNoresource.setVisibility(View.GONE);
            rvUnfreeze.setVisibility(View.VISIBLE);
        } else {
            rlNoresource.setVisibility(View.VISIBLE);
            rvUnfreeze.setVisibility(View.GONE);
        }
    }

    public static UnFreezeFragment getUnFreezeFragment(
            List<UnFreezeResource> energyUnFreezeList, List<UnFreezeResource> energyCanFreezeList,
            List<UnFreezeResource> bandwidthUnFreezzList, List<UnFreezeResource> bandwidthCanFeezzList,
            int fromtype) {

        UnFreezeFragment unFreezeFragment = new UnFreezeFragment();
        Bundle bundle = new Bundle();
        // Each cast needs a List implementation that is Serializable, such as ArrayList, or it
        // throws ClassCastException; a null list passes the cast and is stored as null.
        bundle.putSerializable("energy_unfreeze", (Serializable) energyUnFreezeList);
        bundle.putSerializable("energy_canfreeze", (Serializable) energyCanFreezeList);
        bundle.putSerializable("bandwidth_unfreeze", (Serializable) bandwidthUnFreezzList);
        bundle.putSerializable("bandwidth_canfreeze", (Serializable) bandwidthCanFeezzList);
        bundle.putInt("fromtype", fromtype);
        unFreezeFragment.setArguments(bundle);
        return unFreezeFragment;
    }

    public void notifyData(Context context, List<UnFreezeResource> energyUnFreezeList, List<UnFreezeResource> energyCanFreezeList, List<UnFreezeResource> bandwidthUnFreezzList, List<UnFreezeResource> bandwidthCanFeezzList, int fromtype) {
        if (mPresenter != null) {
            mPresenter.notifyData(context, energyUnFreezeList, energyCanFreezeList, bandwidthUnFreezzList, bandwidthCanFeezzList, fromtype);
        }
    }

    // 0 selects energy, 1 selects bandwidth
    public void changePowerType(int type) {
        switch (type) {
            case 0:
                isFreezeBandwidth = false;
                break;
            case 1:
                isFreezeBandwidth = true;
                break;
            // Any other type, for example 2, keeps the previous selection, yet the presenter is
            // still told about it below.
            default:
                break;
        }
        // Without a presenter the flag is still stored, so isBandWidthSelect reports it later.
        if (mPresenter != null) {
            mPresenter.updateSelect(isFreezeBandwidth);
        }
    }
}
