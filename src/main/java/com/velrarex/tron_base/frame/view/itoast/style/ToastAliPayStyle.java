/*
 * Toast style placed at the bottom center and raised by a y offset, with a slightly translucent
 * dark-gray rounded background, white text and its own padding. Any getter not overridden here
 * keeps the BaseToastStyle value.
 */
package com.velrarex.tron_base.frame.view.itoast.style;

import android.content.Context;
import android.view.Gravity;

public class ToastAliPayStyle extends BaseToastStyle {

    public ToastAliPayStyle(Context context) {
        super(context);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }


    @Override
    public int getYOffset() {
        return dp2px(100);
    }

    @Override
    public int getCornerRadius() {
        return dp2px(5);
    }

    @Override
    public int getBackgroundColor() {
        // ARGB value: alpha 0xEE over gray 0x575757, so the background is slightly see-through.
        return 0xEE575757;
    }

    @Override
    public int getTextColor() {
        return 0xFFFFFFFF;
    }

    @Override
    public float getTextSize() {
        return sp2px(16);
    }

    @Override
    public int getPaddingStart() {
        return dp2px(16);
    }

    @Override
    public int getPaddingTop() {
        return dp2px(10);
    }
}
