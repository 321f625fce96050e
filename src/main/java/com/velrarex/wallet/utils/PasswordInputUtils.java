package com.velrarex.wallet.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wrong-password limit per wallet and password screen type: after MAX_ERRORS wrong passwords in a
 * row, input is refused for LOCK_MILLIS from the last one; then it opens with a fresh count.
 * A right password clears the count.
 */
public class PasswordInputUtils {
    public static final int MAX_ERRORS = 5;
    public static final long LOCK_MILLIS = 10 * 60 * 1000L;
    private static final String SP = "password_input";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP, Context.MODE_PRIVATE);
    }

    private static String key(String walletName, int type) {
        return walletName + "_" + type;
    }

    public static boolean canPwdInput(Context context, String walletName, int type) {
        SharedPreferences sp = sp(context);
        String k = key(walletName, type);
        if (sp.getInt(k + "_count", 0) < MAX_ERRORS) {
            return true;
        }
        if (System.currentTimeMillis() - sp.getLong(k + "_time", 0L) >= LOCK_MILLIS) {
            updateSuccessPwd(context, walletName, type);
            return true;
        }
        return false;
    }

    /** Counts one wrong password. */
    public static void updatePwdInput(Context context, String walletName, int type) {
        SharedPreferences sp = sp(context);
        String k = key(walletName, type);
        sp.edit().putInt(k + "_count", sp.getInt(k + "_count", 0) + 1)
                .putLong(k + "_time", System.currentTimeMillis()).apply();
    }

    public static void updateSuccessPwd(Context context, String walletName, int type) {
        String k = key(walletName, type);
        sp(context).edit().remove(k + "_count").remove(k + "_time").apply();
    }
}
