/*
 * Callback that receives the index of the item that was chosen.
 */
package com.velrarex.wallet.interfaces;

public interface OnSeletedListener {
    void onSeleted(int index);
}
