/*
 * Lists a multi-signature wallet's transactions by state and lets the user sign a waiting one with
 * the wallet's password. The wallet comes from the "wallet_name" extra, or is the selected wallet
 * when that extra is empty; the screen closes if neither exists. select clears the list and
 * requests the chosen state, plus state 0 so the badge stays current. showList fills the list only
 * when the response is for the current state.
 */
package com.velrarex.wallet.business.tabmy.dealsign;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.adapter.holder.DealSignHolder;
import com.velrarex.wallet.bean.DealSignOutput;
import com.velrarex.wallet.customview.BadgeButton;
import com.velrarex.wallet.customview.Common2Dialog;

import java.util.ArrayList;
import java.util.List;

import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

/**
 * The multi-signature transactions of a wallet in four tabs: waiting for its signature (with the
 * count on the badge), signed by it, succeeded, failed. A waiting one is signed with the wallet's
 * password.
 */
public class DealSignActivity extends BaseActivity<DealSignPresenter, DealSignModel> implements DealSignContract.View {
    TextView tvSignWait;
    BadgeButton redView;
    RelativeLayout signWait;
    TextView tvSignAlready;
    RelativeLayout signAlready;
    TextView tvSignSuccess;
    RelativeLayout signSuccess;
    TextView tvSignFailure;
    RelativeLayout signFailure;
    FrameLayout content;
    LinearLayout llTabCount;

    private RecyclerView rcList;
    private TextView tvEmpty;
    private final List<DealSignOutput.DataBeanX.DataBean> list = new ArrayList<>();
    /**
     * Index of the selected tab: 0 waiting, 1 signed, 2 succeeded, 3 failed. It is also passed to
     * each holder when it binds.
     */
    private int state;
    private Wallet wallet;
    /**
     * Kept so the dialog's own buttons and onDestroy can dismiss it.
     */
    private Common2Dialog dialog;

    /** walletName: the signing wallet; signed: open on the already-signed tab. */
    public static void start(Context context, String walletName, boolean signed) {
        Intent intent = new Intent(context, DealSignActivity.class);
        intent.putExtra("wallet_name", walletName);
        intent.putExtra("signed", signed);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_deal_sign, 1);
        setHeaderBar(getString(R.string.ms_deal_sign_title));
    }

    @Override
    protected void processData() {
        String name = getIntent().getStringExtra("wallet_name");
        wallet = TextUtils.isEmpty(name) ? WalletUtils.getSelectedWallet() : WalletUtils.getWallet(name);
        if (wallet == null) {
            finish();
            return;
        }
        rcList = findViewById(R.id.rc_list);
        tvEmpty = findViewById(R.id.tv_empty);
        rcList.setLayoutManager(new LinearLayoutManager(this));
        // Each row gets askPassword as its sign callback and is bound with the current state, so
        // one adapter serves all four tabs.
        rcList.setAdapter(new RecyclerView.Adapter<DealSignHolder>() {
            @Override
            public DealSignHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new DealSignHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_deal_sign, parent, false),
                        DealSignActivity.this::askPassword);
            }

            @Override
            public void onBindViewHolder(DealSignHolder holder, int position) {
                holder.bind(list.get(position), state);
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        });
        // The "signed" extra opens the screen on tab 1; otherwise it opens on tab 0.
        select(getIntent().getBooleanExtra("signed", false) ? 1 : 0);
    }

    private void select(int state) {
        this.state = state;
        TextView[] tabs = {tvSignWait, tvSignAlready, tvSignSuccess, tvSignFailure};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == state);
        }
        // Clearing before the request keeps rows from the previous tab off screen while the new
        // ones load.
        list.clear();
        rcList.getAdapter().notifyDataSetChanged();
        mPresenter.getData(wallet.getAddress(), state);
        // On the other tabs, a second request for state 0 keeps the waiting count on the badge
        // current; on tab 0 the first request already does this.
        if (state != 0) {
            mPresenter.getData(wallet.getAddress(), 0);
        }
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        // Any id other than the three named tabs, including the waiting tab, selects state 0.
        select(id == R.id.sign_already ? 1 : id == R.id.sign_success ? 2 : id == R.id.sign_failure ? 3 : 0);
    }

    private void askPassword(DealSignOutput.DataBeanX.DataBean bean) {
        // Watch-only wallets are refused before the password dialog opens.
        if (wallet.isWatchOnly()) {
            ToastError(R.string.ms_watch_cannot_sign);
            return;
        }
        dialog = new Common2Dialog(mContext)
                .setTitle(getString(R.string.manage_enter_password))
                .setCancleBt(v -> dialog.dismiss())
                .setBtListener(getString(R.string.ok2), v -> {
                    // The text is read before dismiss, and an empty password is rejected without
                    // calling the presenter.
                    String password = dialog.getEditextText();
                    dialog.dismiss();
                    if (TextUtils.isEmpty(password)) {
                        ToastError(R.string.manage_empty_password);
                        return;
                    }
                    showLoading(null);
                    mPresenter.sign(wallet.getWalletName(), password, bean);
                });
        dialog.addEditext();
        dialog.show();
    }

    @Override
    public void showList(int state, DealSignOutput.DataBeanX data) {
        // A null result or null data counts as an empty list. For a state-0 response this sets the
        // badge to 0, and for the current tab it shows the empty text.
        List<DealSignOutput.DataBeanX.DataBean> items = data == null || data.data == null ? new ArrayList<>() : data.data;
        if (state == 0) {
            redView.setBadgeCount(items.size());
        }
        // Responses for a tab that is no longer selected, such as the extra state-0 request, only
        // update the badge.
        if (state != this.state) {
            return;
        }
        list.clear();
        list.addAll(items);
        rcList.getAdapter().notifyDataSetChanged();
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void signResult(boolean success, String message) {
        dismissLoading();
        if (success) {
            ToastSuc(R.string.ms_sign_success);
            // Selecting the current tab again fetches its list and the waiting count once more.
            select(state);
        } else if (message == null) {
            ToastError(R.string.manage_wrong_password);
        } else {
            toast(message);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the password dialog if it is still open when the screen is destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
