/*
 * Runs a shielded wallet end to end against the ledger from ChainStandIn: switching to Nile,
 * creating the wallet, funding it (T->Z), spending between z-addresses (Z->Z) and out to a
 * transparent one (Z->T), backing up its keys, and importing it watch-only. Transactions come from
 * the Send screen or straight from TronAPI, and confirm and sign push them through the confirm
 * screen until a new block appears. sync keeps ShieldBlcokManager scanning and reads the stored
 * notes, so each spend builds on the notes of the step before. A second test checks behaviour off
 * Nile.
 */
package com.velrarex.wallet.business.shieldwallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.protobuf.ByteString;
import com.velrarex.tron_base.frame.net.IRequest;
import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.addwallet.AddWalletActivity;
import com.velrarex.wallet.business.creat.creatwallet.CreateWalletThreeActivity;
import com.velrarex.wallet.business.creat.creatwallet.WalletTypeOptionActivity;
import com.velrarex.wallet.business.importwallet.shield.ImportObserveShieldActivity;
import com.velrarex.wallet.business.importwallet.shield.ShieldObserverItemView;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.notedetail.NoteDetailActivity;
import com.velrarex.wallet.business.tabassets.transfer.TokenDetailActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.utils.ParamBuildUtils;
import com.velrarex.wallet.business.tabmy.myhome.SwitchVersionActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.manager.WalletManage2Activity;
import com.velrarex.wallet.business.tabmy.walletmanage.privkey.BackShieldPrivKeyActivity;
import com.velrarex.wallet.config.T;
import com.velrarex.wallet.db.Controller.ShieldTokenNoteTxController;
import com.velrarex.wallet.db.bean.ShieldTokenNoteTxBean;
import com.velrarex.wallet.db.dao.DaoUtils;

import chain.ChainStandIn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.util.encoders.Hex;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.velrarex.api.GrpcAPI;
import org.velrarex.core.ShieldedAPI;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Contract;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.ShieldWallet;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/** Shielded wallet on the Nile network: create, T->Z, sync and notes, Z->Z, Z->T, key backup, watch-only import. */
@RunWith(RobolectricTestRunner.class)
public class ShieldWalletFlowTest {
  /**
   * CAROL funds the shielded wallet, and her private key is read from the ledger's account. BOB
   * receives the Z->T payment.
   */
  static final String CAROL = "TW6hhja38EsMQHYv4m3m5HxeYoc3n5nmuE", BOB = "TVnEP4SsR5Mv3FhdmtuDmkiC2Lt5kEzfHG";
  /**
   * The fee each shielded transaction pays, in smallest units. 10_000_000 shows as 10 TRZ, just as
   * 50_000_000 shows as 50.
   */
  static final long FEE = 10_000_000L;
  ChainStandIn standIn;

  @Before
  public void setUp() throws Exception {
    standIn = ChainStandIn.start();
    // Both node addresses point at the ledger's node, so the app's calls through SpAPI reach it.
    SpAPI.THIS.setIP(standIn.nodeAddress());
    SpAPI.THIS.setSolIP(standIn.nodeAddress());
  }

  @After
  public void tearDown() {
    // IRequest.ENVIRONMENT is static and the Nile test changes it, so it is set back to RELEASE
    // after each test.
    IRequest.ENVIRONMENT = IRequest.NET_ENVIRONMENT.RELEASE;
  }

  /**
   * Settles rounds times in steps of 100, with a short real sleep between rounds so work on other
   * threads can progress. It returns the screen on top after the last round, which may not be a.
   */
  static Activity settle(Activity a, int rounds) throws Exception {
    for (int i = 0; i < rounds; i++) {
      a = ScreenRunner.settle(a, 100);
      Thread.sleep(20);
    }
    return a;
  }

  /** A tap; ButterKnife's click debounce is one flag for the whole JVM, so it is let through. */
  static void click(android.view.View v) throws Exception {
    java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
    f.setAccessible(true);
    // The field is static, hence the null target. It is set before each tap so that a tap soon
    // after another one is not dropped.
    f.setBoolean(null, true);
    v.performClick();
  }

  /** Starts a screen as Android would, after the ones that earlier screens started. */
  static Activity open(Intent intent) throws Exception {
    // The main looper is drained first and every pending started intent is popped. This way
    // ScreenRunner.start opens this intent and not one left over from an earlier screen.
    Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    while (Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
    }
    return ScreenRunner.start(intent);
  }

  /** Signs and broadcasts through the confirm screen with the selected wallet's password. */
  void confirm(Protocol.Transaction tx, String from, String to, double amount, boolean shielded, byte[] alpha) throws Exception {
    // T.toAddress and T.amount are written before the intent is built and the screen is opened.
    T.toAddress = to;
    T.amount = amount;
    TokenBean trz = new TokenBean();
    trz.shortName = "TRZ";
    Intent intent = new Intent(AppContextUtil.getContext(), ConfirmTransactionNewActivity.class);
    // shielded says whether tx spends a note. alpha is passed on as given, and it is null in both
    // calls here.
    ParamBuildUtils.getTransferTransactionParamBuilder("M_TRC10", from, trz, true, tx, shielded, alpha).build(intent);
    sign(ScreenRunner.settle(open(intent), 1000));
  }

  /** Goes on from the confirm screen with the selected wallet's password to the broadcast. */
  void sign(Activity a) throws Exception {
    // If the top screen is not the confirm screen, the failure message names what it is.
    assertTrue(String.valueOf(a), a instanceof ConfirmTransactionNewActivity);
    // bt_go leads to the password step. The field is filled with the password every wallet in this
    // test is saved with.
    a.findViewById(R.id.bt_go).performClick();
    a = ScreenRunner.settle(a, 100);
    ((EditText) a.findViewById(R.id.et_password)).setText("Passw0rd1");
    // The block count before sending is the baseline. Up to 50 single settles wait for it to grow,
    // and exactly one new block must appear.
    int blocks = standIn.ledger.blocks.size();
    a.findViewById(R.id.bt_send).performClick();
    for (int i = 0; i < 50 && standIn.ledger.blocks.size() == blocks; i++) {
      settle(a, 1);
    }
    assertEquals("broadcast", blocks + 1, standIn.ledger.blocks.size());
  }

  /**
   * Builds both output notes and, with its rcm then replaced by the stored one, the note being
   * spent.
   */
  GrpcAPI.Note note(long value, String to) throws Exception {
    return GrpcAPI.Note.newBuilder().setValue(value).setPaymentAddress(to).setRcm(ByteString.copyFrom(ShieldedAPI.getRcm())).build();
  }

  /**
   * Polls up to 100 times. Each time it starts a scan of w when none is running, drains the main
   * looper and reads the stored notes of w's address. It stops once the count equals expected, no
   * scan runs, and either spentOnes is set or exactly one note is unspent. Example: after Z->Z
   * there are the spent 50 TRZ note and the 20 TRZ change, so expected is 2 and n is 1. The final
   * read is returned even if the loop ran out.
   */
  List<ShieldTokenNoteTxBean> sync(ShieldWallet w, int expected, boolean spentOnes) throws Exception {
    List<ShieldTokenNoteTxBean> notes = null;
    for (int i = 0; i < 100; i++) {
      if (!ShieldBlcokManager.newInstance().isRunning()) {
        ShieldBlcokManager.newInstance().scanBlock(w);
      }
      Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
      Thread.sleep(50);
      notes = ShieldTokenNoteTxController.getInstance(AppContextUtil.getContext()).searchAllByAddress(w.getAddress());
      int n = 0;
      for (ShieldTokenNoteTxBean b : notes) {
        n += spentOnes || !b.getIs_spend() ? 1 : 0;
      }
      if (notes.size() == expected && !ShieldBlcokManager.newInstance().isRunning() && (spentOnes || n == 1)) {
        break;
      }
    }
    Thread.sleep(300);
    return ShieldTokenNoteTxController.getInstance(AppContextUtil.getContext()).searchAllByAddress(w.getAddress());
  }

  /**
   * Returns the first unspent note, or null if every note is spent. sync waits until exactly one
   * is unspent, so that one is next to spend.
   */
  static ShieldTokenNoteTxBean unspent(List<ShieldTokenNoteTxBean> notes) {
    for (ShieldTokenNoteTxBean b : notes) {
      if (!b.getIs_spend()) return b;
    }
    return null;
  }

  /** A Z spend of the note: to a z-address (Z->Z) or to a transparent one (Z->T), change back to the wallet. */
  Protocol.Transaction spend(ShieldWallet w, ShieldTokenNoteTxBean n, String zTo, String tTo, long value) throws Exception {
    // The voucher and path for the note are fetched by its index and txid. The spent note keeps
    // its stored rcm so that it matches the committed note, and it gets a new alpha.
    Contract.IncrementalMerkleVoucherInfo info = TronAPI.getMerkleTreeVoucherInfo(1, n.getIndex(), n.getTxidByte());
    GrpcAPI.SpendNote s = GrpcAPI.SpendNote.newBuilder().setNote(note(n.getValue(), n.getPayment_address()).toBuilder()
        .setRcm(ByteString.copyFrom(n.getRcmByte()))).setAlpha(ByteString.copyFrom(ShieldedAPI.getRcm()))
        .setVoucher(info.getVouchers(0)).setPath(info.getPaths(0)).build();
    List<GrpcAPI.ReceiveNote> out = new ArrayList<>();
    // An output of value goes to zTo only when zTo is given. The change note is always added back
    // to w, worth the note value minus value minus FEE. Example for Z->T: 20_000_000 - 5_000_000 -
    // 10_000_000 = 5_000_000.
    if (zTo != null) out.add(GrpcAPI.ReceiveNote.newBuilder().setNote(note(value, zTo)).build());
    out.add(GrpcAPI.ReceiveNote.newBuilder().setNote(note(n.getValue() - value - FEE, w.getAddress())).build());
    // The transparent receiver and amount are passed only when tTo is set; otherwise they are null
    // and 0. No spend-auth signature is added here.
    GrpcAPI.TransactionExtention ext = TronAPI.createShieldedTransactionWithoutSpendAuthSig(w.getAk(), w.getNsk(), w.getOvk(),
        null, tTo == null ? null : StringTronUtil.decode58Check(tTo), 0, tTo == null ? 0 : value, Collections.singletonList(s), out);
    // If the builder reports failure, its message becomes the assertion text.
    assertTrue(ext.getResult().getMessage().toStringUtf8(), ext.getResult().getResult());
    return ext.getTransaction();
  }

  @Test
  public void shieldedWalletOnNile() throws Exception {
    // Nile, as the user picks it
    Activity version = settle(open(new Intent(AppContextUtil.getContext(), SwitchVersionActivity.class)), 1);
    // Tapping the Nile row must switch the static IRequest.ENVIRONMENT to NILETEST.
    click(version.findViewById(R.id.rl_nile));
    settle(version, 10);
    assertEquals(IRequest.NET_ENVIRONMENT.NILETEST, IRequest.ENVIRONMENT);
    // the create choice is offered on Nile; the shielded choice goes on as shielded
    Activity a = ScreenRunner.launch();
    // On Nile this call shows the type choice. The off-Nile test makes the same call and lands on
    // AddWalletActivity instead.
    WalletTypeOptionActivity.start(a, 10, null);
    a = settle(a, 5);
    assertTrue(a instanceof WalletTypeOptionActivity);
    click(a.findViewById(R.id.create_opt_shield));
    a = settle(a, 2);
    assertTrue(a instanceof AddWalletActivity);
    // The shielded choice passes wallet_shield_type 1 on to AddWalletActivity.
    assertEquals(1, a.getIntent().getIntExtra("wallet_shield_type", 0));
    // Creation is entered straight at CreateWalletThreeActivity, with the name, password and
    // shielded type as extras.
    Intent create = new Intent(a, CreateWalletThreeActivity.class).putExtra("name", "Zed").putExtra("password", "Passw0rd1")
        .putExtra("wallet_shield_type", 1);
    a = settle(open(create), 2);
    ((EditText) a.findViewById(R.id.et_password)).setText("Passw0rd1");
    click(a.findViewById(R.id.creat));
    // Waits up to 100 rounds for the mnemonic backup screen to come up after creation.
    for (int i = 0; i < 100 && !(a instanceof com.velrarex.wallet.business.tabmy.walletmanage.BackWalletMnemonicActivity); i++) {
      a = settle(a, 1);
    }
    ShieldWallet zed = (ShieldWallet) WalletUtils.getWallet("Zed");
    // The created wallet must be shielded and have a ztron1 address.
    assertTrue(zed.isShieldedWallet() && zed.getAddress().startsWith("ztron1"));

    // T->Z: carol sends 50 TRZ (+ fee) to the new wallet
    Wallet carol = new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(CAROL).privateKey);
    carol.setWalletName("Carol");
    WalletUtils.saveWallet(carol, "Passw0rd1");
    WalletUtils.setSelectedWallet("Carol");
    // T->Z built directly: 50_000_000 + FEE, that is 60_000_000, leaves CAROL's transparent
    // balance, and one 50_000_000 note goes to zed. The ovk comes from a spending key obtained
    // from ShieldedAPI.
    GrpcAPI.TransactionExtention tz = TronAPI.createShieldedTransactionWithoutSpendAuthSig(null, null,
        ShieldedAPI.getExpandedSpendingKey(ShieldedAPI.getSpendingKey()).getOvk(), StringTronUtil.decode58Check(CAROL), null,
        50_000_000L + FEE, 0, null, Collections.singletonList(GrpcAPI.ReceiveNote.newBuilder().setNote(note(50_000_000L, zed.getAddress())).build()));
    // shielded is false because the input is transparent and no note is spent.
    confirm(tz.getTransaction(), CAROL, zed.getAddress(), 50, false, null);

    // the shown shielded wallet syncs from its create block; the notes screen lists the note
    WalletUtils.setSelectedWallet("Zed");
    a = settle(open(new Intent(a, MainTabActivity.class)), 3);
    List<ShieldTokenNoteTxBean> notes = sync(zed, 1, false);
    assertEquals(1, notes.size());
    assertEquals(50_000_000L, notes.get(0).getValue());
    // wallet_balance is passed as the text 50, and the list must show the note as 50 TRZ.
    Activity list = settle(open(new Intent(a, NoteDetailActivity.class).putExtra("wallet_name", "Zed")
        .putExtra("wallet_balance", "50")), 3);
    assertTrue(ScreenRunner.texts(list).toString(), ScreenRunner.texts(list).contains("50 TRZ"));

    // Z->Z from the home's Send: 20 TRZ to another z-address; the note shows spent, the change is a new note
    ShieldWallet other = new ShieldWallet(true);
    click(a.findViewById(R.id.ll_send));
    Activity send = settle(a, 3);
    android.widget.TextView trz = send.findViewById(R.id.shield_balance);
    // The shielded balance appears some time after the screen opens, so up to 50 rounds wait for
    // its text.
    for (int i = 0; i < 50 && trz.length() == 0; i++) {
      settle(send, 1);
    }
    assertEquals("50", trz.getText().toString());
    ((EditText) send.findViewById(R.id.et_address)).setText(other.getAddress());
    ((EditText) send.findViewById(R.id.et_count)).setText("20");
    send = settle(send, 3);
    click(send.findViewById(R.id.send));
    // its fee is the shielded fee in TRZ, no bandwidth
    Activity zz = settle(send, 10);
    assertTrue(ScreenRunner.texts(zz).toString(), ScreenRunner.texts(zz).contains("10 TRZ") && !zz.findViewById(R.id.ll_middle).isShown());
    sign(zz);
    // Two notes now: the 50 TRZ note spent, and the change of 50 - 20 - 10 = 20 TRZ unspent.
    notes = sync(zed, 2, false);
    assertEquals(2, notes.size());
    ShieldTokenNoteTxBean change = unspent(notes);
    assertEquals(20_000_000L, change.getValue());

    // Z->T: 5 TRZ to bob; the change note is spent, bob holds the TRZ
    long bobBefore = standIn.ledger.account(BOB).assets.getOrDefault("1000016", 0L);
    // Z->T is built straight from the 20 TRZ change note: 5 TRZ go to BOB, FEE is paid, and 5 TRZ
    // of change return to zed.
    confirm(spend(zed, change, null, BOB, 5_000_000L), zed.getAddress(), BOB, 5, true, null);
    notes = sync(zed, 3, false);
    assertEquals(3, notes.size());
    assertEquals(5_000_000L, unspent(notes).getValue());
    assertEquals(bobBefore + 5_000_000L, (long) standIn.ledger.account(BOB).assets.get("1000016"));
    list = settle(open(new Intent(a, NoteDetailActivity.class).putExtra("wallet_name", "Zed")
        .putExtra("wallet_balance", "5")), 3);
    assertTrue(ScreenRunner.texts(list).contains("5 TRZ"));
    assertFalse(ScreenRunner.texts(list).contains("20 TRZ"));
    // Every note except the 5 TRZ one must be marked spent, and that one must not be.
    for (ShieldTokenNoteTxBean n : notes) {
      assertEquals(n.getValue() != 5_000_000L, n.getIs_spend());
    }
    // the home's TRZ row opens its detail: the balance of the unspent note
    android.view.ViewGroup home = settle(a, 3).findViewById(R.id.rc_list);
    // Each rc_list row whose texts include TRZ is tapped. The screen that follows must be the
    // token detail.
    for (int i = 0; i < home.getChildCount(); i++) {
      if (ScreenRunnerTexts.of(home.getChildAt(i)).contains("TRZ")) click(home.getChildAt(i));
    }
    Activity detail = settle(a, 5);
    assertTrue(detail instanceof TokenDetailActivity);
    // Nile is a test network: the records' place says they are not kept there
    assertTrue(ScreenRunner.texts(detail).toString(), ScreenRunner.texts(detail).containsAll(
        java.util.Arrays.asList("TRZ", "5", detail.getString(R.string.assets_test_net_records))));

    // the wallet manager's card names its TRZ total; its backup row shows the keys and records the backup
    ShieldWallet opened = (ShieldWallet) WalletUtils.getWallet("Zed", "Passw0rd1");
    Activity backup = settle(open(new Intent(a, WalletManage2Activity.class)), 3);
    assertTrue(ScreenRunner.texts(backup).toString(), ScreenRunner.texts(backup).contains("5 TRZ"));
    click(backup.findViewById(R.id.rl_privatekey));
    // Tapping the private key row asks for the password in a dialog, and after it the backup
    // screen opens.
    android.app.Dialog password = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    ((EditText) password.findViewById(R.id.et_password)).setText("Passw0rd1");
    click(password.findViewById(R.id.tv_ok));
    backup = settle(backup, 5);
    assertTrue(backup instanceof BackShieldPrivKeyActivity);
    // After view more, the texts under main_content must include nsk, ak and ovk in hex, plus the
    // address.
    click(backup.findViewById(R.id.tv_view_more));
    backup = settle(backup, 1);
    assertTrue(ScreenRunner.texts(backup).contains(Hex.toHexString(opened.getNsk())));
    List<String> shown = ScreenRunnerTexts.of(backup.findViewById(R.id.main_content));
    assertTrue(shown.contains(Hex.toHexString(opened.getNsk())) && shown.contains(Hex.toHexString(opened.getAk()))
        && shown.contains(Hex.toHexString(opened.getOvk())) && shown.contains(zed.getAddress()));
    click(backup.findViewById(R.id.btn_done));
    // Finishing the backup stores back_up_Zed as true in tron_settings.
    assertTrue(AppContextUtil.getContext().getSharedPreferences("tron_settings", 0).getBoolean("back_up_Zed", false));

    // on another device: a shielded watch-only import from nsk, ak, ovk and the address sees the same notes
    AppContextUtil.getContext().getSharedPreferences("tron_wallets", 0).edit().clear().commit();
    DaoUtils.getInstance().daoSession.getShieldTokenNoteTxBeanDao().deleteAll();
    Activity imp = settle(open(new Intent(a, ImportObserveShieldActivity.class)), 2);
    ((ShieldObserverItemView) imp.findViewById(R.id.item_nsk)).updateContentText(Hex.toHexString(opened.getNsk()));
    ((ShieldObserverItemView) imp.findViewById(R.id.item_ak)).updateContentText(Hex.toHexString(opened.getAk()));
    ((ShieldObserverItemView) imp.findViewById(R.id.item_ovk)).updateContentText(Hex.toHexString(opened.getOvk()));
    ((ShieldObserverItemView) imp.findViewById(R.id.item_addr)).updateContentText(zed.getAddress());
    click(imp.findViewById(R.id.btn_next));
    imp = settle(imp, 2);
    ((EditText) imp.findViewById(R.id.et_name)).setText("ZedWatch");
    click(imp.findViewById(R.id.creat));
    // Waits up to 100 rounds for the imported wallet to be saved.
    for (int i = 0; i < 100 && WalletUtils.getWallet("ZedWatch") == null; i++) {
      settle(imp, 1);
    }
    ShieldWallet watch = (ShieldWallet) WalletUtils.getWallet("ZedWatch");
    assertNotNull(watch);
    assertTrue(watch.isWatchOnly());
    assertEquals(zed.getAddress(), watch.getAddress());
    // The watch-only wallet sees the same three notes, with only the 5 TRZ note unspent.
    List<ShieldTokenNoteTxBean> seen = sync(watch, 3, false);
    assertEquals(3, seen.size());
    assertEquals(5_000_000L, unspent(seen).getValue());
  }

  /**
   * Collects the text of v and of every TextView beneath it, depth first in child order, so that
   * one subtree can be checked rather than the whole screen.
   */
  static class ScreenRunnerTexts {
    static List<String> of(android.view.View v) {
      List<String> out = new ArrayList<>();
      if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
      if (v instanceof android.view.ViewGroup) {
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(of(((android.view.ViewGroup) v).getChildAt(i)));
      }
      return out;
    }
  }

  @Test
  public void offNileTheShieldedChoiceIsNotOffered() throws Exception {
    // Set to RELEASE up front, so the start call lands on AddWalletActivity without offering the
    // type choice.
    IRequest.ENVIRONMENT = IRequest.NET_ENVIRONMENT.RELEASE;
    Activity a = ScreenRunner.launch();
    WalletTypeOptionActivity.start(a, 10, null);
    a = settle(a, 5);
    assertTrue(a instanceof AddWalletActivity);
    // a shielded wallet shown off Nile says why it does not sync
    ShieldWallet w = new ShieldWallet(true);
    w.setWalletName("Z2");
    w.setShieldedWallet(true);
    WalletUtils.saveWallet(w, "Passw0rd1");
    // gRPC is initialised before scanning the saved shielded wallet. Off Nile, the scan must
    // answer with the not_nile_chain_3 toast.
    org.velrarex.net.IGrpcClient.THIS.initGRpc();
    ShieldBlcokManager.newInstance().scanBlock(w);
    a = settle(a, 2);
    android.view.View toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
    assertTrue(ScreenRunnerTexts.of(toast).contains(a.getString(R.string.not_nile_chain_3)));
  }
}
