/*
 * Adds no behavior to PtrFrameLayout; it is a separate class name for layouts, with the same
 * handler and refreshComplete calls.
 */
package com.velrarex.wallet.customview.ptr.iptr;

import android.content.Context;
import android.util.AttributeSet;

import com.velrarex.wallet.customview.ptr.PtrFrameLayout;

/**
 * The pull-to-refresh frame of the wallet lists.
 */
public class HomePtrClassicFrameLayout extends PtrFrameLayout {

    public HomePtrClassicFrameLayout(Context context) {
        super(context);
    }

    public HomePtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
