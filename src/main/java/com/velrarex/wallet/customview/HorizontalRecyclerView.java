/*
 * Decides, on each touch event and before normal dispatch, whether the parent may intercept: the
 * gesture is claimed on down, kept while the drag is mostly sideways, and released otherwise.
 */
package com.velrarex.wallet.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A horizontal list inside a vertical one: a mostly sideways drag stays with this list.
 */
public class HorizontalRecyclerView extends RecyclerView {

    private float downX, downY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Compared against the down point, not the last event. Example: 30 px across and
                // 10 px down keeps the gesture; 5 px across and 20 px down lets the parent take it
                // for vertical scrolling; equal moves count as sideways.
                getParent().requestDisallowInterceptTouchEvent(
                        Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY));
                break;
            default:
                // Up, cancel and pointer changes hand interception back to the parent.
                getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }
}
