package com.velrarex.wallet.utils;

import java.util.Calendar;
import java.util.TimeZone;

public class CountDownUtils {
    private static final long CYCLE = 6 * 3600 * 1000L;

    /** Time left until votes are counted, every 6 hours from 00:00 UTC, as {hour, minute, second}. */
    public static int[] getVoteCountTime() {
        long now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
        long left = (CYCLE - now % CYCLE) / 1000;
        return new int[]{(int) (left / 3600), (int) (left % 3600 / 60), (int) (left % 60)};
    }
}
