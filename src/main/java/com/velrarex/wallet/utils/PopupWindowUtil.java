/*
 * Shows a tip bubble anchored below a view.
 */
package com.velrarex.wallet.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velrarex.wallet.R;

public class PopupWindowUtil {
    /** Shows the tip text in a bubble under the anchor; a touch outside closes it. */
    public static PopupWindow showFreezePop(Context context, int textRes, View anchor) {
        View v = LayoutInflater.from(context).inflate(R.layout.pop_freeze_tips, null);
        ((TextView) v.findViewById(R.id.tv_content)).setText(textRes);
        // The popup is focusable, and with a transparent background set it closes on an outside
        // touch or a back press; the caller keeps the returned window to dismiss it directly.
        PopupWindow pop = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        pop.showAsDropDown(anchor);
        return pop;
    }
}
