/*
 * Callback for a click that passes no arguments and returns nothing.
 */
package com.velrarex.wallet.interfaces;

public interface OnIClickListener {
    void onClick();
}
