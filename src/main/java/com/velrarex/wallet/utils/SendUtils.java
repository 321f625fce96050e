/*
 * Signs an unsigned Protocol.Transaction with a wallet's key, then either hands the signed bytes
 * to an offline screen or broadcasts them and reports the result. send signs on a background
 * AsyncJob and passes the result through the static mTransactionSigned field to
 * broadcastTransaction. sendUf signs on the calling thread and calls broadcastTransactionUf.
 * Watch-only wallets are not signed here; their unsigned bytes go to SignTransactionActivity
 * instead. TronConfig.hasNet picks between the offline SignedTransactionActivity and a network
 * broadcast, and each broadcast does its network call in the background and its UI work on the
 * main thread.
 */
package com.velrarex.wallet.utils;

import android.content.Intent;
import android.view.View;

import com.arasthel.asyncjob.AsyncJob;
import com.velrarex.tron_base.frame.base.BaseActivity;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.tron_base.frame.view.IToast;
import com.velrarex.wallet.R;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.transfer.SignTransactionActivity;
import com.velrarex.wallet.business.tabassets.transfer.SignedTransactionActivity;
import com.velrarex.wallet.business.tabassets.transfer.TokenDetailActivity;
import com.velrarex.wallet.config.TronConfig;

import java.io.IOException;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.api.GrpcAPI;
import org.velrarex.common.crypto.Hash;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.CipherException;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.net.task.AccountUpdater;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

public class SendUtils {
    /**
     * Shared by every call to send: written on the background thread after signing and read in the
     * main-thread callback that follows, so a second send running at once can replace it before it
     * is read.
     */
    static Protocol.Transaction mTransactionSigned = null;
    public static void send(BaseActivity activity, String passWrod, View view, byte[] mTransactionBytes, Protocol.Transaction mTransactionUnsigned, int type) {
        String password = passWrod;
        // The switch has only a default branch, so every value of type takes the same path; type
        // matters only once it reaches broadcastTransaction.
        switch (type) {
            default:
                Wallet mWallet = WalletUtils.getSelectedWallet();
                if (mWallet != null) {
                    // A watch-only wallet is not signed here; the unsigned bytes go to
                    // SignTransactionActivity and the reply arrives in the activity's
                    // onActivityResult under request code 2019.
                    if (mWallet.isWatchOnly()) {
                        Intent intent = new Intent(activity, SignTransactionActivity.class);
                        intent.putExtra("transaction_data_extra", mTransactionBytes);
                        activity.startActivityForResult(intent, 2019);
                        return;
                    } else if (StringTronUtil.isEmpty(password)) {
                        activity.ToastError(R.string.et_null);
                        return;
                    }
                    // When canPwdInput refuses, nothing is signed, the view stays enabled and only
                    // the password_input_error toast shows.
                    if (PasswordInputUtils.canPwdInput(activity, mWallet.getWalletName(), TronConfig.currentPwdType)) {
                        // Disabled until the error branch or the broadcast result re-enables it;
                        // the offline branch leaves the screen instead.
                        view.setEnabled(false);
                        activity.showLoading(StringTronUtil.getResString(R.string.sending));
                        String walletName =  mWallet.getWalletName();
                        AsyncJob.doInBackground(() -> {
                            try {
                                // setTimestamp runs before sign, so the signature covers the new
                                // timestamp; a wrong password surfaces as CipherException or
                                // IOException from getWallet.
                                mTransactionSigned = TransactionUtils.sign(TransactionUtils.setTimestamp(mTransactionUnsigned),
                                        WalletUtils.getWallet(walletName, password).getECKey());
                                // Success and failure are both reported to PasswordInputUtils with
                                // the wallet name and currentPwdType; the failure report runs on
                                // the background thread after the error UI is queued.
                                PasswordInputUtils.updateSuccessPwd(activity,mWallet.getWalletName(),TronConfig.currentPwdType);
                                AsyncJob.doOnMainThread(() -> {
                                    UIUtils.hideSoftKeyBoard(activity);
                                    // Offline, the signed bytes go to SignedTransactionActivity
                                    // and this screen closes; online they are broadcast.
                                    if (!TronConfig.hasNet) {
                                        Intent intent = new Intent(activity, SignedTransactionActivity.class);
                                        intent.putExtra("transaction_data_extra", mTransactionSigned.toByteArray());
                                        activity.go(intent);
                                        activity.exit();
                                        activity.dismissLoading();
                                    } else {
                                        // From here amount is always 0 and token null, so a
                                        // success posts BroadcastSuccess with null and type 1
                                        // opens TokenDetailActivity with a null token.
                                        broadcastTransaction(view, activity, mTransactionSigned, 0, type, null);
                                    }
                                });
                            } catch (CipherException | IOException e) {
                                AsyncJob.doOnMainThread(() -> {
                                    activity.dismissLoading();
                                    view.setEnabled(true);
                                    activity.ToastError(R.string.error_password);
                                });
                                PasswordInputUtils.updatePwdInput(activity,mWallet.getWalletName(),TronConfig.currentPwdType);
                                e.printStackTrace();
                            }

                        });
                    } else {
                        try {
                            ToastUtil.getInstance().showToast(activity, activity.getString(R.string.password_input_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
                break;
        }
    }

    /**
     * The gRPC broadcast runs in the background and all view, toast and activity changes run on
     * the main thread, so success and failure alike end with loading dismissed and the view
     * re-enabled.
     */
    public static void broadcastTransaction(View view, BaseActivity activity, Protocol.Transaction mTransactionSigned, double amount, int type,TokenBean token) {
        AsyncJob.doInBackground(() -> {
            GrpcAPI.Return ret = TronAPI.broadcastTransaction2(mTransactionSigned);
            // A null Return counts as failure, as does a Return whose result flag is false.
            boolean result = (ret == null) ? false : ret.getResult();
            getTxID(mTransactionSigned);
            AsyncJob.doOnMainThread(() -> {
                activity.dismissLoading();
                view.setEnabled(true);
                AccountUpdater.singleShot(0);
                if (result) {
                    new RxManager().post("BroadcastSuccess",token);
                    IToast.getIToast().setImage(R.mipmap.broadcast_success).show(activity.getString(R.string.broadcast_success));
                    // Only type 1 has extra work: it posts TRANSFER_INNER and opens
                    // TokenDetailActivity for the token before the activity finishes.
                    switch (type) {

                        case 1:
                            new RxManager().post("TRANSFER_INNER", "");
                            TokenDetailActivity.start(activity, token);
                            break;

                    }
                    activity.finish();
                } else {
                    Wallet mWallet = WalletUtils.getSelectedWallet();
                    // The failure goes to FailUtils with the selected wallet's address, or an
                    // empty string when no wallet is selected; ret may be null here.
                    FailUtils.sendFail(ret, mTransactionSigned, (mWallet != null ? mWallet.getAddress() : ""));
                    // The dialog is skipped once the activity is already finishing.
                    if (!activity.isFinishing())
                        FailUtils.showFailDialog(activity, ret);
                }
                view.setEnabled(true);
            });
        });
    }


    /**
     * The ID is the SHA-256 of the serialized raw data, hex-encoded: 32 hash bytes give a
     * 64-character lowercase string, and signatures are not part of the hashed bytes.
     */
    private static String getTxID(Protocol.Transaction mTransactionSigned) {
        return Hex.toHexString(Hash.sha256(mTransactionSigned.getRawData().toByteArray()));
    }

    /**
     * Unlike send, signing happens on the calling thread with no loading shown, and a wrong
     * password only toasts error_password without touching the view.
     */
    public  static void sendUf(BaseActivity activity, String passWrod, View view, Wallet mWallet,byte[] mTransactionBytes,
                               Protocol.Transaction mTransactionUnsigned, boolean isLast,Protocol.Transaction mTransactionSigned, double amount,QrBean qrBean) {

        String password = passWrod;
        if (mWallet != null) {
            // Watch-only wallets also pass the QrBean along with the unsigned bytes.
            if (mWallet.isWatchOnly()) {
                Intent intent = new Intent(activity, SignTransactionActivity.class);
                intent.putExtra("transaction_data_extra",mTransactionBytes);
                intent.putExtra("qr_code_data", qrBean);
                activity.startActivityForResult(intent, 2019);
                return;
            } else if (StringTronUtil.isEmpty(password)) {
                activity.ToastError(R.string.et_null);
                return;
            }

            if (!StringTronUtil.isEmpty(password)) {
                try {
                    Wallet fromWallet = WalletUtils.getWallet(mWallet.getWalletName(), password);
                    Protocol.Transaction signalTX = TransactionUtils.sign(TransactionUtils.setTimestamp(mTransactionUnsigned), fromWallet.getECKey());
                    UIUtils.hideSoftKeyBoard(activity);
                    // Offline, the signed bytes and QrBean go to SignedTransactionActivity and
                    // this screen exits; no loading was shown, so none is dismissed.
                    if (!TronConfig.hasNet) {
                        Intent intent = new Intent(activity, SignedTransactionActivity.class);
                        intent.putExtra("transaction_data_extra", signalTX.toByteArray());
                        intent.putExtra("qr_code_data", qrBean);
                        activity.go(intent);
                        activity.exit();
                    } else {
                        broadcastTransactionUf(view, activity, isLast, signalTX, amount);
                    }
                } catch (CipherException e) {
                    activity.ToastError(R.string.error_password);
                    e.printStackTrace();
                } catch (IOException e) {
                    activity.ToastError(R.string.error_password);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * isLast marks the final transaction of a batch: only then is loading dismissed and success
     * announced. Any failure shows a toast and finishes the activity at once. The outcome is
     * known only after the broadcast, so it is shown there and not returned.
     */
    public static void broadcastTransactionUf(View view, BaseActivity activity, boolean isLast, Protocol.Transaction mTransactionSigned, double amount) {
        // The view is disabled and loading shown for every transaction of a batch, though only the
        // last one dismisses it.
        view.setEnabled(false);

        activity.showLoading(StringTronUtil.getResString(R.string.sending));
        AsyncJob.doInBackground(() -> {
            // This call yields a plain boolean rather than the Return used by
            // broadcastTransaction, so no FailUtils report or dialog follows a failure here.
            boolean result = TronAPI.broadcastTransaction(mTransactionSigned);
            getTxID(mTransactionSigned);
            AsyncJob.doOnMainThread(() -> {

                if (isLast) {
                    activity.dismissLoading();
                }

                AccountUpdater.singleShot(0);
                // A successful non-last transaction shows nothing and leaves the activity open for
                // the next one.
                if (result && isLast) {
                    new RxManager().post("BroadcastSuccess", amount);
                    IToast.getIToast().setImage(R.mipmap.broadcast_success).show(activity.getString(R.string.broadcast_success));
                    activity.finish();
                } else if (!result) {
                    IToast.getIToast().setImage(R.mipmap.broadcast_fail).show(activity.getString(R.string.broadcast_fail));
                    activity.finish();
                }
                view.setEnabled(true);

            });
        });
    }
}
