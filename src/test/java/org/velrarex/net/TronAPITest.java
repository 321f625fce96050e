package org.velrarex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.tron_base.frame.utils.RxBus;

import chain.ChainStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velrarex.api.GrpcAPI;
import org.velrarex.common.utils.ByteArray;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.input.TriggerContractRequest;
import org.velrarex.net.task.AccountUpdater;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;
import org.web3j.crypto.ECKeyPair;

import java.math.BigInteger;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The node as the app calls it, against the chain stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TronAPITest {

    static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur", BOB = "TVnEP4SsR5Mv3FhdmtuDmkiC2Lt5kEzfHG";
    static final String SUSD = "TNn5vumwwxFztUb39yZQqGQzWBeA7zEACj";
    ChainStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = ChainStandIn.start();
        SpAPI.THIS.setIP(standIn.nodeAddress());
        SpAPI.THIS.setSolIP(standIn.nodeAddress());
    }

    /** The named test account's key from the stand-in's data. */
    ECKeyPair key(String address) {
        return new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(address).privateKey).getECKey();
    }

    static byte[] b(String address) {
        return StringTronUtil.decodeFromBase58Check(address);
    }

    Protocol.Transaction transfer(String from, String to, long sun) {
        GrpcAPI.TransactionExtention ext = TronAPI.createTransaction4Transfer2(TronAPI.createTransferContract(b(to), b(from), sun));
        assertTrue(ext.getResult().getResult());
        return ext.getTransaction();
    }

    @Test
    public void aSignedTrxTransferMovesBalance() throws Exception {
        long alice = TronAPI.queryAccount(b(ALICE), false).getBalance(), bob = TronAPI.queryAccount(b(BOB), false).getBalance();
        Protocol.Transaction tx = TransactionUtils.sign(TransactionUtils.setTimestamp(transfer(ALICE, BOB, 5_000_000)), key(ALICE));
        assertTrue(TronAPI.broadcastTransaction2(tx).getResult());
        assertEquals(alice - 5_000_000, TronAPI.queryAccount(b(ALICE), false).getBalance());
        assertEquals(bob + 5_000_000, TronAPI.queryAccount(b(BOB), true).getBalance());
        Protocol.TransactionInfo info = TronAPI.getTransactionInfoById(ByteArray.toHexString(TransactionUtils.getHash(tx)));
        assertEquals(TronAPI.getNowBlock().getBlockHeader().getRawData().getNumber(), info.getBlockNumber());

        // a new address is activated by its first transfer, for the creation fee
        byte[] fresh = b(new Wallet(true).getAddress());
        alice = TronAPI.queryAccount(b(ALICE), false).getBalance();
        tx = TransactionUtils.sign(transfer(ALICE, StringTronUtil.encode58Check(fresh), 1_000_000), key(ALICE));
        assertTrue(TronAPI.broadcastTransaction(tx));
        assertEquals(1_000_000, TronAPI.queryAccount(fresh, false).getBalance());
        assertEquals(alice - 1_000_000 - 100_000, TronAPI.queryAccount(b(ALICE), false).getBalance());
    }

    @Test
    public void wrongKeyExpiredRepeatedOrOverspentTransactionsAreRefused() throws Exception {
        long alice = TronAPI.queryAccount(b(ALICE), false).getBalance();
        GrpcAPI.Return ret = TronAPI.broadcastTransaction2(TransactionUtils.sign(transfer(ALICE, BOB, 1_000_000), key(BOB)));
        assertFalse(ret.getResult());
        assertEquals(GrpcAPI.Return.response_code.SIGERROR, ret.getCode());

        Protocol.Transaction tx = transfer(ALICE, BOB, 1_000_000);
        tx = tx.toBuilder().setRawData(tx.getRawData().toBuilder().setExpiration(System.currentTimeMillis() - 1)).build();
        ret = TronAPI.broadcastTransaction2(TransactionUtils.sign(tx, key(ALICE)));
        assertEquals(GrpcAPI.Return.response_code.TRANSACTION_EXPIRATION_ERROR, ret.getCode());

        tx = TransactionUtils.sign(transfer(ALICE, BOB, 1_000_000), key(ALICE));
        assertTrue(TronAPI.broadcastTransaction(tx));
        assertEquals(GrpcAPI.Return.response_code.DUP_TRANSACTION_ERROR, TronAPI.broadcastTransaction2(tx).getCode());
        assertEquals(alice - 1_000_000, TronAPI.queryAccount(b(ALICE), false).getBalance());

        GrpcAPI.TransactionExtention tooMuch = TronAPI.createTransaction4Transfer2(TronAPI.createTransferContract(b(BOB), b(ALICE), alice));
        assertFalse(tooMuch.getResult().getResult());
    }

    @Test
    public void freezingGivesTheWalletBandwidth() throws Exception {
        Wallet wallet = new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(BOB).privateKey);
        wallet.setWalletName("Bob");
        WalletUtils.saveWallet(wallet, "Passw0rd1");
        WalletUtils.setSelectedWallet("Bob");
        Context context = AppContextUtil.getContext();
        assertEquals(0, WalletUtils.getAccountRes(context, "Bob").getNetLimit());

        GrpcAPI.TransactionExtention ext = TronAPI.createFreezeBalanceTransaction(b(BOB), 10_000_000, 3, null, Contract.ResourceCode.BANDWIDTH);
        Protocol.Transaction tx = TransactionUtils.sign(ext.getTransaction(), WalletUtils.getWallet("Bob", "Passw0rd1").getECKey());
        assertTrue(TronAPI.broadcastTransaction2(tx).getResult());

        CountDownLatch loaded = new CountDownLatch(1);
        RxBus.getInstance().toObservable(AccountUpdater.RB_ACCOUNTS).subscribe(o -> loaded.countDown());
        AccountUpdater.singleShot(0);
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
        GrpcAPI.AccountResourceMessage res = WalletUtils.getAccountRes(context, "Bob");
        assertTrue(res.getNetLimit() > 0);
        assertEquals(res.getTotalNetLimit() * 10 / res.getTotalNetWeight(), res.getNetLimit());
        assertEquals(10_000_000, WalletUtils.getAccount(context, "Bob").getFrozen(0).getFrozenBalance());
    }

    BigInteger balanceOf(String holder) {
        TriggerContractRequest request = new TriggerContractRequest();
        request.setMethodStr("balanceOf(address)");
        request.setArgsStr(holder);
        request.setContractAddrStr(SUSD);
        request.setOwer(b(holder));
        return new BigInteger(1, TronAPI.triggerContract2(request).getConstantResult(0).toByteArray());
    }

    @Test
    public void aTrc20TransferChangesBalanceOf() {
        BigInteger bob = balanceOf(BOB);
        TriggerContractRequest request = new TriggerContractRequest();
        request.setMethodStr("transfer(address,uint256)");
        request.setArgsStr(BOB + ",12500000");
        request.setFeeLimit(TronAPI.getFeeLimit());
        request.setContractAddrStr(SUSD);
        request.setHex(false);
        request.setTokenCallValue(0L);
        request.setOwer(b(ALICE));
        GrpcAPI.TransactionExtention ext = TronAPI.triggerContract2(request);
        assertEquals(TronAPI.getFeeLimit(), ext.getTransaction().getRawData().getFeeLimit());
        assertTrue(TronAPI.broadcastTransaction2(TransactionUtils.sign(ext.getTransaction(), key(ALICE))).getResult());
        assertEquals(bob.add(BigInteger.valueOf(12_500_000)), balanceOf(BOB));
    }
}
