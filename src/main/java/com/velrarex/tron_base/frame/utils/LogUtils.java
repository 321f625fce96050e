/*
 * Sends info, warning and error lines to Android's Log; the one-argument forms use the fixed tag,
 * and String.valueOf turns a null message into the text "null".
 */
package com.velrarex.tron_base.frame.utils;

import android.util.Log;

/**
 * Log lines under a tag.
 */
public class LogUtils {
    private static final String TAG = "wallet";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
