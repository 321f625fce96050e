package com.velrarex.wallet.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/** Slides between the content and password panels of the confirm sheet. */
public class AnimationUtil {
    private static final long DURATION = 300;

    private static Animation move(float fromX, float toX) {
        TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        a.setDuration(DURATION);
        return a;
    }

    /** From its place out to the left. */
    public static Animation moveToViewLeft() {
        return move(0f, -1f);
    }

    /** From its place out to the right. */
    public static Animation moveToViewRight() {
        return move(0f, 1f);
    }

    /** In from the left to its place. */
    public static Animation moveToViewLeftLocation() {
        return move(-1f, 0f);
    }

    /** In from the right to its place. */
    public static Animation moveToViewRightLocation() {
        return move(1f, 0f);
    }
}
