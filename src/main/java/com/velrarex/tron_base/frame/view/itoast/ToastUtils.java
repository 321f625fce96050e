/*
 * Builds a new plain TextView toast on each call. Its rounded GradientDrawable background, text
 * and padding come from the shared style, which is created lazily as ToastBlackStyle on first use
 * and then reused.
 */
package com.velrarex.tron_base.frame.view.itoast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.tron_base.frame.view.itoast.style.BaseToastStyle;
import com.velrarex.tron_base.frame.view.itoast.style.ToastBlackStyle;

/**
 * A text toast drawn in a BaseToastStyle (ToastBlackStyle unless set).
 */
public class ToastUtils {
    private static BaseToastStyle sStyle;

    public static void show(CharSequence text) {
        Context context = AppContextUtil.getContext();
        if (sStyle == null) sStyle = new ToastBlackStyle(context);
        TextView view = new TextView(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(sStyle.getBackgroundColor());
        bg.setCornerRadius(sStyle.getCornerRadius());
        view.setBackground(bg);
        view.setTextColor(sStyle.getTextColor());
        // The style gives the size already in pixels, so COMPLEX_UNIT_PX keeps it from being
        // scaled a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sStyle.getTextSize());
        // Start padding is reused for the end, and top padding for the bottom, so the box is
        // symmetric.
        view.setPadding(sStyle.getPaddingStart(), sStyle.getPaddingTop(), sStyle.getPaddingStart(), sStyle.getPaddingTop());
        // setZ exists only from Lollipop, so older devices draw the toast without elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) view.setZ(sStyle.getZ());
        view.setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(sStyle.getGravity(), 0, sStyle.getYOffset());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
