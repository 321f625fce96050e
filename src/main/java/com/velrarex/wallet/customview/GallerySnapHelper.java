/*
 * Replaces LinearSnapHelper's centering with start-edge snapping for horizontal layouts.
 * findSnapView picks the child whose left edge is nearest the padded start, and
 * calculateDistanceToFinalSnap gives the scroll that brings that edge there. For vertical layouts,
 * findSnapView defers to the parent class.
 */
package com.velrarex.wallet.customview;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps a horizontal list so that an item starts at the list's left edge.
 */
public class GallerySnapHelper extends LinearSnapHelper {

    private OrientationHelper helper;

    /**
     * Rebuilt whenever a different layout manager arrives, so measurements always use the current
     * one.
     */
    private OrientationHelper helper(RecyclerView.LayoutManager lm) {
        if (helper == null || helper.getLayoutManager() != lm) {
            helper = OrientationHelper.createHorizontalHelper(lm);
        }
        return helper;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager lm, @NonNull View target) {
        int[] out = new int[2];
        if (lm.canScrollHorizontally()) {
            // A positive value scrolls forward. Example: an item starting at 120 px with 16 px of
            // padding gives a 104 px scroll, while the vertical distance stays 0.
            out[0] = helper(lm).getDecoratedStart(target) - helper(lm).getStartAfterPadding();
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        if (!lm.canScrollHorizontally()) {
            return super.findSnapView(lm);
        }
        View closest = null;
        int best = Integer.MAX_VALUE;
        // With no children the loop is skipped and null is returned, so no snap happens. On a tie
        // the earlier child wins, because only a strictly smaller distance replaces it.
        int start = helper(lm).getStartAfterPadding();
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            int d = Math.abs(helper(lm).getDecoratedStart(child) - start);
            if (d < best) {
                best = d;
                closest = child;
            }
        }
        return closest;
    }
}
