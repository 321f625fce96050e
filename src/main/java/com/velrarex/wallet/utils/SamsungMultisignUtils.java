package com.velrarex.wallet.utils;

import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.Wallet;

/**
 * The Samsung keystore signs alone: an account of a Samsung wallet whose owner permission needs
 * other keys cannot be used from it.
 */
public class SamsungMultisignUtils {

    /** Whether a wallet on this device holds the address in the Samsung keystore. */
    public static boolean isSamsungWallet(String address) {
        Wallet wallet = WalletUtils.getWalletForAddress(address);
        return wallet != null && wallet.isSamsungWallet();
    }

    /** A Samsung wallet's account whose owner permission has more than one key. */
    public static boolean isSamsungMultiOwner(String address, Protocol.Permission owner) {
        return isSamsungWallet(address) && owner != null && owner.getKeysCount() > 1;
    }
}
