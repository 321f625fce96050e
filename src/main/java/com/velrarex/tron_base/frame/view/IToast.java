/*
 * Shows a custom toast inflated from base_toast through one shared instance. setImage or setIcon
 * only stores an icon resource; the next show call displays it and then resets it, so an icon
 * applies to a single toast. The overloads taking a resource id resolve the text through the
 * application context. Every public show passes its duration and position to the private show.
 */
package com.velrarex.tron_base.frame.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.R;

/**
 * The app's toast: a text with an optional icon (setImage/setIcon apply to the next show),
 * in the middle of the screen or near the bottom.
 */
public class IToast {
    private static final IToast INSTANCE = new IToast();
    private int icon;

    public static IToast getIToast() {
        return INSTANCE;
    }

    public IToast setImage(int res) {
        icon = res;
        return this;
    }

    public IToast setIcon(int res) {
        return setImage(res);
    }

    public void show(int res) {
        show(AppContextUtil.getContext().getString(res));
    }

    public void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    public void showLong(String text) {
        show(text, Toast.LENGTH_LONG, false);
    }

    public void showLongBottom(String text) {
        show(text, Toast.LENGTH_LONG, true);
    }

    public void showAsBottomn(int res) {
        show(AppContextUtil.getContext().getString(res), Toast.LENGTH_SHORT, true);
    }

    private void show(CharSequence text, int duration, boolean bottom) {
        Context context = AppContextUtil.getContext();
        // Inflated with a null parent, because the toast owns the view rather than a view
        // hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.base_toast, null);
        ImageView iv = view.findViewById(R.id.iv_base_toast);
        // With no icon set, the image view keeps the visibility the layout gives it.
        if (icon != 0) {
            iv.setImageResource(icon);
            iv.setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.tv_base_toast)).setText(text);
        icon = 0;
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        if (bottom) {
            // Bottom toasts are centred horizontally and raised by the base_toast_bottom
            // dimension, in pixels.
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, context.getResources().getDimensionPixelSize(R.dimen.base_toast_bottom));
        } else {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
