/*
 * A small-style rating bar fixed at five stars with half-star steps, marked as an indicator so
 * that touches don't change the rating.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

/**
 * A read-only five-star rating, in half stars.
 */
public class TronRatingBar extends AppCompatRatingBar {

    public TronRatingBar(Context context) {
        this(context, null);
    }

    public TronRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
        setNumStars(5);
        setStepSize(0.5f);
    }
}
