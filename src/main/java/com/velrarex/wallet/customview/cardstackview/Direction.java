/*
 * The two swipe directions; VERTICAL allows both and is the layout manager's default.
 */
package com.velrarex.wallet.customview.cardstackview;

import java.util.Arrays;
import java.util.List;

public enum Direction {
    Top, Bottom;

    public static final List<Direction> VERTICAL = Arrays.asList(Top, Bottom);
}
