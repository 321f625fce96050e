/*
 * Adds a public enabled switch on top of NoScrollViewPager: when it is false, the touch and
 * intercept handlers return false without calling the parent.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollOnOffViewPager extends NoScrollViewPager {

    public boolean enabled = true;

    public NoScrollOnOffViewPager(Context context) {
        super(context);
    }

    public NoScrollOnOffViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches also go unhandled when the pager sits on item 0 with no child views; otherwise
        // the parent's result is returned.
        return enabled && (getCurrentItem() != 0 || getChildCount() != 0) && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enabled && (getCurrentItem() != 0 || getChildCount() != 0) && super.onInterceptTouchEvent(ev);
    }
}
