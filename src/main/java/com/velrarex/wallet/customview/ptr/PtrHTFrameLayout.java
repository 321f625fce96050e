/*
 * Follows a ViewPager's scroll state through a page change listener and refuses to intercept
 * touches while the pager is dragging or settling, so a sideways swipe does not turn into a
 * refresh pull.
 */
package com.velrarex.wallet.customview.ptr;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A PtrFrameLayout whose content holds a horizontal pager: while that pager is being dragged no
 * pull starts.
 */
public class PtrHTFrameLayout extends PtrFrameLayout {

    private boolean pagerMoving;

    public PtrHTFrameLayout(Context context) {
        super(context);
    }

    public PtrHTFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Any state other than idle, whether dragging or settling, blocks interception.
                pagerMoving = state != ViewPager.SCROLL_STATE_IDLE;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so the refresh layout's interception logic doesn't run at all while the
        // pager moves.
        return !pagerMoving && super.onInterceptTouchEvent(ev);
    }
}
