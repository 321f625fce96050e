/*
 * One page of the wallet selection screen. Its index argument picks the button label, the screen
 * the button opens and the wallet group the presenter loads. processData sets up pull-to-refresh
 * and the list layout through the presenter once. Every onResume rebuilds the wallet lists and
 * requests data again.
 */
package com.velrarex.wallet.business.tabmy.walletseleted;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrarex.tron_base.frame.base.BaseFragment;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.creat.creatwallet.WalletTypeOptionActivity;
import com.velrarex.wallet.business.importwallet.ImportWalletActivity;
import com.velrarex.wallet.customview.ptr.iptr.HomePtrClassicFrameLayout;

import org.velrarex.walletserver.StringTronUtil;

public class SelectedWalletFragment extends BaseFragment<SelectedWalletPresenter, SelectedWalletModel> implements SelectedWalletContract.View {

    /**
     * Bundle key under which newInstance stores the page index.
     */
    public static String indexs = "index";
    /**
     * Stays -1 until the arguments are read. Any value other than 0 gets the import label and the
     * import action.
     */
    private int index = -1;
    @BindView(R.id.rc_frame)
    HomePtrClassicFrameLayout rcFrame;
    @BindView(R.id.rc_list)
    RecyclerView rcList;
    @BindView(R.id.rl_creat)
    RelativeLayout rlCreat;
    @BindView(R.id.tv_add)
    TextView tvAdd;

    @Override
    protected void processData() {
        // Assumes the fragment was built by newInstance; otherwise getArguments returns null.
        index = getArguments().getInt(indexs);
        if (index == 0) {
            tvAdd.setText(StringTronUtil.getResString(R.string.creat_wallet));
        } else {
            tvAdd.setText(StringTronUtil.getResString(R.string.import_wallet));
        }
        // addSome uses getParentView and getRcList, so the views must already be bound here.
        mPresenter.addSome();
    }

    @Override
    protected int setLayout() {
        setType(0);
        return R.layout.fg_selected;
    }


    public static SelectedWalletFragment newInstance(int index) {
        SelectedWalletFragment selectedWalletFragment = new SelectedWalletFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(indexs, index);
        selectedWalletFragment.setArguments(bundle);
        return selectedWalletFragment;
    }

    @Override
    public HomePtrClassicFrameLayout getParentView() {
        return rcFrame;
    }

    @Override
    public RecyclerView getRcList() {
        return rcList;
    }

    @Override
    public RelativeLayout getRlCreat() {
        return rlCreat;
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // Index 0 opens the wallet type chooser. Any other index opens the import screen.
        if (index == 0) {
            WalletTypeOptionActivity.start(getIContext(), 10, null);
        } else {
            go(ImportWalletActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // addData must run before getData, because getData reads the index, address lists and Gson
        // that addData sets up.
        index = getArguments().getInt(indexs);
        mPresenter.addData(index);
        mPresenter.getData();
    }


    /**
     * Called by the activity when this page is selected. It is skipped while no presenter is
     * attached.
     */
    public void notifyData() {
        if (mPresenter != null) {
            mPresenter.notifyData();
        }
    }
}
