/*
 * Sends transfers through ConfirmTransactionNewActivity against a ChainStandIn node, set as both
 * the full and the solidity node. Each test saves a wallet for ALICE and builds an unsigned
 * transaction with TronAPI. It then opens the confirm screen from a ParamBuildUtils intent, taps
 * on to the password step and checks the ledger. The tests cover TRX, TRC10 and TRC20 sends with
 * memos, refused passwords, a watch-only wallet signing by a QR round trip, and a cold wallet that
 * shows a signed transaction instead of broadcasting it. The confirmScreen and shown fields carry
 * state from confirm() to the checks after it.
 */
package com.velrarex.wallet.business.tabassets.confirm.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.bean.QrBean;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.transfer.SignTransactionActivity;
import com.velrarex.wallet.business.tabassets.transfer.SignedTransactionActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.utils.ParamBuildUtils;
import com.velrarex.wallet.config.T;

import chain.ChainStandIn;

import java.math.BigInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.spongycastle.util.encoders.Hex;
import org.velrarex.common.utils.ByteArray;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.net.input.TriggerContractRequest;
import org.velrarex.net.task.AccountUpdater;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/** Send through the confirm screen: details, password, sign, broadcast to the chain stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmTransactionNewActivityTest {
  /**
   * Base58check addresses of accounts the ledger holds; wallet() takes ALICE's private key from
   * standIn.ledger.
   */
  static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur", BOB = "TVnEP4SsR5Mv3FhdmtuDmkiC2Lt5kEzfHG";
  /**
   * Contract address that the TRC20 send triggers.
   */
  static final String SUSD = "TNn5vumwwxFztUb39yZQqGQzWBeA7zEACj";
  ChainStandIn standIn;
  /**
   * The screen last opened by confirm(); password() stops waiting once settle returns a different
   * screen.
   */
  Activity confirmScreen;
  /**
   * Texts on the confirm screen before bt_go is tapped, kept for the fee checks.
   */
  java.util.List<String> shown;

  @Before
  public void setUp() throws Exception {
    standIn = ChainStandIn.start();
    // Both node settings point at the same ChainStandIn address.
    SpAPI.THIS.setIP(standIn.nodeAddress());
    SpAPI.THIS.setSolIP(standIn.nodeAddress());
  }

  /**
   * A watch-only wallet stores only the address, with create type 4 and no key. Otherwise the key
   * comes from the ledger account and the wallet is saved with the password the tests type. Either
   * way it becomes the selected wallet.
   */
  void wallet(String name, String address, boolean watchOnly) throws Exception {
    if (watchOnly) {
      Wallet w = new Wallet();
      w.setAddress(address);
      w.setCreateType(4);
      w.setWalletName(name);
      WalletUtils.saveWatchOnly(w);
    } else {
      Wallet w = new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(address).privateKey);
      w.setWalletName(name);
      WalletUtils.saveWallet(w, "Passw0rd1");
    }
    WalletUtils.setSelectedWallet(name);
  }

  /**
   * Decodes a base58check address to the raw bytes that TronAPI calls take.
   */
  static byte[] b(String a) {
    return StringTronUtil.decodeFromBase58Check(a);
  }

  /** Opens the confirm screen as TransferPresenter does and walks to the password step. */
  Activity confirm(String isTrx, TokenBean token, Protocol.Transaction tx, String to, double amount) throws Exception {
    // The static T fields are set before the screen starts.
    T.toAddress = to;
    T.amount = amount;
    // The memo carries isTrx, so each send can be told apart in lastTx, e.g. "memo M_TRC10".
    tx = TransactionUtils.addMemo(tx, "memo " + isTrx);
    Intent intent = new Intent(AppContextUtil.getContext(), ConfirmTransactionNewActivity.class);
    // The owner is always ALICE, whatever wallet type is selected.
    ParamBuildUtils.getTransferTransactionParamBuilder(isTrx, ALICE, token, true, tx, false, null).build(intent);
    Activity a = confirmScreen = ScreenRunner.settle(ScreenRunner.start(intent), 300);
    shown = ScreenRunner.texts(a);
    assertTrue(shown.contains(to));
    a.findViewById(R.id.bt_go).performClick();
    // Returns what settle gives after bt_go. That is the same screen at its password step, or
    // SignTransactionActivity for a watch-only wallet.
    return ScreenRunner.settle(a, 100);
  }

  Activity password(Activity a, String pw) throws Exception {
    ((EditText) a.findViewById(R.id.et_password)).setText(pw);
    a.findViewById(R.id.bt_send).performClick();
    // && binds tighter than ||, so the loop always settles at least 5 times (1000 ms). Up to 30
    // times (6000 ms), it keeps going while still on confirmScreen, not finishing, with bt_send
    // disabled. A refused password re-enables bt_send, which ends the wait early.
    for (int i = 0; i < 30 && a == confirmScreen && !a.isFinishing() && !a.findViewById(R.id.bt_send).isEnabled() || i < 5; i++) {
      a = ScreenRunner.settle(a, 200);
    }
    return a;
  }

  /** The newest block's transaction, with its info and memo. */
  Protocol.Transaction lastTx() {
    // Takes the first transaction of the ledger's newest block. The block-number check proves it
    // sits in the block the node reports as current.
    Protocol.Block block = TronAPI.getNowBlock();
    String id = standIn.ledger.blocks.get(standIn.ledger.blocks.size() - 1).txs.get(0).id;
    assertEquals(block.getBlockHeader().getRawData().getNumber(), TronAPI.getTransactionInfoById(id).getBlockNumber());
    return TronAPI.getTransactionById(id);
  }

  @Test
  public void sendsTrxTrc10AndTrc20WithMemo() throws Exception {
    wallet("Alice", ALICE, false);
    long trx = TronAPI.queryAccount(b(BOB), false).getBalance();
    // The to address comes first, then the owner; 2,000,000 raw units match the shown amount 2.
    Protocol.Transaction tx = TronAPI.createTransaction4Transfer2(TronAPI.createTransferContract(b(BOB), b(ALICE), 2_000_000)).getTransaction();
    Activity a = password(confirm("M_TRX", null, tx, BOB, 2), "Passw0rd1");
    assertTrue(a.isFinishing());
    assertEquals(trx + 2_000_000, TronAPI.queryAccount(b(BOB), false).getBalance());
    assertEquals("memo M_TRX", lastTx().getRawData().getData().toStringUtf8());

    // getOrDefault because BOB may not hold this asset yet.
    long sit = TronAPI.queryAccount(b(BOB), false).getAssetV2Map().getOrDefault("1000001", 0L);
    // 150 raw units against a shown amount of 1.5.
    tx = TronAPI.createTransferAssetTransaction(b(BOB), "1000001".getBytes(), b(ALICE), 150).getTransaction();
    TokenBean token = new TokenBean();
    token.shortName = "SIT";
    password(confirm("M_TRC10", token, tx, BOB, 1.5), "Passw0rd1");
    assertEquals(sit + 150, (long) TronAPI.queryAccount(b(BOB), false).getAssetV2Map().get("1000001"));
    assertEquals("memo M_TRC10", lastTx().getRawData().getData().toStringUtf8());

    // Balance before the send; 3,000,000 raw units match the shown amount 3.
    BigInteger susd = standIn.ledger.tokens.get(0).balances.getOrDefault(BOB, BigInteger.ZERO);
    TriggerContractRequest req = new TriggerContractRequest();
    req.setMethodStr("transfer(address,uint256)");
    req.setArgsStr(BOB + ",3000000");
    req.setFeeLimit(TronAPI.getFeeLimit());
    req.setContractAddrStr(SUSD);
    req.setHex(false);
    req.setTokenCallValue(0L);
    req.setOwer(b(ALICE));
    // without energy of its own the call's 14000 energy is paid in TRX: shown, then charged
    synchronized (standIn.ledger) {
      standIn.ledger.account(ALICE).frozenEnergy = 0;
    }
    // Refreshes the selected wallet's account after the ledger change, before the confirm screen
    // reads it.
    AccountUpdater.update(WalletUtils.getSelectedWallet());
    password(confirm("M_TRC20", token, TronAPI.triggerContract2(req).getTransaction(), BOB, 3), "Passw0rd1");
    // 5.88 TRX for 14,000 energy works out to 5,880,000 / 14,000 = 420 raw units per energy, with
    // 0 energy of its own.
    assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("5.88 TRX",
        confirmScreen.getString(R.string.energy_cost, "14,000", "0", "5.88"))));
    assertEquals(susd.add(BigInteger.valueOf(3_000_000)), standIn.ledger.tokens.get(0).balances.get(BOB));
    assertEquals("memo M_TRC20", lastTx().getRawData().getData().toStringUtf8());
    // The charged fee equals the 5.88 TRX shown.
    assertEquals(5_880_000, standIn.ledger.transaction(lastTxId()).fee);
  }

  @Test
  public void wrongOrEmptyPasswordIsRefused() throws Exception {
    wallet("Alice", ALICE, false);
    long bob = TronAPI.queryAccount(b(BOB), false).getBalance();
    Protocol.Transaction tx = TronAPI.createTransaction4Transfer2(TronAPI.createTransferContract(b(BOB), b(ALICE), 1_000_000)).getTransaction();
    // An empty password keeps the screen open; the wrong one does too, re-enables send, and leaves
    // BOB's balance unchanged.
    Activity a = password(confirm("M_TRX", null, tx, BOB, 1), "");
    assertFalse(a.isFinishing());
    a = password(a, "wrong-Passw0rd");
    assertFalse(a.isFinishing());
    assertTrue(a.findViewById(R.id.bt_send).isEnabled());
    assertEquals(bob, TronAPI.queryAccount(b(BOB), false).getBalance());
  }

  @Test
  public void watchOnlyWalletSignsByQrAndBroadcastsTheScannedTransaction() throws Exception {
    wallet("Watch", ALICE, true);
    long bob = TronAPI.queryAccount(b(BOB), false).getBalance();
    Protocol.Transaction tx = TronAPI.createTransaction4Transfer2(TronAPI.createTransferContract(b(BOB), b(ALICE), 4_000_000)).getTransaction();
    Activity sign = confirm("M_TRX", null, tx, BOB, 4);
    // For a watch-only wallet, bt_go leads to the sign screen instead of the password step.
    assertTrue(sign instanceof SignTransactionActivity);
    // The confirm screen started this for a result; its QrBean holds the unsigned transaction as
    // hex.
    Intent toSign = shadowOf(confirmScreen).getNextStartedActivityForResult().intent;
    // the offline device reads the QR's JSON, signs with the key and shows the signed one
    QrBean shown = toSign.getParcelableExtra("qr_code_data");
    Protocol.Transaction unsigned = Protocol.Transaction.parseFrom(Hex.decode(shown.getHexList().get(0)));
    Protocol.Transaction signed = TransactionUtils.sign(unsigned,
        new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(ALICE).privateKey).getECKey());
    QrBean back = new QrBean();
    back.setHexList(java.util.Collections.singletonList(Hex.toHexString(signed.toByteArray())));
    // scanned back on the sign screen, which returns it to the confirm screen
    shadowOf(sign.getApplication()).grantPermissions("android.permission.CAMERA");
    // the scan button's handler (ButterKnife's debounce is JVM-wide and may be left shut by an earlier test)
    ((SignTransactionActivity) sign).onViewClicked();
    Intent scan = shadowOf(sign).getNextStartedActivityForResult().intent;
    // Acts as the scanner returning the signed QrBean's JSON under SCAN_RESULT.
    shadowOf(sign).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", new Gson().toJson(back)));
    assertTrue(sign.isFinishing());
    // Passes the sign screen's result code and intent back to the confirm screen as its activity
    // result, which it then broadcasts.
    shadowOf(confirmScreen).receiveResult(toSign, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
    ScreenRunner.settle(confirmScreen, 1500);
    assertEquals(bob + 4_000_000, TronAPI.queryAccount(b(BOB), false).getBalance());
  }

  @Test
  public void coldWalletShowsASignedTransactionThatTheChainAccepts() throws Exception {
    wallet("Alice", ALICE, false);
    // The finally block resets the flag, so later tests do not run as a cold wallet.
    cold(true);
    try {
      long bob = TronAPI.queryAccount(b(BOB), false).getBalance();
      Protocol.Transaction tx = TronAPI.createTransaction4Transfer2(TronAPI.createTransferContract(b(BOB), b(ALICE), 3_000_000)).getTransaction();
      Activity signedScreen = password(confirm("M_TRX", null, tx, BOB, 3), "Passw0rd1");
      assertTrue(signedScreen instanceof SignedTransactionActivity);
      QrBean qr = signedScreen.getIntent().getParcelableExtra("qr_code_data");
      assertNotNull(signedScreen.findViewById(R.id.iv_qr2));
      Protocol.Transaction signed = Protocol.Transaction.parseFrom(Hex.decode(qr.getHexList().get(0)));
      // Signing alone changes nothing on the ledger; the balance moves only after the explicit
      // broadcast.
      assertEquals(bob, TronAPI.queryAccount(b(BOB), false).getBalance());
      assertTrue(TronAPI.broadcastTransaction2(signed).getResult());
      assertEquals(bob + 3_000_000, TronAPI.queryAccount(b(BOB), false).getBalance());
      // The broadcast transaction's hash is the ledger's newest id, so the QR held exactly what
      // was broadcast.
      assertEquals(ByteArray.toHexString(TransactionUtils.getHash(signed)), lastTxId());
    } finally {
      cold(false);
    }
  }

  /**
   * commit writes is_cold synchronously, before the next screen reads tron_settings.
   */
  static void cold(boolean on) {
    AppContextUtil.getContext().getSharedPreferences("tron_settings", android.content.Context.MODE_PRIVATE)
        .edit().putBoolean("is_cold", on).commit();
  }

  /**
   * A newest block with no transactions would throw here.
   */
  String lastTxId() {
    return standIn.ledger.blocks.get(standIn.ledger.blocks.size() - 1).txs.get(0).id;
  }
}
