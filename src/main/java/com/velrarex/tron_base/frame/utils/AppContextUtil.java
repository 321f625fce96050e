package com.velrarex.tron_base.frame.utils;

import android.content.Context;

/**
 * Holds the application context, set once by the application at start.
 */
public class AppContextUtil {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
