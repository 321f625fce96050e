/*
 * Callback that receives the Wallet object chosen by the user.
 */
package com.velrarex.wallet.interfaces;

import org.velrarex.walletserver.Wallet;

public interface OnSeleted2Listener {
    void onSeleted(Wallet wallet);
}
