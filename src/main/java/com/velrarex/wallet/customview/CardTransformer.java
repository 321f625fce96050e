/*
 * Scales each ViewPager page by its offset from center: for any position p up to 1, the scale is 1
 * + (1 - |p|) * 0.2. The centered page (p = 0) grows to 1.2, and a page at p = ±1 stays at 1.0.
 */
package com.velrarex.wallet.customview;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 1.2f;

    @Override
    public void transformPage(View view, float position) {

        // Negative positions below -1 also take this branch, so a page at p = -2 shrinks to 0.8.
        if (position <= 1) {
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position))
                * (MAX_SCALE - MIN_SCALE);
            view.setScaleX(scaleFactor);
            // Pages right of center shift left by twice the scale, in pixels, and pages left of
            // center shift right; for example, p = 0.5 gives scale 1.1 and translation -2.2.
            if (position > 0) {
                view.setTranslationX(-scaleFactor * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleFactor * 2);
            }
            view.setScaleY(scaleFactor);
        } else {
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
