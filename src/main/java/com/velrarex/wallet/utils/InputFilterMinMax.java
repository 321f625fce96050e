package com.velrarex.wallet.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** Refuses an edit that would leave a number outside [min, max]; an empty or partial entry ("", ".") stays allowed. */
public class InputFilterMinMax implements InputFilter {
    private final double min;
    private final double max;

    public InputFilterMinMax(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || ".".equals(result)) {
            return null;
        }
        try {
            double v = Double.parseDouble(result);
            if (v >= min && v <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // not a number: refused below
        }
        return "";
    }
}
