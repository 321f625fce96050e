/*
 * Starts a fresh ChainStandIn, points both node addresses of SpAPI.THIS at it, and saves one of
 * its ledger accounts as a wallet under NAME and PASSWORD. That wallet is then made the selected
 * one, so callers get a started chain and a selected wallet from one call.
 */
package com.velrarex.wallet.business.tabdappnative;

import chain.ChainStandIn;

import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.Wallet;

/** Test set-up: the stand-in, and the funded account "alice" imported as the selected wallet. */
public final class DappWallet {
    public static final String NAME = "Alice", PASSWORD = "Passw0rd1", BOB = "TVrPH5VlP4Cg7GjxyhmEeeyN0Ce7lLyzGT";

    public static ChainStandIn alice() throws Exception {
        ChainStandIn standIn = ChainStandIn.start();
        SpAPI.THIS.setIP(standIn.nodeAddress());
        SpAPI.THIS.setSolIP(standIn.nodeAddress());
        // The wallet is built from the ledger account's private key, and the name is set before
        // saving so that setSelectedWallet can be given the same NAME.
        Wallet wallet = new Wallet(I_TYPE.PRIVATE, standIn.ledger.account("TP7rfWyLErddqLKpbV7iZDbLnYfvRXM5zg").privateKey);
        wallet.setWalletName(NAME);
        WalletUtils.saveWallet(wallet, PASSWORD);
        WalletUtils.setSelectedWallet(NAME);
        return standIn;
    }
}
