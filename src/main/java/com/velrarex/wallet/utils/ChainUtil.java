package com.velrarex.wallet.utils;

import com.velrarex.tron_base.frame.net.IRequest;

public class ChainUtil {
    /** Whether the app is set to the Nile test network (shielded wallets live there only). */
    public static boolean isNileChain() {
        return IRequest.ENVIRONMENT == IRequest.NET_ENVIRONMENT.NILETEST;
    }
}
