/*
 * Checks an SDK caller against the entry cached for its package in
 * TronApplicaion.SDK_CACHE_MAPPING, and reports the first mismatch by throwing this checked
 * exception with a message.
 */
package com.velrarex.wallet.business.sdk.exception;

import android.text.TextUtils;

import com.velrarex.wallet.TronApplicaion;

public class VerifyException extends Exception {

    public VerifyException(String s) {
        super(s);
    }

    /**
     * Checks run in a fixed order and stop at the first failure: an empty package, then a missing
     * or unverified cache entry, then any empty credential, then exact String.equals comparison of
     * appid, sign and secret with the cached values. The method returns normally only when every
     * check passes.
     */
    public static void adjustVerifyPermission(String packageName, String appid,
                                              String sign, String secret) throws Exception {

        String errorStr = null;

        if (TextUtils.isEmpty(packageName)) {
            errorStr = "package is empty";
        } else if (TronApplicaion.SDK_CACHE_MAPPING.get(packageName) == null ||
                TronApplicaion.SDK_CACHE_MAPPING.get(packageName).appInfo == null ||
                !TronApplicaion.SDK_CACHE_MAPPING.get(packageName).appInfo.isVerify) {
            errorStr = "Not verified or request data error.";
        } else if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(secret)) {
            errorStr =
                    "please check appid, sign, secret is null";
        } else if (!appid.equals(TronApplicaion.SDK_CACHE_MAPPING.get(packageName).appid) ||
                !sign.equals(TronApplicaion.SDK_CACHE_MAPPING.get(packageName).sign) ||
                !secret.equals(TronApplicaion.SDK_CACHE_MAPPING.get(packageName).secret)) {
            errorStr =
                    "please check appid, sign, secret and package inconformity";
        }

        if (errorStr != null) {
            throw new VerifyException(errorStr);
        }
    }
}
