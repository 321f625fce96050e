/*
 * Applies the in-app language choice to one activity's resources.
 */
package com.velrarex.wallet.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import org.velrarex.net.SpAPI;

import java.util.Locale;

public class LanguageUtils {
    /** Sets the activity's locale from the language setting: "2" Chinese, "1" English, else the device's. */
    public static void updateLanguage(Activity activity) {
        String lang = SpAPI.THIS.useLanguage();
        Locale locale = "2".equals(lang) ? Locale.SIMPLIFIED_CHINESE : "1".equals(lang) ? Locale.ENGLISH : Locale.getDefault();
        Resources res = activity.getResources();
        Configuration config = res.getConfiguration();
        // The configuration taken from getResources is changed in place and pushed back with
        // updateConfiguration; only strings loaded after this call use the new locale, so a
        // setting of "2" gives Simplified Chinese text.
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
