/*
 * Signs a transaction passed in as serialized bytes and either hands it on as QR data or
 * broadcasts it. processData parses the bytes into mTransactionUnsigned and shows its bandwidth
 * cost; a tap on send builds the QR payload, reads the password and calls send. send unlocks the
 * selected wallet's key and signs on a background thread via runOnThreeThread, then returns to the
 * UI thread through runOnUIThread for every outcome. Password attempts for each wallet name are
 * checked and recorded through PasswordInputUtils with type 9, which must match
 * TronConfig.currentPwdType set before send.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.protobuf.InvalidProtocolBufferException;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.base.EmptyModel;
import com.velrarex.tron_base.frame.base.EmptyPresenter;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.business.tabassets.transfer.SignedTransactionActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.utils.BandwidthUtils;
import com.velrarex.wallet.utils.FailUtils;
import com.velrarex.wallet.utils.PasswordInputUtils;
import com.velrarex.wallet.utils.UIUtils;

import io.sentry.Sentry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.api.GrpcAPI;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.CipherException;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.net.task.AccountUpdater;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class PassWordActivity extends BaseActivity<EmptyPresenter, EmptyModel> {
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.iv_close_two)
    LinearLayout ivCloseTwo;
    @BindView(R.id.rl_top_two)
    RelativeLayout rlTopTwo;
    @BindView(R.id.v_middle_two)
    View vMiddleTwo;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.rl_sxf)
    RelativeLayout rlSxf;
    @BindView(R.id.tv_bw_amount)
    TextView tvBwAmount;
    @BindView(R.id.tv_trx_amount)
    TextView tvTrxAmount;
    @BindView(R.id.rl_dk)
    RelativeLayout rlDk;
    @BindView(R.id.bt_send)
    Button btSend;
    private byte[] mTransactionBytes;
    private String passWord;
    private QrBean qrBean = new QrBean();
    private ArrayList<String> list = new ArrayList<>();
    private Wallet mWallet;
    private Protocol.Transaction mTransactionUnsigned;

    /**
     * The bytes go under "transaction_data_extra", the same key processData reads; no
     * "transaction_vote_list" extra is added here, so hashMap is null when the screen is opened
     * this way.
     */
    public static void start(Context context, byte[] transactionBytes) {
        Intent intent = new Intent(context, PassWordActivity.class);
        intent.putExtra("transaction_data_extra", transactionBytes);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_pass_word, 0);
    }

    private HashMap<String, String> hashMap;

    @Override
    protected void processData() {
        rlSxf.setVisibility(View.GONE);
        rlDk.setVisibility(View.VISIBLE);
        mWallet = WalletUtils.getSelectedWallet();
        // mTransactionBytes is read again in onViewClicked to build the unsigned hex entry, so it
        // must stay the original serialized form.
        mTransactionBytes = getIntent().getByteArrayExtra("transaction_data_extra");
        hashMap = (HashMap<String, String>) getIntent().getSerializableExtra("transaction_vote_list");
        try {
            // If parsing fails, the exception is only reported, mTransactionUnsigned stays null
            // and the bandwidth label keeps its layout text.
            this.mTransactionUnsigned = Protocol.Transaction.parseFrom(mTransactionBytes);
            tvBwAmount.setText(BandwidthUtils.getBandwidthCost(mTransactionUnsigned) + getString(R.string.bandwidth));
        } catch (InvalidProtocolBufferException e) {
            Sentry.capture(e);
            e.printStackTrace();
        }
    }


    @OnClick({R.id.bt_send, R.id.iv_close_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                if (mWallet == null) {
                    ToastError(R.string.no_wallet_selected);
                    exit();
                    return;
                }
                // The list is reused on every tap, so clearing it first keeps it at exactly one
                // hex string instead of piling up one entry per tap.
                list.clear();
                list.add(Hex.toHexString(mTransactionBytes));
                qrBean.setType(3);
                qrBean.setHexList(list);
                qrBean.setAddress(mWallet.getAddress());
                passWord = etNewPassword.getText().toString().trim();
                // 9 is the same password type later passed to canPwdInput, updatePwdInput and
                // updateSuccessPwd.
                TronConfig.currentPwdType = 9;
                send();


                break;
            case R.id.iv_close_two:
                finish();
                break;
        }
    }

    public void send() {
        if (mWallet == null) {
            return;
        }
        // passWord was trimmed in onViewClicked, so input made only of spaces is rejected here as
        // empty.
        if (StringTronUtil.isEmpty(passWord)) {
            ((BaseActivity) getIContext()).ToastError(R.string.et_null);
            return;
        }
        // When PasswordInputUtils refuses further input for this wallet and type, no unlock is
        // attempted and only an error toast is shown.
        if (!PasswordInputUtils.canPwdInput(mContext, mWallet.getWalletName(), 9)) {
            toast(mContext.getString(R.string.password_input_error));
            return;
        }
        if (StringTronUtil.isEmpty(passWord)) {
            PasswordInputUtils.updatePwdInput(mContext, mWallet.getWalletName(), 9);
            runOnUIThread(() -> {
                ((BaseActivity) getIContext()).dismissLoading();
                btSend.setEnabled(true);
            });
            return;
        }
        // The button is disabled before work starts so a second tap cannot start a second signing;
        // every failure path and the broadcast result enable it again.
        btSend.setEnabled(false);
        ((BaseActivity) getIContext()).showLoading(StringTronUtil.getResString(R.string.sending));
        // The wallet name is taken once on the UI thread and used by the background task for both
        // loading and success bookkeeping.
        String mName = mWallet.getWalletName();
        runOnThreeThread(() -> {
            try {
                // The timestamp is set before signing so the signature covers it; the key comes
                // from loading the wallet by name and password, and if that or signing throws
                // CipherException or IOException, control jumps to the catch blocks below.
                mTransactionSigned = TransactionUtils.sign(
                        TransactionUtils.setTimestamp(mTransactionUnsigned),
                        WalletUtils.getWallet(mName, passWord).getECKey());
                // Success is recorded only after sign has returned, so the catch blocks are the
                // only places a failed attempt is counted.
                PasswordInputUtils.updateSuccessPwd(mContext, mName, 9);
                runOnUIThread(() -> {
                    UIUtils.hideSoftKeyBoard((BaseActivity) getIContext());
                    // A cold wallet hands the signed transaction on as QR data instead of broadcasting it
                    if (SpAPI.THIS.isCold()) {
                        // This is the list filled in onViewClicked; its unsigned hex entry is
                        // replaced by the signed one, so the QR data carries the signed
                        // transaction.
                        List<String> hexList = qrBean.getHexList();
                        hexList.clear();
                        hexList.add(Hex.toHexString(mTransactionSigned.toByteArray()));
                        Intent intent = new Intent(getIContext(), SignedTransactionActivity.class);

                        // The signed bytes travel under the same extra key used for unsigned bytes
                        // by start.
                        intent.putExtra("transaction_data_extra", mTransactionSigned.toByteArray());

                        intent.putExtra("qr_code_data", qrBean);
                        ((BaseActivity) getIContext()).go(intent);
                        ((BaseActivity) getIContext()).exit();
                        ((BaseActivity) getIContext()).dismissLoading();
                    } else {
                        // The type argument 3 is not read by broadcastTransaction.
                        broadcastTransaction((BaseActivity) getIContext(), mTransactionSigned, 3);
                    }
                });
            } catch (CipherException e) {
                // Both catch blocks do the same thing: count a failed attempt, clear the loading
                // state and enable the button on the UI thread, then report the error.
                PasswordInputUtils.updatePwdInput(mContext, mWallet.getWalletName(), 9);
                e.printStackTrace();
                runOnUIThread(() -> {
                    ((BaseActivity) getIContext()).dismissLoading();
                    btSend.setEnabled(true);
                });
                Sentry.capture(e);
            } catch (IOException e) {
                PasswordInputUtils.updatePwdInput(mContext, mWallet.getWalletName(), 9);
                e.printStackTrace();
                runOnUIThread(() -> {
                    ((BaseActivity) getIContext()).dismissLoading();
                    btSend.setEnabled(true);
                });
                Sentry.capture(e);
            }
        });
    }

    /**
     * Written by the background task in send and read inside the UI lambda that task posts
     * afterwards.
     */
    Protocol.Transaction mTransactionSigned = null;

    /**
     * Runs the network call on a background thread and reports the result on the UI thread; the
     * passed-in transaction shadows the field of the same name.
     */
    public void broadcastTransaction(BaseActivity activity,
                                     Protocol.Transaction mTransactionSigned,
                                     int type) {
        runOnThreeThread(() -> {
            GrpcAPI.Return ret = TronAPI.broadcastTransaction2(mTransactionSigned);
            // A null reply counts as failure, e.g. ret == null gives isSuccess false and leads to
            // the fail branch with a null ret.
            boolean isSuccess = (ret == null) ? false : ret.getResult();
            runOnUIThread(() -> {
                activity.dismissLoading();
                btSend.setEnabled(true);
                // An account refresh is requested after both success and failure.
                AccountUpdater.singleShot(0L);
                if (isSuccess) {
                    // Listeners registered for "BroadcastSuccess" are notified with an empty
                    // payload before this screen closes.
                    new RxManager().post("BroadcastSuccess", "");
                    IToast.getIToast().setImage(R.mipmap.broadcast_success).show(activity.getString(R.string.broadcast_success));
                    activity.finish();
                } else {
                    FailUtils.sendFail(ret, mTransactionSigned, mWallet.getAddress());
                    // The failure dialog is skipped when the activity is already finishing, while
                    // the failure report above is still sent.
                    if (!activity.isFinishing()) {
                        FailUtils.showFailDialog(activity, ret);
                    }
                }
            });
        });
    }


}
