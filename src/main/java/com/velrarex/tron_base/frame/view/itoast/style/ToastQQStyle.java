/*
 * Toast style with an opaque dark-gray background, small light-gray text and a small corner
 * radius. It also forces getZ to 0, and the remaining getters are inherited from BaseToastStyle.
 */
package com.velrarex.tron_base.frame.view.itoast.style;

import android.content.Context;

/**
 * desc   : Toast 仿 QQ 样式
 */

public class ToastQQStyle extends BaseToastStyle {
    public ToastQQStyle(Context context) {
        super(context);
    }


    @Override
    public int getZ() {
        return 0;
    }

    @Override
    public int getCornerRadius() {
        return dp2px(4);
    }

    @Override
    public int getBackgroundColor() {
        return 0xFF333333;
    }

    @Override
    public int getTextColor() {
        return 0xFFE3E3E3;
    }

    @Override
    public float getTextSize() {
        return sp2px(12);
    }

    @Override
    public int getPaddingStart() {
        return dp2px(16);
    }

    @Override
    public int getPaddingTop() {
        return dp2px(14);
    }
}
