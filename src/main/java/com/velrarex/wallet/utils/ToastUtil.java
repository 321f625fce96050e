/*
 * One stateless shared instance shows short toasts from text or a string resource; the showToast
 * methods are aliases of show.
 */
package com.velrarex.wallet.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void show(Context context, int res) {
        // The resource id becomes text here, so both overloads end in the same Toast call.
        show(context, context.getString(res));
    }

    public void showToast(Context context, String text) {
        show(context, text);
    }

    public void showToast(Context context, int res) {
        show(context, res);
    }
}
