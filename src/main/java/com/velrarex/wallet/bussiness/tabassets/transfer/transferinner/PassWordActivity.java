/*
 * Turns a serialized unsigned transaction from the launching intent into a signed one and then
 * either hands it on or broadcasts it. processData parses the bytes and shows their bandwidth
 * cost. A click on send copies the trimmed password and the unsigned hex into shared fields, and
 * send then decrypts the selected wallet and signs on a background thread. In cold mode the signed
 * bytes and a QR bean go to SignedTransactionActivity; otherwise broadcastTransaction submits them
 * and reports the outcome. The fields are written on the UI thread, read by background work, and
 * written back for UI callbacks, so processData must have run before any send.
 */
package com.velrarex.wallet.bussiness.tabassets.transfer.transferinner;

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
import com.velrarex.tron_base.frame.interfaces.OnBackground;
import com.velrarex.tron_base.frame.interfaces.OnMainThread;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.bussiness.tabassets.transfer.SignedTransactionActivity;
import com.velrarex.wallet.config.TronConfig;
import com.velrarex.wallet.utils.BandwidthUtils;
import com.velrarex.wallet.utils.FailUtils;
import com.velrarex.wallet.utils.PasswordInputUtils;
import com.velrarex.wallet.utils.UIUtils;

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

/**
 * Uses the empty presenter and model, so all signing and network work is driven directly from this
 * activity through its background and UI thread helpers.
 */
public class PassWordActivity extends BaseActivity<EmptyPresenter, EmptyModel> {

    @BindView(R.id.rl_top_two)
    RelativeLayout rlTopTwo;
    @BindView(R.id.iv_close_two)
    LinearLayout ivCloseTwo;
    @BindView(R.id.v_middle_two)
    View vMiddleTwo;
    @BindView(R.id.rl_dk)
    RelativeLayout rlDk;
    @BindView(R.id.rl_sxf)
    RelativeLayout rlSxf;
    @BindView(R.id.rl_password)
    RelativeLayout rlPassword;
    @BindView(R.id.tv_bw_amount)
    TextView tvBwAmount;
    @BindView(R.id.tv_trx_amount)
    TextView tvTrxAmount;
    @BindView(R.id.bt_send)
    Button btSend;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    /**
     * Resolved once in processData; when it is null, the send click shows an error and exits
     * instead of signing.
     */
    private Wallet mWallet;
    /**
     * Its hex list first holds the unsigned hex and, in cold mode, is refilled with the signed hex
     * before the bean is passed on.
     */
    private QrBean qrBean = new QrBean();
    private String passWord;
    private byte[] mTransactionBytes;
    /**
     * Reused across clicks and cleared before each add, so it always holds exactly one hex string.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Assigned on the background thread, then read inside the UI callback that the same background
     * task posts after the assignment.
     */
    Protocol.Transaction mTransactionSigned = null;
    private Protocol.Transaction mTransactionUnsigned;
    private HashMap<String, String> hashMap;

    /**
     * Puts only the transaction bytes under "transaction_data_extra"; the vote-list extra is not
     * set here, so getSerializableExtra returns null when the activity is started this way.
     */
    public static void start(Context context, byte[] msg) {
        Intent intent = new Intent(context, PassWordActivity.class);
        intent.putExtra("transaction_data_extra", msg);
        context.startActivity(intent);
    }

    @Override
    protected void setLayout() {
        setView(R.layout.ac_pass_word, 0);
    }

    @Override
    protected void processData() {
        // Hides the rl_sxf row and shows the rl_dk row, whose text view receives the bandwidth
        // cost below.
        rlSxf.setVisibility(View.GONE);
        rlDk.setVisibility(View.VISIBLE);
        mWallet = WalletUtils.getSelectedWallet();
        mTransactionBytes =
            getIntent().getByteArrayExtra("transaction_data_extra");
        hashMap =
            (HashMap<String, String>) getIntent().getSerializableExtra("transaction_vote_list");
        // If the bytes do not parse, the exception is only printed: mTransactionUnsigned stays
        // null and the bandwidth text is left unset.
        try {
            Protocol.Transaction transaction = Protocol.Transaction.parseFrom(mTransactionBytes);
            mTransactionUnsigned = transaction;
            // The cost is concatenated with the localized label, so a cost of 265 produces "265"
            // followed by the bandwidth string.
            tvBwAmount.setText(BandwidthUtils.getBandwidthCost(transaction) + getString(R.string.bandwidth));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.bt_send,R.id.iv_close_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_two:
                finish();
                break;
            case R.id.bt_send:
                // With no selected wallet there is nothing to decrypt, so the activity shows an
                // error and exits before touching the password.
                if (mWallet == null) {
                    ToastError(R.string.no_wallet_selected);

                    exit();
                    return;
                }
                // Clearing first keeps one entry; after a failed password and a second click, the
                // list still holds a single hex string rather than two.
                if (list.size() > 0) list.clear();
                list.add(Hex.toHexString(mTransactionBytes));

                qrBean.setType(3);

                qrBean.setHexList(list);

                // Trimmed, so a password made only of spaces becomes an empty string and is
                // reported as empty in send.
                passWord = etNewPassword.getText().toString().trim();
                // The same value 9 is passed to every PasswordInputUtils call in send, keeping the
                // global setting and the attempt tracking aligned.
                TronConfig.currentPwdType = 9;
                send();


                break;
        }
    }

    /**
     * canPwdInput gates each attempt for this wallet name. When it refuses, only a toast is shown
     * and no decryption is tried. Failed decryptions call updatePwdInput, and a successful
     * signature calls updateSuccessPwd.
     */
    public void send() {
        if (mWallet != null) {

            if (StringTronUtil.isEmpty(passWord)) {
                //密码为空提示
                ((BaseActivity) getIContext()).ToastError(R.string.et_null);
            } else {
                //密码不为空，则进行确认
                if (PasswordInputUtils.canPwdInput(mContext, mWallet.getWalletName(),
                    9)) {

                    if (StringTronUtil.isEmpty(passWord)) {
                        PasswordInputUtils.updatePwdInput(mContext, mWallet.getWalletName(),
                            9);
                        //密码验证失败
                        runOnUIThread(new OnMainThread() {
                            @Override
                            public void doInUIThread() {
                                ((BaseActivity) getIContext()).dismissLoading();
                                btSend.setEnabled(true);
                            }
                        });
                        return;
                    }
                    // The button is disabled and loading is shown before the background work, so
                    // repeated taps cannot start a second signing. The failure paths and
                    // broadcastTransaction re-enable it.
                    btSend.setEnabled(false);
                    ((BaseActivity) getIContext())
                        .showLoading(StringTronUtil.getResString(R.string.sending));
                    // The name is captured on the UI thread so the background task and the success
                    // record use the same wallet name.
                    String strWalletName = mWallet.getWalletName();
                    //在后台线程解密钱包并签名
                    runOnThreeThread(new OnBackground() {
                        @Override
                        public void doOnBackground() {
                            try {
                                // The timestamp is set before signing so that it is covered by the
                                // signature. The key comes from the wallet decrypted with the
                                // typed password, and a wrong password surfaces as one of the
                                // caught exceptions.
                                mTransactionSigned = TransactionUtils
                                    .sign(TransactionUtils.setTimestamp(mTransactionUnsigned), WalletUtils
                                        .getWallet(strWalletName, passWord).getECKey());

                                // Success is recorded only after sign returns, so a thrown
                                // exception never counts as a good password.
                                PasswordInputUtils
                                    .updateSuccessPwd(mContext, strWalletName, 9);
                                runOnUIThread(new OnMainThread() {
                                    @Override
                                    public void doInUIThread() {
                                        UIUtils.hideSoftKeyBoard((BaseActivity) getIContext());
                                        // For cold mode, the bean's hex list is cleared and
                                        // refilled with the signed bytes, so the QR data carries
                                        // the signed transaction instead of the unsigned hex set
                                        // in onViewClicked. The raw signed bytes are also sent
                                        // under the same extra key this activity reads.
                                        if (SpAPI.THIS.isCold()) {
                                            List<String> list = qrBean.getHexList();
                                            list.clear();
                                            list.add(Hex
                                                .toHexString(mTransactionSigned.toByteArray()));

                                            Intent intent = new Intent(getIContext(),
                                                SignedTransactionActivity.class);
                                            intent.putExtra("transaction_data_extra",
                                                mTransactionSigned.toByteArray());
                                            intent.putExtra("qr_code_data", qrBean);

                                            ((BaseActivity) getIContext()).go(intent);
                                            ((BaseActivity) getIContext()).exit();
                                            ((BaseActivity) getIContext()).dismissLoading();

                                        } else {
                                            // The loading dialog stays up here;
                                            // broadcastTransaction dismisses it once the network
                                            // call finishes.
                                            broadcastTransaction((BaseActivity) getIContext(),
                                                mTransactionSigned,
                                                3);
                                        }
                                    }
                                });

                            } catch (CipherException e) {
                                // A decryption failure is counted as a bad attempt, and the UI is
                                // restored so the user can retype.
                                PasswordInputUtils.updatePwdInput(mContext, mWallet.getWalletName(),
                                    9);
                                e.printStackTrace();
                                //密码验证失败
                                runOnUIThread(new OnMainThread() {
                                    @Override
                                    public void doInUIThread() {
                                        ((BaseActivity) getIContext()).dismissLoading();
                                        btSend.setEnabled(true);
                                    }
                                });
                            } catch (IOException e) {
                                // I/O failures are handled like a wrong password: the attempt is
                                // counted and the button is re-enabled.
                                PasswordInputUtils.updatePwdInput(mContext, mWallet.getWalletName(),
                                    9);
                                e.printStackTrace();
                                //密码验证失败
                                runOnUIThread(new OnMainThread() {
                                    @Override
                                    public void doInUIThread() {
                                        ((BaseActivity) getIContext()).dismissLoading();
                                        btSend.setEnabled(true);
                                    }
                                });
                            }

                        }

                    });
                } else {
                    toast(mContext.getString(R.string.password_input_error));
                }
            }
        }
    }

    /**
     * The network call runs off the UI thread, and the result is applied on the UI thread. Both
     * outcomes dismiss loading, re-enable the button, call AccountUpdater.singleShot with 0L, show
     * a toast and finish the activity.
     */
    public void broadcastTransaction(final BaseActivity activity,
        Protocol.Transaction mTransactionSigned,
        int type) {

        runOnThreeThread(new OnBackground() {
            @Override
            public void doOnBackground() {
                final GrpcAPI.Return ret = TronAPI.broadcastTransaction2(mTransactionSigned);
                // A null reply is treated as a failed broadcast, so ret.getResult is called only
                // when ret exists.
                final boolean sent = ret == null ? false : ret.getResult();

                runOnUIThread(new OnMainThread() {
                    @Override
                    public void doInUIThread() {
                        activity.dismissLoading();
                        btSend.setEnabled(true);
                        AccountUpdater.singleShot(0L);
                        if (sent) {
                            RxManager rxManager = new RxManager();
                            // The success event is posted through a new RxManager under the
                            // "BroadcastSuccess" key with an empty payload.
                            rxManager.post("BroadcastSuccess", "");
                            IToast.getIToast().setImage(R.mipmap.broadcast_success)
                                .show(activity.getString(R.string.broadcast_success));
                            activity.finish();
                        } else {

                            //交易出错
                            FailUtils
                                .sendFail(ret, mTransactionSigned, mWallet.getAddress());
                            IToast.getIToast().setImage(R.mipmap.broadcast_fail).show
                                (activity
                                    .getString(R.string.broadcast_fail));
                            activity.finish();
                        }

                    }
                });

            }
        });
    }
}
