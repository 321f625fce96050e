/*
 * Shows collected signature weight over a threshold as a fraction on the inherited rounded bar,
 * drawn in blue instead of the parent's fill color.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * How far the collected signature weight has come toward a permission's threshold.
 */
public class SignatureProgressView extends YellowEnergyProgressView {

    public SignatureProgressView(Context context) {
        this(context, null);
    }

    public SignatureProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillColor = Color.parseColor("#135DCD");
    }

    public void setProgress(long weight, long threshold) {
        // A threshold of zero or below shows an empty bar instead of dividing by zero. The parent
        // clamps the fraction to 0..1, so weight 3 against threshold 2 fills the bar.
        setProgressValue(threshold <= 0 ? 0f : (float) weight / threshold);
    }
}
