package com.velrarex.wallet.customview.cardstackview;

/**
 * Where the cards behind the top one peek out.
 */
public enum StackFrom {
    None, BottomAndRight
}
