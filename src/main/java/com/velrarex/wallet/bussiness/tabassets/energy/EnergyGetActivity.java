/*
 * Freezes TRX from the selected wallet to gain energy, either for the wallet itself or for another
 * typed-in address. processData reads the account and caps input at the whole-TRX balance. The get
 * button checks the amount and address and builds a freeze transaction in the background. Back on
 * the main thread, it opens the confirmation screen or shows a failure dialog, and the button
 * stays disabled while a build is in flight.
 */
package com.velrarex.wallet.bussiness.tabassets.energy;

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
import com.velrarex.wallet.bussiness.tabassets.instructions.TrxInstructionsActivity;
import com.velrarex.wallet.bussiness.tabassets.transfer.transferinner.ConfirmTransactionActivity;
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
    @BindView(R.id.et_trx)
    EditText etTrx;
    @BindView(R.id.tv_have)
    TextView tvHave;
    @BindView(R.id.get)
    Button get;
    @BindView(R.id.et_receive_address)
    EditText etReceiveAddress;
    /**
     * Balance in whole TRX, set in processData by integer division of the sun balance: 2,500,000
     * sun gives 2, so fractional TRX cannot be frozen here.
     */
    private long blance;
    @BindView(R.id.error_address)
    TextView errorAddress;
    @BindView(R.id.delete_address)
    ImageView deleteAddress;
    private Wallet selectedWallet;
    private Protocol.Account mAccount;
    /**
     * Kept so onDestroy can dismiss a failure dialog that is still showing.
     */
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
        blance = (mAccount.getBalance() / 1000000L);
        // The input filter is bounded by 0 and the whole-TRX balance computed just above.
        etTrx.setFilters(new InputFilter[]{new InputFilterMinMax(0.0, blance)});
        tvHave.setText(getString(R.string.getenergy4) + blance);
        // Defaults the receiver to the wallet itself, which onViewClicked treats as a freeze for
        // the wallet's own account.
        etReceiveAddress.setText(selectedWallet.getAddress());
        // Widens the small delete icon's touch area by 10dp on every side.
        TouchDelegateUtils.expandViewTouchDelegate(deleteAddress, UIUtils.dip2px(10.0F), UIUtils.dip2px(
            10.0F), UIUtils.dip2px(10.0F), UIUtils.dip2px(10.0F));

        etReceiveAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                if (!StringTronUtil.isEmpty(s)) {
                    deleteAddress.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the field's layout from shifting when the
                    // icon hides.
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

    @OnClick(R.id.help)
    public void onViewClicked2() {
        TrxInstructionsActivity.start(mContext, StringTronUtil.getResString(R.string.energy_doc), StringTronUtil.getResString(R.string.energy_doc1), null);
    }

    @OnClick(R.id.get)
    public void onViewClicked() {
        String text = StringTronUtil.getText(etTrx);
        if (StringTronUtil.isEmpty(text)) {
            ToastError(R.string.et_null);
        } else if (Long.parseLong(text) > blance || Long.parseLong(text) <= 0) {
            ToastError(R.string.et_error2);
        } else {
            long count = Long.parseLong(text);
            String receiveAddress = StringTronUtil.getText(etReceiveAddress);
            // An empty receiver skips the Base58Check test, and a non-empty one that fails it
            // shows the inline error and stops before any request.
            if (!StringTronUtil.isEmpty(receiveAddress)) {
                if (!StringTronUtil.isAddressValid(StringTronUtil.decodeFromBase58Check(receiveAddress))) {
                    setErrorAddressV(true);
                    return;
                } else {
                    setErrorAddressV(false);
                }
            }

            // Disabled until the main-thread callback runs, so repeated taps cannot start parallel
            // builds.
            get.setEnabled(false);
            AsyncJob.doInBackground(() -> {
                // TRX to sun
                long amount = count * 1000000L;
                GrpcAPI.TransactionExtention transactionExtention = null;
                try {
                    // A receiver equal to the wallet's own address is passed as null, freezing for
                    // the wallet itself, while any other address is decoded and receives the
                    // energy. A thrown exception leaves the extension null, which the callback
                    // treats as failure.
                    transactionExtention = TronAPI.createFreezeBalanceTransaction(StringTronUtil.decodeFromBase58Check(selectedWallet.getAddress()), amount, 3L, selectedWallet.getAddress().equals(receiveAddress) ? null : StringTronUtil.decodeFromBase58Check(receiveAddress), Contract.ResourceCode.ENERGY);
                } catch (Exception e) {
                }
                GrpcAPI.TransactionExtention finalTransactionExtention = transactionExtention;
                AsyncJob.doOnMainThread(() -> {
                    // A screen left or destroyed while building shows nothing more.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    get.setEnabled(true);
                    dismissLoadingDialog();
                    // A missing extension, or one that the node refused, counts as failure.
                    if (finalTransactionExtention != null && finalTransactionExtention.getResult().getResult()) {
                        ConfirmTransactionActivity.start(this, finalTransactionExtention.getTransaction());
                    } else {
                        commonDialog = new CommonDialog(this);
                        commonDialog.setTitle(R.string.broadcast_fail).setInnerTitle(R.string.retry).setErrorImage().setSingleButton().show();
                    }
                });
            });

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open failure dialog from outliving its window.
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
    }

    @OnClick(R.id.delete_address)
    public void onViewClicked3() {
        // Clearing the field also hides the delete icon through the text watcher, and the error is
        // hidden since no address is left to check.
        etReceiveAddress.setText("");
        setErrorAddressV(false);
    }

    /**
     * GONE removes the error line from the layout entirely instead of leaving a blank gap.
     */
    public void setErrorAddressV(boolean is) {
        errorAddress.setVisibility(is ? View.VISIBLE : View.GONE);
    }
}
