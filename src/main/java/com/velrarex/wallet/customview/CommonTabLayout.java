package com.velrarex.wallet.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the tab bar; the work is done by com.flyco.tablayout.CommonTabLayout.
 */
public class CommonTabLayout extends com.flyco.tablayout.CommonTabLayout {

    public CommonTabLayout(Context context) {
        super(context);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
