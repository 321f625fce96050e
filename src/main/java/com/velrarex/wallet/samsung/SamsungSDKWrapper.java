package com.velrarex.wallet.samsung;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.samsung.android.sdk.coldwallet.ScwService;
import com.velrarex.wallet.business.importwallet.ImportWalletTwoActivity;
import com.velrarex.wallet.utils.FailUtils;

import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

import java.math.BigInteger;

/**
 * The device's Samsung keystore: its seed hash, the address of its first Tron account
 * (m/44'/195'/0'/0/0) and signing with that account's key, which never leaves the device.
 */
public class SamsungSDKWrapper {

    private static final int H = 0x80000000;
    private static final int[] TRON_PATH = {44 | H, 195 | H, H, 0, 0};

    public interface SignCallBack {
        void onSignSuccess(byte[] signedTransactionData);

        void onFailure(String s);
    }

    /** The keystore's seed hash, or "" when the device has no keystore (or no seed in it); showTips shows the dialog then. */
    public static String checkSeedHashEmpty(Context context, boolean showTips) {
        ScwService service = ScwService.getInstance();
        String hash = service == null ? "" : service.getSeedHash();
        if (showTips && TextUtils.isEmpty(hash) && context instanceof Activity) {
            FailUtils.showSamsungKeystoreUnAvailableDialog((Activity) context, 1);
        }
        return hash;
    }

    /** The base58 address of the keystore's account, or "" without a keystore or seed. */
    public static String getAddress() {
        ScwService service = ScwService.getInstance();
        byte[] pub = service == null ? null : service.getPublicKey(TRON_PATH);
        return pub == null ? "" : StringTronUtil.encode58Check(Wallet.addressOf(new BigInteger(1, pub)));
    }

    /** The Samsung import: the name step (type 7) with the keystore's address, or the unavailable dialog. */
    public static void startImport(Activity activity) {
        String address = getAddress();
        if (TextUtils.isEmpty(checkSeedHashEmpty(activity, true)) || TextUtils.isEmpty(address)) {
            return;
        }
        ImportWalletTwoActivity.start(activity, 7, address, "", false);
    }

    /** Signs the transaction with the keystore's key when it is the key of the address. */
    public static void startSign(Context context, String address, byte[] transaction, SignCallBack callBack) {
        try {
            ScwService service = ScwService.getInstance();
            if (service == null || !getAddress().equals(address)) {
                callBack.onFailure("keystore has no key of " + address);
                return;
            }
            Protocol.Transaction tx = Protocol.Transaction.parseFrom(transaction);
            byte[] sig = service.sign(TRON_PATH, TransactionUtils.getHash(tx));
            callBack.onSignSuccess(tx.toBuilder().addSignature(ByteString.copyFrom(sig)).build().toByteArray());
        } catch (Exception e) {
            callBack.onFailure(String.valueOf(e.getMessage()));
        }
    }
}
