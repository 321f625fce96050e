/*
 * Holds the download directory under external storage and the file name the self-update saves the
 * APK as.
 */
package com.velrarex.wallet.config;

import android.os.Environment;

/**
 * Where the self-update downloads the APK.
 */
public class AppConstant {
    public static final String APK_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wallet/download/";
    public static final String APK_FILE_NAME = "wallet.apk";
}
