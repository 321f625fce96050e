/*
 * Formats times with SimpleDateFormat in the US locale, so digits stay Latin whatever the device
 * language; each call builds its own formatter, so none is shared between threads.
 */
package com.velrarex.wallet.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String longToString(long time, String format) throws ParseException {
        return new SimpleDateFormat(format, Locale.US).format(new Date(time));
    }

    /** Now as yyyyMMddHHmmss, e.g. for unique upload names. */
    public static String getNowTimeString() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
