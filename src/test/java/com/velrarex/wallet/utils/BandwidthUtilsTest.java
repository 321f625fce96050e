package com.velrarex.wallet.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import chain.ChainStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velrarex.api.GrpcAPI;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

@RunWith(RobolectricTestRunner.class)
public class BandwidthUtilsTest {

    @Test
    public void theCostOfAnUnsignedTransactionIsWhatTheNodeChargesOnceSigned() throws Exception {
        ChainStandIn standIn = ChainStandIn.start();
        SpAPI.THIS.setIP(standIn.nodeAddress());
        String from = "TBDy6mBVBfSjCok95Z3fe4uFgEntrseHX4", to = "TXKBBr6MDSZhzwgoUUf8SGqtNWdsmuzAie";
        byte[] owner = StringTronUtil.decodeFromBase58Check(from);
        Protocol.Transaction tx = TronAPI.createTransaction4Transfer2(TronAPI.createTransferContract(
                StringTronUtil.decodeFromBase58Check(to), owner, 1_000_000)).getTransaction();
        long cost = BandwidthUtils.getBandwidthCost(tx);
        long used = TronAPI.getAccountRes(owner).getFreeNetUsed();
        Protocol.Transaction signed = TransactionUtils.sign(tx,
                new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(from).privateKey).getECKey());
        assertEquals(cost, BandwidthUtils.getBandwidthCost(signed));
        assertTrue(TronAPI.broadcastTransaction(signed));
        assertEquals(used + cost, TronAPI.getAccountRes(owner).getFreeNetUsed());
    }

    @Test
    public void stakedOrFreeBandwidthMustCoverTheCostAlone() {
        GrpcAPI.AccountResourceMessage res = GrpcAPI.AccountResourceMessage.newBuilder()
                .setNetLimit(300).setNetUsed(200).setFreeNetLimit(5000).setFreeNetUsed(4880).build();
        assertTrue(BandwidthUtils.isEnoughBandwidth(res, 120));
        assertFalse(BandwidthUtils.isEnoughBandwidth(res, 121));
    }
}
