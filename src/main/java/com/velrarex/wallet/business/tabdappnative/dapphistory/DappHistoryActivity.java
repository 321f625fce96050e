/*
 * Shows the DApp browsing history for the selected wallet and lets the user select and delete
 * entries. processData wires the RxManager event listeners, DappUtils and the presenter, then
 * loads the first page for the wallet's address, or an empty string if no wallet is selected.
 * Tapping the right header text toggles edit mode, swaps its label and tells the presenter to
 * switch the adapter's selection display. Selection counts arrive through the "dapp_select_num"
 * event and item taps through "dappHIS_to_webview". onDestroy releases both listener holders.
 */
package com.velrarex.wallet.business.tabdappnative.dapphistory;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.DappHistoryBean;
import com.velrarex.wallet.business.tabdappnative.DappUtils;
import com.velrarex.wallet.customview.ptr.PtrFrameLayout;
import com.velrarex.wallet.customview.ptr.PtrHTFrameLayout;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

public class DappHistoryActivity extends BaseActivity<DappHistoryPresenter, DappHistoryModel> implements DappHistoryContract.View {

    @BindView(R.id.iv_common_left)
    ImageView ivCommonLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_select)
    TextView btnSelect;
    @BindView(R.id.btn_del)
    TextView btnDel;
    @BindView(R.id.rc_frame)
    PtrHTFrameLayout rcFrame;
    @BindView(R.id.layout_edit)
    LinearLayout layoutEdit;

    /**
     * True while the edit bar is visible and the right text reads cancel; it is flipped after each
     * header tap.
     */
    private boolean editState = false;
    /**
     * Tracks whether select-all is active and decides the select button's label. Entering edit
     * mode resets it to false.
     */
    private boolean isSelect = false;
    private DappUtils dappUtils;

    private RxManager rxManager;
    private Wallet mWallet;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are set only in processData, so they are still null if the screen is
        // destroyed before that runs.
        if (rxManager != null) {
            rxManager.clear();
        }
        if (dappUtils != null) {
            dappUtils.destory();
        }
    }

    @Override
    protected void setLayout() {
        setView(R.layout.activity_dapp_history, 3);
        setHeaderBarAndRightTv(getString(R.string.history_record), getString(R.string.history_edit));
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        if (editState) {
            setHeaderBarAndRightTv(getString(R.string.history_record), getString(R.string.history_edit));
            layoutEdit.setVisibility(View.GONE);
        } else {
            setHeaderBarAndRightTv(getString(R.string.history_record), getString(R.string.cancle));
            layoutEdit.setVisibility(View.VISIBLE);
            isSelect = false;
        }
        editState = !editState;
        mPresenter.changeShowState(editState);
    }

    @Override
    protected void processData() {
        // The right text stays hidden until the presenter reports a non-empty list through
        // showRightView.
        setRightTextShow(false);
        rxManager = new RxManager();
        dappUtils = new DappUtils(this);
        mWallet = WalletUtils.getSelectedWallet();
        mPresenter.init();
        mPresenter.getData(mWallet == null ? "" : mWallet.getAddress());
        // The event carries the number of selected rows as an Integer. It goes straight to the
        // delete button label and enabled state.
        rxManager.on("dapp_select_num", o -> {
            upDateDeleteView((Integer) o);
        });
        // The event carries the tapped DataBean. Its name is logged to Firebase Analytics under
        // "Click_History_item" before DappUtils.checkAccount receives the item's name, URLs and
        // ids.
        rxManager.on("dappHIS_to_webview", o -> {
            DappHistoryBean.DataBean bean = (DappHistoryBean.DataBean) o;
            Bundle bundle = new Bundle();
            bundle.putString("name",bean.getName());
            FirebaseAnalytics.getInstance(mContext).logEvent("Click_History_item",bundle);
            dappUtils.checkAccount(bean.getName(),bean.getHome_url(),bean.getImage_url(),bean.getIdX(),bean.getClassify_id());
        });
    }

    @OnClick({R.id.iv_common_left, R.id.btn_select, R.id.btn_del, R.id.tv_dialog_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_left:
                finish();
                break;
            case R.id.btn_select:
                // Each press inverts select-all. The label shows the action the next press will
                // perform, and the adapter marks every row accordingly.
                isSelect = !isSelect;
                if (isSelect) {
                    btnSelect.setText(getString(R.string.cancel_select_all));
                } else {
                    btnSelect.setText(getString(R.string.select_all));
                }
                mPresenter.selectAllItem(isSelect);
                break;
            case R.id.btn_del:
                mPresenter.deleteData();
                break;
            default:
                break;
        }
    }


    @Override
    public RecyclerView getRcList() {
        return recyclerView;
    }

    @Override
    public PtrFrameLayout getRcFrame() {
        return rcFrame;
    }

    @Override
    public void upDateDeleteView(int sum) {
        // A sum of 0 disables deleting and shows the plain label. Otherwise the count is appended,
        // so 3 selected rows give the label followed by "(3)".
        if (sum == 0) {
            btnDel.setEnabled(false);
            StringBuffer text;
            text = new StringBuffer(getResources().getString(R.string.histroy_delet));
            btnDel.setText(text);
        } else {
            btnDel.setEnabled(true);
            StringBuffer text;
            text = new StringBuffer(getResources().getString(R.string.histroy_delet) + "(" + sum + ")");
            btnDel.setText(text);
        }
    }

    /**
     * isVisible is not read: every call hides the edit bar and the right text. The presenter calls
     * this when the list is empty.
     */
    @Override
    public void reFreshBottom(boolean isVisible) {
        layoutEdit.setVisibility(View.GONE);
        setRightTextShow(false);
    }

    @Override
    public void showRightView(boolean isShow) {
        setRightTextShow(isShow);
    }

    /**
     * The reload uses the wallet read in processData and the presenter's current page.
     */
    @Override
    public void onReLoadButtonClick() {
        super.onReLoadButtonClick();
        if (mPresenter != null)
            mPresenter.getData(mWallet == null ? "" : mWallet.getAddress());
    }
}
