/*
 * Makes a themed dialog fill the screen by resizing its window in onCreate, which runs when the
 * dialog is first shown.
 */
package com.velrarex.wallet.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/** A dialog whose window fills the screen. */
public class FullDialog extends Dialog {

    public FullDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Runs after super.onCreate so the match-parent size overrides the width and height
            // the theme gives the window.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
