/*
 * Shows the pop_gallery layout as a full-width popup; its cancel row closes it, and its save row
 * runs the listener the caller sets.
 */
package com.velrarex.wallet.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velrarex.wallet.R;

import butterknife.ButterKnife;

/**
 * A bottom menu over an image: save it, or cancel.
 */
public class GalleryWindow extends PopupWindow {

    RelativeLayout cancle;
    RelativeLayout save;

    /**
     * The last constructor argument makes the popup focusable, so the back key can close it.
     */
    public GalleryWindow(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.pop_gallery, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ButterKnife.bind(this, getContentView());
        // A transparent background together with setOutsideTouchable(true) lets a touch outside
        // the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Saving does not close the popup; the listener must call dismiss() if the popup should close.
     */
    public void setSaveListener(View.OnClickListener listener) {
        save.setOnClickListener(listener);
    }
}
