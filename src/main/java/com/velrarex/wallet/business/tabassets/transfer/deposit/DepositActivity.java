/*
 * Builds a gateway-contract call that moves TRX between the main chain and the DApp chain, then
 * hands it to the confirm screen. processData chooses deposit or withdraw from the current chain
 * and asks the presenter for the withdraw fee. It loads the balance on a worker thread. go checks
 * the amount against that balance and encodes the call. It has the node build the transaction off
 * the UI thread, then opens ConfirmTransactionNewActivity with it. The balance field is shared
 * between the async query, the Max button and the amount check.
 */
package com.velrarex.wallet.business.tabassets.transfer.deposit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.protobuf.ByteString;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.ChainBean;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.BaseConfirmTransParamBuilder;
import com.velrarex.wallet.customview.CurrencyEditText;
import com.velrarex.wallet.customview.ErrorEdiTextLayout;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.velrarex.api.GrpcAPI;
import org.velrarex.common.crypto.Hash;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/**
 * Moves TRX between the main chain and the DApp chain through the chains' gateway contracts: on
 * the main chain a deposit to the DApp chain, on the DApp chain a withdraw to the main chain (its
 * fee shown). The call goes to the confirm screen (type 8) to be signed and sent.
 */
public class DepositActivity extends BaseActivity<DepositPresenter, DepositModel> implements DepositContract.View {

    /**
     * Base58check address of the gateway contract called for a deposit, which runs on the main
     * chain.
     */
    public static final String MAIN_GATEWAY = "TSsMzv9R5nviYTyvsBeLV681grVdhFFGR2";
    /**
     * Base58check address of the gateway contract called for a withdraw, which runs on the DApp
     * chain.
     */
    public static final String SIDE_GATEWAY = "TYTjDTLmJSrYC77SDeeqqurKBXp3eW8Vsv";
    /**
     * Transaction type code passed to the confirm screen.
     */
    public static final int TYPE_DEPOSIT = 8;

    TextView tvName;
    ImageView ivSa;
    LinearLayout llTopTr;
    TextView tvTokenid;
    LinearLayout llSendAddress;
    ImageView ivRa;
    LinearLayout llTopOne;
    TextView tvChainName;
    LinearLayout llChainName;
    ImageView ivBa;
    LinearLayout llTopThree;
    TextView tvAmountLine;
    TextView tvBalance;
    CurrencyEditText etCount;
    TextView tvMax;
    TextView tvLineV;
    ErrorEdiTextLayout eetAmout;
    LinearLayout llBalanceAmout;
    Button btGo;
    TextView tvAmountName;
    TextView tvDepositType;
    TextView tvTypeChain;
    TextView tvTypeAmount;
    TextView tvContent;

    private Wallet mWallet;
    private boolean isDeposit;
    /**
     * Balance in sun, set on the UI thread once the account query returns. Until then it is 0, so
     * Max fills 0 and every amount fails the check.
     */
    private long balance;

    public static void start(Context context, TokenBean token) {
        Intent intent = new Intent(context, DepositActivity.class);
        intent.putExtra("TRC", token);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_deposit, 1);
    }

    @Override
    protected void processData() {
        mWallet = WalletUtils.getSelectedWallet();
        ChainBean chain = SpAPI.THIS.getCurrentChain();
        // The main chain means deposit; any other chain means withdraw.
        isDeposit = chain.isMainChain;
        setHeaderBar(getString(isDeposit ? R.string.deposit : R.string.withdraw));
        TokenBean token = getIntent().getParcelableExtra("TRC");
        // Falls back to "TRX" when there is no token or it has no short name.
        tvName.setText(token == null || StringTronUtil.isEmpty(token.shortName) ? "TRX" : token.shortName);
        tvTokenid.setText(mWallet.getAddress());
        tvDepositType.setText(isDeposit ? R.string.deposit : R.string.withdraw);
        tvChainName.setText(isDeposit ? getString(R.string.misc_dapp_chain) : SpAPI.MAIN_CHAIN);
        tvTypeChain.setText(chain.chainName);
        tvContent.setText(isDeposit ? R.string.misc_deposit_note : R.string.misc_withdraw_note);
        // The presenter fetches the fee and reports it through setDappToMainFee.
        mPresenter.getDappToMainFee();
        byte[] owner = StringTronUtil.decode58Check(mWallet.getAddress());
        // The account query runs off the UI thread, and its result or error is applied back on the
        // UI thread.
        runOnThreeThread(() -> {
            try {
                long b = TronAPI.queryAccount(owner, false).getBalance();
                runOnUIThread(() -> {
                    balance = b;
                    // Sun is shown as TRX with six decimals, trailing zeros dropped: 1500000
                    // becomes 1.500000, then "1.5 TRX".
                    tvBalance.setText(BigDecimal.valueOf(b, 6).stripTrailingZeros().toPlainString() + " TRX");
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUIThread(() -> ToastError(R.string.net_error));
            }
        });
    }

    @Override
    public void setDappToMainFee(long price) {
        // The fee is in sun and is formatted the same way as the balance.
        tvTypeAmount.setText(getString(R.string.misc_withdraw_fee, BigDecimal.valueOf(price, 6).stripTrailingZeros().toPlainString()));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_max:
                // Fills the whole balance; that value passes go's check because sun equal to
                // balance is allowed.
                etCount.setText(BigDecimal.valueOf(balance, 6).stripTrailingZeros().toPlainString());
                break;
            case R.id.bt_go:
                go();
                break;
        }
    }

    /** The amount in sun must be above 0 and within the balance. */
    private void go() {
        eetAmout.hideError();
        long sun;
        try {
            // "1.5" gives 1500000 sun. Text that is not a number, or that has more than six
            // decimals (longValueExact throws), falls to 0 and is reported as an amount error.
            sun = new BigDecimal(StringTronUtil.getText(etCount)).movePointRight(6).longValueExact();
        } catch (RuntimeException e) {
            sun = 0;
        }
        // Zero or negative amounts get the amount message; amounts above the balance get the
        // balance message.
        if (sun <= 0 || sun > balance) {
            eetAmout.setTextError(getString(sun <= 0 ? R.string.misc_amount_error : R.string.misc_balance_error));
            eetAmout.showError();
            return;
        }
        // The call data is the first four bytes of the sha3 hash of the method signature, and the
        // amount travels as the call value in sun.
        String method = isDeposit ? "depositTRX()" : "withdrawTRX()";
        Contract.TriggerSmartContract trigger = Contract.TriggerSmartContract.newBuilder()
                .setOwnerAddress(ByteString.copyFrom(StringTronUtil.decode58Check(mWallet.getAddress())))
                .setContractAddress(ByteString.copyFrom(StringTronUtil.decode58Check(isDeposit ? MAIN_GATEWAY : SIDE_GATEWAY)))
                .setCallValue(sun)
                .setData(ByteString.copyFrom(Arrays.copyOf(Hash.sha3(method.getBytes(StandardCharsets.UTF_8)), 4))).build();
        // The button stays disabled until the worker reports back, which keeps a second call from
        // being built meanwhile.
        btGo.setEnabled(false);
        runOnThreeThread(() -> {
            GrpcAPI.TransactionExtention ext = TronAPI.triggerContract(trigger);
            boolean hasPer;
            try {
                // If the owner-permission query fails, the wallet is assumed to hold owner
                // permission.
                hasPer = WalletUtils.checkHaveOwnerPers(mWallet.getAddress(),
                        TronAPI.queryAccount(trigger.getOwnerAddress().toByteArray(), false).getOwnerPermission());
            } catch (Exception e) {
                hasPer = true;
            }
            boolean finalHasPer = hasPer;
            runOnUIThread(() -> {
                btGo.setEnabled(true);
                // A transaction is used only when the node returned one with a successful result.
                // Otherwise the node's message, or a create-failure text when nothing came back,
                // is toasted.
                if (ext == null || !ext.getResult().getResult() || !ext.hasTransaction()) {
                    toast(ext == null ? getString(R.string.misc_create_fail) : ext.getResult().getMessage().toStringUtf8());
                    return;
                }
                // The fee limit is written into the raw data the node built, before the confirm
                // screen signs it.
                Protocol.Transaction tx = ext.getTransaction().toBuilder().setRawData(ext.getTransaction().getRawData()
                        .toBuilder().setFeeLimit(TronAPI.getFeeLimit())).build();
                // The confirm screen receives the type code, the permission flag, the single
                // transaction and whether the wallet is a Samsung wallet.
                ConfirmTransactionNewActivity.startActivity(this, new BaseConfirmTransParamBuilder(TYPE_DEPOSIT,
                        finalHasPer, Collections.singletonList(tx)), mWallet.isSamsungWallet());
            });
        });
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        finish();
    }
}
