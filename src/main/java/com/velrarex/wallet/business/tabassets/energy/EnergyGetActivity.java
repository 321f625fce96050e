/*
 * Screen that freezes part of the wallet's TRX balance for energy, either for the wallet itself or
 * for another address the user types in. processData loads the selected wallet and its account,
 * turns the balance into whole TRX, caps the amount field with it and sets the receiver to the
 * wallet's own address. When the get button is pressed, the amount and address are checked on the
 * main thread and the freeze transaction is built in the background through TronAPI. The result
 * then goes back to the main thread, which either shows a failure dialog or opens
 * ConfirmTransactionActivity with the transaction.
 */
package com.velrarex.wallet.business.tabassets.energy;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.wallet.R;
import com.velrarex.wallet.business.tabassets.instructions.TrxInstructionsActivity;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.ConfirmTransactionActivity;
import com.velrarex.wallet.customview.CommonDialog;
import com.velrarex.wallet.utils.InputFilterMinMax;
import com.velrarex.wallet.utils.TouchDelegateUtils;
import com.velrarex.wallet.utils.UIUtils;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class EnergyGetActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.get)
    Button get;
    @BindView(R.id.et_trx)
    EditText etTrx;
    @BindView(R.id.tv_have)
    TextView tvHave;
    @BindView(R.id.et_receive_address)
    EditText etReceiveAddress;
    private Wallet selectedWallet;
    private Protocol.Account mAccount;
    /**
     * Spendable balance in whole TRX: the account balance in sun divided by 1,000,000. It is the
     * upper bound for both the input filter and the click check.
     */
    private long blance;
    @BindView(R.id.delete_address)
    ImageView deleteAddress;
    @BindView(R.id.error_address)
    TextView errorAddress;
    private CommonDialog commonDialog;

    public static void start(Context context) {
        Intent intent = new Intent(context, EnergyGetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_get_energy, 1);
        setHeaderBar(getString(R.string.getenergy5));
    }

    @Override
    protected void processData() {
        selectedWallet = WalletUtils.getSelectedWallet();
        mAccount = WalletUtils.getAccount(mContext, selectedWallet.getWalletName());
        // Integer division drops the fraction, so 2,500,000 sun gives 2, and the leftover part of
        // a TRX cannot be frozen from this screen.
        blance = mAccount.getBalance() / 1000000L;
        // Limits typed values to the range from 0 to the whole-TRX balance.
        etTrx.setFilters(new InputFilter[]{new InputFilterMinMax(0d, blance)});
        tvHave.setText(getString(R.string.getenergy4 )+ blance);
        // The receiver is set to the wallet's own address at first, and the click handler treats
        // that address as freezing for itself.
        etReceiveAddress.setText(selectedWallet.getAddress());
        // Widens the clear-address icon's touch area by 10 dp on every side.
        TouchDelegateUtils.expandViewTouchDelegate(deleteAddress, UIUtils.dip2px(10), UIUtils.dip2px(10),
                UIUtils.dip2px(10), UIUtils.dip2px(10));
        etReceiveAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the clear icon only while the field has text. INVISIBLE keeps the icon's space
            // in the layout.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (!StringTronUtil.isEmpty(text)) {
                    deleteAddress.setVisibility(View.VISIBLE);
                } else {
                    deleteAddress.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }

    @OnClick(R.id.doc2)
    public void onViewClicked2() {
        TrxInstructionsActivity
                .start(mContext, StringTronUtil.getResString(R.string.energy_doc), StringTronUtil.getResString(R.string.energy_doc1), null);

    }
    @OnClick(R.id.get)
    public void onViewClicked() {
        String string = StringTronUtil.getText(etTrx);
        if (StringTronUtil.isEmpty(string)) {
            ToastError(R.string.freeze_empty);
            return;
        }
        // Only whole TRX amounts are parsed. Zero, negatives and amounts above the balance are
        // refused, so with a balance of 5 an entry of 6 shows the error toast.
        long count = Long.parseLong(string);
        if (count > blance || count <= 0) {
            ToastError(R.string.et_error2);
            return;
        }

        final String receiveAddress = StringTronUtil.getText(etReceiveAddress);

        // An empty receiver skips the format check. A non-empty one must decode from Base58Check
        // to a valid address, and the error label is shown or hidden to match.
        if (!StringTronUtil.isEmpty(receiveAddress)) {
            if (!StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(receiveAddress))) {
                setErrorAddressV(true);
                return;
            } else {
                setErrorAddressV(false);
            }

        }

        // Stays disabled until the result comes back, so a second tap cannot build a second
        // transaction.
        get.setEnabled(false);
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            @Override
            public void doOnBackground() {
                // Converts back to sun: 5 TRX becomes 5,000,000.
                long data = count * 1000000;
                GrpcAPI.TransactionExtention transactionExtention = null;
                try {

                    // The receiver argument is null when it equals the wallet's own address and
                    // the decoded receiver otherwise. Any exception leaves the result null, which
                    // the main-thread step turns into the failure dialog.
                    transactionExtention = TronAPI
                            .createFreezeBalanceTransaction(
                                    StringTronUtil.decodeFromBase58Check(
                                            selectedWallet.getAddress()),
                                            data,
                                            3,
                                            selectedWallet.getAddress().equals(receiveAddress)
                                                    ? null
                                                    : StringTronUtil.decodeFromBase58Check(receiveAddress),
                                            Contract.ResourceCode.ENERGY);

                } catch (Exception e) {
                }
                // Copied into an effectively final local so the main-thread callback can read it.
                GrpcAPI.TransactionExtention finalTransactionExtention = transactionExtention;
                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                        // A screen left or destroyed while building shows nothing more.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // Re-enabled before the result is checked, so the button is usable again
                        // after both failure and success.
                        get.setEnabled(true);
                        dismissLoadingDialog();
                        // A missing result, or one that the node refused, shows the failure
                        // dialog. The dialog is kept in a field so onDestroy can dismiss it.
                        if (finalTransactionExtention == null || !finalTransactionExtention.getResult().getResult()) {
                            commonDialog = new CommonDialog(EnergyGetActivity.this);
                            commonDialog.setTitle(R.string.broadcast_fail)
                                    .setInnerTitle(R.string.retry)
                                    .setErrorImage()
                                    .setSingleButton()
                                    .show();
                            return;
                        }

                        // A built and accepted transaction goes to ConfirmTransactionActivity, and
                        // this screen stays open behind it.
                        ConfirmTransactionActivity.start(EnergyGetActivity.this, finalTransactionExtention.getTransaction());
                    }
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until a failure dialog has been created, and only the most recent dialog is
        // dismissed.
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    @OnClick(R.id.delete_address)
    public void onViewClicked3() {
        // Clearing the field also hides the error label, and the text watcher then hides the clear
        // icon.
        etReceiveAddress.setText("");
        setErrorAddressV(false);
    }

    public void setErrorAddressV(boolean show) {
        // GONE rather than INVISIBLE, so the hidden label takes no space.
        errorAddress.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
