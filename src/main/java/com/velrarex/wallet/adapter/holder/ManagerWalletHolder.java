/*
 * Fills one wallet row in a list. bindHolder paints the background from the wallet's color, shows
 * the name, marks the row whose name matches selectName, and shows or hides the address depending
 * on the from value given at construction. It then picks a type icon and hands off to
 * updateBalance, which can also be called alone to refresh only the balance text. The holder owns
 * an RxManager that clear() empties.
 */
package com.velrarex.wallet.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velrarex.tron_base.frame.base.BaseHolder;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.AccountBlanceOutput;
import com.velrarex.wallet.utils.ColorUtils;

import java.text.NumberFormat;
import java.util.Locale;

import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.Wallet;

public class ManagerWalletHolder extends BaseHolder {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_selected)
    RelativeLayout rlSelected;
    @BindView(R.id.iv_bg)
    ImageView ivbg;
    @BindView(R.id.cd_main)
    RelativeLayout cdMain;
    @BindView(R.id.iv_selected)
    ImageView ivSelected;
    @BindView(R.id.iv_wallet_type)
    ImageView ivWalletType;
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_blance)
    TextView tvBlance;
    @BindView(R.id.tv_blance_usd)
    TextView tvBlanceUsd;
    /**
     * Uses the US locale with at most two fraction digits, so a balance of 1234.567 shows as
     * 1,234.57 whatever the device locale.
     */
    private final NumberFormat numberFormat;
    private int from;
    private final RxManager rxManager;
    View view;

    public ManagerWalletHolder(View view, int from) {
        super(view);
        this.view = view;
        this.from = from;
        numberFormat = NumberFormat.getNumberInstance(Locale.US);
        numberFormat.setMaximumFractionDigits(2);
        rxManager = new RxManager();
    }


    public void bindHolder(Wallet wallet, AccountBlanceOutput.DataBean.BalanceListBean dappOutput, String selectName) {
        if (wallet == null) {
            return;
        }
        ivbg.setBackgroundResource(ColorUtils.THIS.get(wallet.getColor()));
        tvName.setText(wallet.getWalletName());
        // equals is called on the name, so getWalletName must not be null; the matching row gets
        // manager_none and every other row gets manager_none2.
        if (wallet.getWalletName().equals(selectName)) {
            ivSelected.setBackgroundResource(R.mipmap.manager_none);
        } else {
            ivSelected.setBackgroundResource(R.mipmap.manager_none2);
        }
        // A from of 1 hides the address; any other value shows it.
        if (from == 1) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setText(wallet.getAddress());
            tvAddress.setVisibility(View.VISIBLE);
        }

        // Set back to visible first because a reused holder may have been hidden by the last
        // branch on an earlier bind.
        ivWalletType.setVisibility(View.VISIBLE);
        // Both flags are tested first, since either single-flag branch below would otherwise catch
        // the combined case.
        if (wallet.isShieldedWallet() && wallet.isWatchOnly()) {
            ivWalletType.setBackgroundResource(R.mipmap.icon_ob_shield);

        } else if (wallet.isShieldedWallet()) {
            ivWalletType.setBackgroundResource(R.mipmap.icon_shield);
        } else if (wallet.isWatchOnly()) {
            ivWalletType.setBackgroundResource(R.mipmap.icon_ob);
        } else {
            ivWalletType.setVisibility(View.GONE);
        }

        updateBalance(wallet, dappOutput);
    }

    public void updateBalance(Wallet wallet, AccountBlanceOutput.DataBean.BalanceListBean dappOutput) {
        // In test mode the text is fixed to Shasta, and neither wallet nor dappOutput is read.
        if (SpAPI.THIS.isTest()) {
            tvBlance.setText("Shasta");
        } else {
            // A null wallet falls to the TRX branch. With no balance entry the text is a zero, a
            // tab and the unit; otherwise the formatted amount is joined to the unit with no
            // separator, e.g. 1,234.57TRX.
            if (wallet != null && wallet.isShieldedWallet()) {
                if (dappOutput != null) {
                    tvBlance.setText(numberFormat.format(dappOutput.getBalance()) + "TRZ");
                } else {
                    tvBlance.setText("0\tTRZ");
                }
            } else {
                if (dappOutput != null) {
                    tvBlance.setText(numberFormat.format(dappOutput.getBalance()) + "TRX");
                } else {
                    tvBlance.setText("0\tTRX");
                }
            }
        }
    }

    public void clear() {
        if (rxManager != null) {
            rxManager.clear();
        }
    }

    /**
     * Callback contract that receives an item position together with the balance TextView.
     */
    public interface BalanceListener {
        public void onBalanceListener(int position, TextView tvBlance);
    }

}
