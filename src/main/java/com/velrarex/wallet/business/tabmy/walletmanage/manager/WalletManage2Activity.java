/*
 * Manages the stored wallets through a presenter that drives the card stack, the indicator and the
 * open list. The presenter reports the current card back through updateWallet and updataAssets.
 * processData wires the rename, password and multi-signature rows, lets the presenter add its
 * items, shows the collapsed stack and requests data. Actions on the current card's wallet go
 * through askPassword. Actions that delete or reveal secrets first reopen the wallet with the
 * entered password off the UI thread, while deleting a watch-only wallet only asks for
 * confirmation. The latest dialog is kept in one field, so callbacks can read its text and
 * onDestroy can dismiss it.
 */
package com.velrarex.wallet.business.tabmy.walletmanage.manager;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.BaseView;
import com.velrarex.tron_base.frame.utils.RxBus;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.AccountBlanceOutput;
import com.velrarex.wallet.business.creat.creatimport.EmptyWalletActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.BackKeystoreActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.BackPrivateKeyActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.BackWalletMnemonicActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.ChangePasswordActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.privkey.BackShieldPrivKeyActivity;
import com.velrarex.wallet.business.tabmy.dealsign.DealSignActivity;
import com.velrarex.wallet.business.tabassets.transfer.multisignature.MultiSignatureManagerActivity;
import com.velrarex.wallet.config.Event;
import com.velrarex.wallet.customview.BadgeButton;
import com.velrarex.wallet.customview.Common2Dialog;
import com.velrarex.wallet.customview.cardstackview.CardStackView;
import com.velrarex.wallet.utils.UIUtils;

import java.text.NumberFormat;
import java.util.Locale;

import org.bouncycastle.util.encoders.Hex;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.DuplicateNameException;
import org.velrarex.walletserver.ShieldWallet;
import org.velrarex.walletserver.Wallet;

/**
 * The wallets as a card stack (or an open list) with balances; the rows act on the current card:
 * rename, change password, back up, delete, copy the address.
 */
public class WalletManage2Activity extends BaseActivity<WalletManagerPresenter, WalletManagerModel> implements WalletManagerContract.View {
    CardStackView mCardStackView;
    RecyclerView rcContent;
    View manageropen;
    View ivOpen;
    RecyclerView indicator;
    TextView tvName;
    TextView tvChainname;
    TextView tvTotalAssetsUsd;
    TextView tvTotalAssetsBlance;
    TextView tvAddress;
    RelativeLayout rlPassword;
    RelativeLayout deleteTop;
    View llNotwatch0;
    View llNotwatch1;
    View llNotwatch2;
    BadgeButton dealSignCount;
    RelativeLayout rlPrivatekey2;
    RelativeLayout rlKeystore2;
    RelativeLayout delete2;
    LinearLayout llOnly;
    RelativeLayout rlMnemonic;
    RelativeLayout rlPrivatekey;
    RelativeLayout rlKeystore;
    RelativeLayout delete;
    LinearLayout contentSign;
    ImageView ivCreate;
    RelativeLayout rlName;
    RelativeLayout rlSignManager;
    RelativeLayout rlSignWait;
    TextView tvShieldaddress;

    /**
     * Tracks which view is shown: true for the open list, false for the stack and its indicator;
     * showList keeps it in step.
     */
    private boolean isOpen;
    /**
     * Holds only the most recently shown dialog. Opening a new dialog replaces the reference, and
     * the action callbacks read the typed password from it.
     */
    private Common2Dialog dialog;
    /**
     * Locale.US fixes the grouping and decimal marks whatever the device locale is. With at most 6
     * fraction digits set in processData, 1234.5678912 is shown as 1,234.567891.
     */
    private final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);

    public static void start(Context context) {
        context.startActivity(new Intent(context, WalletManage2Activity.class));
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_wallet_manage, 0);
    }

    @Override
    protected void processData() {
        numberFormat.setMaximumFractionDigits(6);
        rlName.setOnClickListener(v -> rename());
        // The password row opens the change-password screen, keyed by the current card's wallet
        // name.
        rlPassword.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ChangePasswordActivity.class);
            intent.putExtra("wallet_data", current().getWalletName());
            go(intent);
        });
        rlSignManager.setOnClickListener(v -> MultiSignatureManagerActivity.start(mContext, current().getAddress()));
        rlSignWait.setOnClickListener(v -> DealSignActivity.start(mContext, current().getWalletName(), false));
        // The presenter adds its items first; then the collapsed stack is shown and the loading
        // state is set before data is requested.
        mPresenter.addSome();
        showList(false);
        showLoading(null);
        mPresenter.getData();
    }

    /**
     * Returns the wallet under the current card, as the presenter tracks it; onClick and rename
     * return early when it is null.
     */
    private Wallet current() {
        return mPresenter.cardCurrentWallet();
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.manageropen) {
            isOpen = !isOpen;
            showList(isOpen);
        } else {
            finish();
        }
    }

    public void onClick(View view) {
        Wallet wallet = current();
        if (wallet == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_copy) {
            UIUtils.copy(wallet.getAddress());
            toast(getString(R.string.manage_copied));
        } else if (id == R.id.delete_top) {
            // delete_top is visible only for watch-only wallets (see updateWallet), so it asks for
            // confirmation without a password; delete and delete2 require the password.
            askPassword(wallet, false, w -> deleteWallet(w.getWalletName()));
        } else if (id == R.id.delete || id == R.id.delete2) {
            askPassword(wallet, true, w -> deleteWallet(w.getWalletName()));
        } else if (id == R.id.rl_mnemonic) {
            // The mnemonic backup screen gets the password typed into the dialog, read back from
            // the dialog field, and the mnemonic of the wallet opened with it.
            askPassword(wallet, true, w -> {
                Intent intent = new Intent(mContext, BackWalletMnemonicActivity.class);
                intent.putExtra("wallet_data", w.getWalletName());
                intent.putExtra("wallet_password", dialog.getEditextText());
                intent.putExtra("wallet_extra", w.getMnemonic());
                intent.putExtra("from", "type_walletmanage");
                go(intent);
            });
        } else if (id == R.id.rl_privatekey || id == R.id.rl_privatekey2) {
            askPassword(wallet, true, w -> {
                // Shielded wallets go to their own key backup screen; other wallets pass the
                // private key as a hex string.
                if (w instanceof ShieldWallet) {
                    BackShieldPrivKeyActivity.start(mContext, (ShieldWallet) w);
                    return;
                }
                Intent intent = new Intent(mContext, BackPrivateKeyActivity.class);
                intent.putExtra("wallet_data", w.getWalletName());
                intent.putExtra("wallet_extra", Hex.toHexString(w.getPrivateKey()));
                go(intent);
            });
        } else if (id == R.id.rl_keystore || id == R.id.rl_keystore2) {
            askPassword(wallet, true, w -> {
                Intent intent = new Intent(mContext, BackKeystoreActivity.class);
                intent.putExtra("wallet_data", w.getWalletName());
                intent.putExtra("wallet_password", dialog.getEditextText());
                go(intent);
            });
        }
    }

    /**
     * Runs on the UI thread with the wallet to act on: the wallet opened by the password, or the
     * card's wallet when no password is asked.
     */
    public interface WalletAction {
        void run(Wallet opened);
    }

    /**
     * Stores the returned dialog so the action callbacks and onDestroy can reach it.
     */
    private void askPassword(Wallet wallet, boolean withPassword, WalletAction action) {
        dialog = askPassword(this, wallet, withPassword, action);
    }

    /**
     * Shows the password dialog (or, without a password, a confirmation) and returns it. With a
     * password, the wallet is opened by it off the UI thread first; an empty or wrong one stops here.
     */
    public static Common2Dialog askPassword(BaseView view, Wallet wallet, boolean withPassword, WalletAction action) {
        Context context = view.getIContext();
        Common2Dialog dialog = new Common2Dialog(context);
        dialog.setTitle(context.getString(withPassword ? R.string.manage_enter_password : R.string.manage_delete_confirm))
                .setCancleBt(v -> dialog.dismiss())
                .setBtListener(context.getString(R.string.ok2), v -> {
                    String password = dialog.getEditextText();
                    // The dialog is dismissed before the password is checked, so after an empty or
                    // wrong password the user starts again from the row.
                    dialog.dismiss();
                    if (!withPassword) {
                        action.run(wallet);
                    } else if (TextUtils.isEmpty(password)) {
                        view.ToastError(R.string.manage_empty_password);
                    } else {
                        view.showLoading(null);
                        view.runOnThreeThread(() -> {
                            Wallet opened = null;
                            try {
                                // Any exception leaves opened null. A null result, whether from an
                                // exception or from getWallet itself, is reported as a wrong
                                // password.
                                opened = WalletUtils.getWallet(wallet.getWalletName(), password);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Copied into an effectively final local so the UI-thread lambda can
                            // capture it.
                            Wallet result = opened;
                            view.runOnUIThread(() -> {
                                view.dismissLoading();
                                if (result == null) {
                                    view.ToastError(R.string.manage_wrong_password);
                                } else {
                                    action.run(result);
                                }
                            });
                        });
                    }
                });
        // The text field is added only when a password is needed; without one, the dialog is a
        // plain confirmation.
        if (withPassword) {
            dialog.addEditext();
        } else {
            dialog.hideEditext();
        }
        dialog.show();
        return dialog;
    }

    /**
     * If no wallets remain after the delete, the user goes to the empty-wallet screen in a fresh
     * task, since NEW_TASK | CLEAR_TASK drops the existing back stack. Otherwise the selected
     * wallet name from SpAPI is broadcast, the tab reset event is posted, and the activity is
     * recreated.
     */
    private void deleteWallet(String name) {
        WalletUtils.deleteWallet(name);
        if (WalletUtils.getWalletNames().isEmpty()) {
            Intent intent = new Intent(mContext, EmptyWalletActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            go(intent);
            finish();
            return;
        }
        RxBus.getInstance().post("SelectedWallet", SpAPI.THIS.getSelectedWallet());
        mPresenter.rx().post(Event.RESET_TAB, "111");
        recreate();
    }

    private void rename() {
        Wallet wallet = current();
        if (wallet == null) {
            return;
        }
        dialog = new Common2Dialog(mContext)
                .setTitle(getString(R.string.manage_new_name))
                .setCancleBt(v -> dialog.dismiss())
                .setBtListener(getString(R.string.ok2), v -> {
                    // The name is trimmed before renaming. A DuplicateNameException or any other
                    // failure shows an error and returns before dismiss, so the dialog stays open
                    // for another try.
                    String name = dialog.getEditextText().trim();
                    try {
                        WalletUtils.renameWallet(wallet.getWalletName(), name);
                    } catch (DuplicateNameException e) {
                        ToastError(R.string.manage_name_exists);
                        return;
                    } catch (Exception e) {
                        ToastError(R.string.manage_name_illegal);
                        return;
                    }
                    dialog.dismiss();
                    // The rename reaches the presenter as a RESULT_OK activity result, with the
                    // new name in wallet_data and the current card position in wallet_data2.
                    Intent data = new Intent();
                    data.putExtra("wallet_data", name);
                    data.putExtra("wallet_data2", mPresenter.getCardCurrenPos());
                    mPresenter.onActivityResult(0, RESULT_OK, data);
                    // The broadcast and tab reset happen only when the new name equals the name
                    // SpAPI reports as selected.
                    if (name.equals(SpAPI.THIS.getSelectedWallet())) {
                        RxBus.getInstance().post("SelectedWallet", name);
                        mPresenter.rx().post(Event.RESET_TAB, "111");
                    }
                });
        dialog.addEditext();
        dialog.show();
    }

    /**
     * These getters expose the stack, the indicator and the open list through the view contract.
     */
    @Override
    public CardStackView getRcListRetract() {
        return mCardStackView;
    }

    @Override
    public RecyclerView getIndicator() {
        return indicator;
    }

    @Override
    public RecyclerView getRcListOpen() {
        return rcContent;
    }

    @Override
    public void updateWaitSignCount(int waitCount) {
        dealSignCount.setBadgeCount(waitCount);
    }

    @Override
    public void updateWallet(Wallet wallet, AccountBlanceOutput.DataBean.BalanceListBean balanceBean) {
        tvName.setText(wallet.getWalletName());
        tvChainname.setText(SpAPI.THIS.getCurrentChainName());
        tvAddress.setText(wallet.getAddress());
        // A null balance shows as 0, and shielded wallets get the TRZ suffix while the others get
        // TRX; a balance of 12.5 on a plain wallet reads "12.5 TRX".
        tvTotalAssetsBlance.setText(numberFormat.format(balanceBean == null ? 0 : balanceBean.getBalance()) + (wallet.isShieldedWallet() ? " TRZ" : " TRX"));
        tvShieldaddress.setVisibility(wallet.isShieldedWallet() ? View.VISIBLE : View.GONE);
        tvShieldaddress.setText(wallet.isShieldedWallet() ? wallet.getAddress() : "");
        ivCreate.setVisibility(wallet.isWatchOnly() ? View.VISIBLE : View.GONE);
        // Watch-only wallets hide every backup row and show only the top delete row. Other wallets
        // show llNotwatch0, plus llNotwatch1 when a mnemonic keystore exists or llNotwatch2 when
        // it does not. The signing rows are hidden for watch-only and shielded wallets.
        boolean watch = wallet.isWatchOnly();
        boolean hasMnemonic = wallet.getMnemonicKeyStore() != null;
        llNotwatch0.setVisibility(watch ? View.GONE : View.VISIBLE);
        llNotwatch1.setVisibility(!watch && hasMnemonic ? View.VISIBLE : View.GONE);
        llNotwatch2.setVisibility(!watch && !hasMnemonic ? View.VISIBLE : View.GONE);
        contentSign.setVisibility(watch || wallet.isShieldedWallet() ? View.GONE : View.VISIBLE);
        deleteTop.setVisibility(watch ? View.VISIBLE : View.GONE);
        // Runs on every card update with the address of the wallet shown.
        mPresenter.refreshNotNetSign(wallet.getAddress());
    }

    @Override
    public void updataAssets(double v) {
        // Uses the same US number format, placed into the manage_total string.
        tvTotalAssetsUsd.setText(getString(R.string.manage_total, numberFormat.format(v)));
    }

    @Override
    public void showList(boolean isOpen) {
        // Sets the field too, so a call from the presenter keeps the toggle in onViewClicked in
        // step.
        this.isOpen = isOpen;
        rcContent.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        mCardStackView.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        indicator.setVisibility(isOpen ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // The last shown dialog is dismissed before the activity is destroyed.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
