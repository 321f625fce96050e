package com.velrarex.wallet.utils;

import android.app.Activity;
import android.content.Context;

import com.velrarex.tron_base.frame.utils.LogUtils;
import com.velrarex.wallet.R;
import com.velrarex.wallet.customview.CommonDialog;

import org.spongycastle.util.encoders.Hex;
import org.velrarex.api.GrpcAPI;
import org.velrarex.protos.Protocol;

import java.security.MessageDigest;

import io.sentry.Sentry;

/** A broadcast that the node refused: reported, and shown to the user. */
public class FailUtils {

    static String reason(GrpcAPI.Return ret) {
        if (ret == null) {
            return "no answer";
        }
        return ret.getCode() + ": " + ret.getMessage().toStringUtf8();
    }

    /** Reports the failure (code, message, transaction id, owner) to the error log. */
    public static void sendFail(GrpcAPI.Return ret, Protocol.Transaction transaction, String address) {
        String txid = "";
        try {
            if (transaction != null) {
                txid = Hex.toHexString(MessageDigest.getInstance("SHA-256").digest(transaction.getRawData().toByteArray()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String msg = "broadcast fail " + reason(ret) + " txid " + txid + " address " + address;
        LogUtils.e("FailUtils", msg);
        Sentry.capture(msg);
    }

    public static void showFailDialog(Context context, GrpcAPI.Return ret) {
        new CommonDialog(context).setTitle(R.string.broadcast_fail).setInnerTitle(reason(ret))
                .setErrorImage().setSingleButton().show();
    }

    /** type is the kind of transaction that was sent; the dialog is the same for all. */
    public static void showFailDialog(Context context, GrpcAPI.Return ret, int type) {
        showFailDialog(context, ret);
    }

    /** code 1: the device keystore holds no seed; 2: its seed is not the one this wallet was made with. */
    public static void showSamsungKeystoreUnAvailableDialog(Activity activity, int code) {
        new CommonDialog(activity).setTitle(R.string.keystore_unavailable)
                .setInnerTitle(code == 1 ? R.string.keystore_unavailable_empty : R.string.keystore_unavailable_changed)
                .setErrorImage().setSingleButton().show();
    }
}
