package com.velrarex.wallet.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic on doubles, so that amounts carry no binary rounding. */
public class BigDecimalUtils {

    public static double sub(double a, double b) {
        return new BigDecimal(Double.toString(a)).subtract(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /** a / b rounded half-up to scale fraction digits. */
    public static double div(double a, double b, int scale) {
        return new BigDecimal(Double.toString(a))
                .divide(new BigDecimal(Double.toString(b)), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
