/*
 * Checks whether a calling package may use the SDK. It compares the appid, sign and secret it is
 * given with the entry cached for that package in TronApplicaion.SDK_CACHE_MAPPING. The static
 * check throws this exception with a message naming the first condition that failed, and returns
 * normally when every condition holds.
 */
package com.velrarex.wallet.bussiness.sdk.exception;

import android.text.TextUtils;

import com.velrarex.wallet.TronApplicaion;

public class VerifyException extends Exception {

    public VerifyException(String detailMessage) {
        super(detailMessage);
    }



    /**
     * The cache entry must exist, carry appInfo and have isVerify set before any credentials are
     * compared. All three values must be non-empty and equal to the cached ones. For example, a
     * matching appid and sign with a different secret still throws.
     */
    public static void adjustVerifyPermission(String packageName, String appid, String sign, String secret) throws Exception {
        String errorStr = null;
        if (TextUtils.isEmpty(packageName)) {
            errorStr = "package is empty";
        } else {
            if (null != TronApplicaion.SDK_CACHE_MAPPING.get(packageName)
                    && null != TronApplicaion.SDK_CACHE_MAPPING.get(packageName).appInfo
                    && TronApplicaion.SDK_CACHE_MAPPING.get(packageName).appInfo.isVerify) {

                if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(secret)) {
                    errorStr = "please check appid, sign, secret is null";
                } else {
                    boolean isSafe = appid.equals(TronApplicaion.SDK_CACHE_MAPPING.get(packageName).appid)
                            && sign.equals(TronApplicaion.SDK_CACHE_MAPPING.get(packageName).sign)
                            && secret.equals(TronApplicaion.SDK_CACHE_MAPPING.get(packageName).secret);
                    if (!isSafe) {
                        errorStr = "please check appid, sign, secret and package inconformity";
                    }
                }
            } else {
                errorStr = "Not verified or request data error.";
            }
        }

        // errorStr is still null only when every branch above passed.
        if (null != errorStr) {
            throw new VerifyException(errorStr);
        }
    }

}
