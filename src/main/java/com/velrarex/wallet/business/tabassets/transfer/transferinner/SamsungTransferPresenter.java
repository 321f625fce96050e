package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import android.app.Activity;
import android.text.TextUtils;

import com.velrarex.wallet.samsung.SamsungSDKWrapper;
import com.velrarex.wallet.utils.FailUtils;

import org.velrarex.net.SpAPI;

/**
 * The transfer screen of a Samsung wallet: checks that the device's keystore still holds the
 * wallet's account before a send, else shows the keystore-unavailable dialog.
 */
public class SamsungTransferPresenter {

    private final Activity mActivity;

    public SamsungTransferPresenter(Activity activity) {
        mActivity = activity;
    }

    /** Code 1: no keystore or seed; 2: another seed, or its account is not the address. */
    public void getSamsungAccount(String address) {
        String seedHash = SamsungSDKWrapper.checkSeedHashEmpty(mActivity, false);
        if (TextUtils.isEmpty(seedHash)) {
            FailUtils.showSamsungKeystoreUnAvailableDialog(mActivity, 1);
        } else if (!seedHash.equals(SpAPI.THIS.getSamsung_SEED_HASH())
                || !SamsungSDKWrapper.getAddress().equals(address)) {
            FailUtils.showSamsungKeystoreUnAvailableDialog(mActivity, 2);
        }
    }
}
