/*
 * Enlarges a small view's tappable area through its parent's TouchDelegate.
 */
package com.velrarex.wallet.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class TouchDelegateUtils {
    /** Widens the view's touch area in its parent by the given pixels on each side. */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Posted so that the hit rect is read after layout; a hit rect with top 100 and a top of
        // 20 becomes 80. A parent holds one delegate, so a later call for another child replaces
        // this one.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
