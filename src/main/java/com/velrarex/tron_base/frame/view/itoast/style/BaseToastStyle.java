/*
 * Defines a toast look. Subclasses supply shape, colours, text size and padding, while position
 * defaults to the screen centre with no offset and elevation defaults to 30. dp2px and sp2px
 * convert density-independent and scaled sizes to pixels for the subclasses.
 */
package com.velrarex.tron_base.frame.view.itoast.style;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * Look of a toast: position, elevation, shape, colours, text size and padding.
 */
public abstract class BaseToastStyle {
    private final Context mContext;

    public BaseToastStyle(Context context) {
        mContext = context;
    }

    protected int dp2px(float dp) {
        // The float result is truncated, so 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    protected int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, mContext.getResources().getDisplayMetrics());
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getYOffset() {
        return 0;
    }

    public int getZ() {
        return 30;
    }

    public abstract int getCornerRadius();

    public abstract int getBackgroundColor();

    public abstract int getTextColor();

    public abstract float getTextSize();

    public abstract int getPaddingStart();

    public abstract int getPaddingTop();
}
