package com.velrarex.wallet.utils;

import android.content.Context;

import org.velrarex.api.GrpcAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.Wallet;

/** Bandwidth that a transaction costs, and whether the selected wallet has it. */
public class BandwidthUtils {
    /** Room the node keeps for the result in each transaction. */
    static final int RESULT_SIZE = 64;
    /** One signature as it is stored: tag, length and 65 bytes. */
    static final int SIGNATURE_SIZE = 67;
    /** Energy that a TRC20 transfer(address,uint256) uses, and the sun burnt for each unit beyond the account's own. */
    public static final long TRC20_TRANSFER_ENERGY = 14000, SUN_PER_ENERGY = 420;

    /** The size in bytes of the transaction as it will be broadcast: one signature is counted for an unsigned one. */
    public static long getBandwidthCost(Protocol.Transaction transaction) {
        if (transaction == null) {
            return 0;
        }
        long size = transaction.getSerializedSize() + RESULT_SIZE;
        if (transaction.getSignatureCount() == 0) {
            size += SIGNATURE_SIZE;
        }
        return size;
    }

    /** The staked bandwidth or the free daily bandwidth left covers the cost on its own (the node uses one of them, not both). */
    public static boolean isEnoughBandwidth(Context context, long cost) {
        Wallet wallet = WalletUtils.getSelectedWallet();
        if (wallet == null) {
            return false;
        }
        GrpcAPI.AccountResourceMessage res = WalletUtils.getAccountRes(context, wallet.getWalletName());
        return res != null && isEnoughBandwidth(res, cost);
    }

    public static boolean isEnoughBandwidth(GrpcAPI.AccountResourceMessage res, long cost) {
        long staked = res.getNetLimit() - res.getNetUsed();
        long free = res.getFreeNetLimit() - res.getFreeNetUsed();
        return staked >= cost || free >= cost;
    }
}
