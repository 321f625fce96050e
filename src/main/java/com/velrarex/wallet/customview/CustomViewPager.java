package com.velrarex.wallet.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pager of tab pages, as tall as its tallest page.
 */
public class CustomViewPager extends AutoHeightViewpager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
