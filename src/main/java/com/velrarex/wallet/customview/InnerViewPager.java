/*
 * Drives auto-play with one Runnable posted on a main-thread Handler, and every path that posts it
 * first removes any pending copy, so only one timer runs. The touch override pauses the timer
 * while a finger is down and restarts it after release. It also stops nestedParent, if set, from
 * intercepting the gesture. Attach and detach start and stop the same timer.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * A banner pager inside a scrolling parent: while touched it keeps the parent from taking the
 * gesture and pauses; otherwise it moves to the next page every few seconds (setAutoPlay).
 */
public class InnerViewPager extends ViewPager {

    private static final long INTERVAL = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewGroup nestedParent;
    private boolean autoPlay;
    /**
     * Advances one page with animation unless there is no adapter or the current page is the last,
     * and reposts itself either way. On the last page it keeps ticking without moving.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getCurrentItem() + 1 < getAdapter().getCount()) {
                setCurrentItem(getCurrentItem() + 1, true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public InnerViewPager(Context context) {
        super(context);
    }

    public InnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedpParent(ViewGroup parent) {
        nestedParent = parent;
    }

    /**
     * pageCount is the number of distinct pages; a single page does not play.
     */
    public void setAutoPlay(boolean play, int pageCount) {
        // Example: setAutoPlay(true, 1) leaves autoPlay false and cancels any pending tick.
        autoPlay = play && pageCount > 1;
        handler.removeCallbacks(next);
        if (autoPlay) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // True for down and move, false for up, cancel and other actions. On those, the parent
        // regains interception and the timer restarts 3 seconds after the finger lifts.
        boolean down = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (nestedParent != null) {
            nestedParent.requestDisallowInterceptTouchEvent(down);
        }
        if (autoPlay) {
            handler.removeCallbacks(next);
            if (!down) {
                handler.postDelayed(next, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so the handler does not keep posting while the view is detached;
        // onAttachedToWindow restarts it only if auto-play is on.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, INTERVAL);
        }
    }
}
