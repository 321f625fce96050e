/*
 * Drives the assets tab against ChainStandIn at 400x1600 dp, unless a test sets its own qualifier.
 * Each test selects a wallet built from ALICE's ledger key. The first checks the home balances
 * against the ledger, then follows a transfer made on the ledger into the token detail and the
 * transaction detail. The second reads energy and bandwidth, switches on a token, checks its value
 * and sends it from its detail. The third checks that a token's detail opens with its balance in
 * view on a small screen. Rows are found by exact text through row and has, which search every
 * TextView under a view.
 */
package com.velrarex.wallet.business.tabassets.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.addassets.AddAssetsSearchActivity2;
import com.velrarex.wallet.business.tabassets.addassets.AddAssetsTest;
import com.velrarex.wallet.business.tabassets.transfer.TokenDetailActivity;
import com.velrarex.wallet.business.tabassets.transfer.TransactionDetailActivity;

import chain.ChainStandIn;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.velrarex.api.GrpcAPI;
import org.velrarex.common.utils.ByteArray;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/** The assets tab: the balances and values of the shown tokens, the resources; a ledger transfer in the token's records and detail; a token send from its detail; the detail opening with its balance in view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AssetsHomeTest {
  /**
   * Base58check addresses of ledger accounts with known keys.
   */
  static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur", BOB = "TVnEP4SsR5Mv3FhdmtuDmkiC2Lt5kEzfHG";
  static final String SUSD = "TNn5vumwwxFztUb39yZQqGQzWBeA7zEACj";

  static byte[] b(String a) {
    return StringTronUtil.decodeFromBase58Check(a);
  }

  /** The row of the list whose texts include the text. */
  static View row(RecyclerView list, String text) {
    for (int i = 0; i < list.getChildCount(); i++) {
      if (has(list.getChildAt(i), text)) return list.getChildAt(i);
    }
    throw new AssertionError(text + " is not listed");
  }

  /**
   * Depth-first search that stops at the first TextView whose text matches exactly.
   */
  static boolean has(View v, String text) {
    if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        if (has(((ViewGroup) v).getChildAt(i), text)) return true;
      }
    }
    return false;
  }

  /** The stand-in with Alice's wallet selected, SIT and SUSD among her shown tokens. */
  static ChainStandIn aliceWithTokens() throws Exception {
    ChainStandIn standIn = ChainStandIn.start();
    SpAPI.THIS.setIP(standIn.nodeAddress());
    SpAPI.THIS.setSolIP(standIn.nodeAddress());
    Wallet w = new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(ALICE).privateKey);
    w.setWalletName("Alice");
    WalletUtils.saveWallet(w, "Passw0rd1");
    WalletUtils.setSelectedWallet("Alice");
    // the shown tokens, as the add-tokens screen records them
    HttpURLConnection c = (HttpURLConnection) new URL(standIn.baseUrl() + "api/v1/wallet/assets/add").openConnection();
    c.setDoOutput(true);
    c.setRequestProperty("Content-Type", "application/json");
    try (OutputStream out = c.getOutputStream()) {
      // The address goes out as hex of the decoded bytes, not base58.
      out.write(("{\"address\":\"" + Hex.toHexString(b(ALICE)) + "\",\"token10\":[\"1000001\"],\"token20\":[\"" + SUSD + "\"]}")
          .getBytes(StandardCharsets.UTF_8));
    }
    assertTrue(c.getResponseCode() == 200);
    return standIn;
  }

  @Test
  public void showsEachBalanceAndALedgerTransferInTheRecords() throws Exception {
    ChainStandIn standIn = aliceWithTokens();
    // a transfer made on the ledger: bob sends alice 7 TRX
    Protocol.Transaction tx = TronAPI.createTransaction4Transfer2(TronAPI.createTransferContract(b(ALICE), b(BOB), 7_000_000)).getTransaction();
    tx = TransactionUtils.sign(tx, new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(BOB).privateKey).getECKey());
    assertTrue(TronAPI.broadcastTransaction2(tx).getResult());
    // Hex hash that the transaction detail must show.
    String hash = ByteArray.toHexString(TransactionUtils.getHash(tx));

    Protocol.Account alice = TronAPI.queryAccount(b(ALICE), false);
    Activity main = ScreenRunner.settle(Robolectric.buildActivity(MainTabActivity.class).setup().get(), 2000);
    RecyclerView list = main.findViewById(R.id.rc_list);
    // TRX and SUSD balances are divided by 1e6 and SIT's by 100, then formatted with formatNumber6
    // as the rows show them.
    String trx = StringTronUtil.formatNumber6(alice.getBalance() / 1e6);
    assertTrue(has(row(list, "SIT"), StringTronUtil.formatNumber6(alice.getAssetV2Map().get("1000001") / 100.0)));
    assertTrue(has(row(list, "SUSD"), StringTronUtil.formatNumber6(standIn.ledger.tokens.get(0).balances.get(ALICE).doubleValue() / 1e6)));
    row(list, "TRX");
    assertTrue(has(row(list, "TRX"), trx));

    row(list, "TRX").performClick();
    Activity detail = ScreenRunner.settle(main, 2000);
    assertTrue(detail instanceof TokenDetailActivity);
    // The detail's records list BOB as the transfer's sender.
    assertTrue(ScreenRunner.texts(detail).toString(), ScreenRunner.texts(detail).contains(BOB));
    detail.findViewById(R.id.ll_deposit).performClick();
    // Consumes the queued deposit intent and checks it targets DepositActivity.
    assertEquals(com.velrarex.wallet.business.tabassets.transfer.deposit.DepositActivity.class.getName(),
        org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    // the innermost list's row (the records list sits in the detail's own list)
    View record = null;
    for (RecyclerView r : lists(detail.getWindow().getDecorView(), new java.util.ArrayList<>())) {
      for (int i = 0; i < r.getChildCount(); i++) {
        // lists() adds parents before children, and a later match overwrites an earlier one, so
        // the deepest list's row wins. If no row matches, record stays null and the click throws.
        if (has(r.getChildAt(i), BOB)) record = r.getChildAt(i);
      }
    }
    record.performClick();
    Activity one = ScreenRunner.settle(detail, 1500);
    assertTrue(one instanceof TransactionDetailActivity);
    assertTrue(ScreenRunner.texts(one).toString(), ScreenRunner.texts(one).contains(hash));
  }

  /** A fresh start: the node's energy and bandwidth; a token switched on keeps its value and sends from its detail. */
  @Test
  public void showsTheResourcesAndATokenAddedKeepsItsValueAndSendsFromItsDetail() throws Exception {
    // No aliceWithTokens here, so no shown tokens are recorded; the app starts from launch.
    ChainStandIn standIn = ChainStandIn.start();
    Wallet w = new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(ALICE).privateKey);
    w.setWalletName("Alice");
    WalletUtils.saveWallet(w, "Passw0rd1");
    WalletUtils.setSelectedWallet("Alice");
    // a later start: the node is known from the first
    SpAPI.THIS.setIsFirst(false);
    SpAPI.THIS.setIP(standIn.nodeAddress());
    Activity main = ScreenRunner.settle(ScreenRunner.launch(), 3000);
    GrpcAPI.AccountResourceMessage res = TronAPI.getAccountRes(b(ALICE));
    // A fresh account shows its full energy limit twice, and 5000 / 5000 bandwidth.
    assertEquals(res.getEnergyLimit() + " / " + res.getEnergyLimit(), ((TextView) main.findViewById(R.id.tv_energy)).getText().toString());
    assertEquals("5000 / 5000", ((TextView) main.findViewById(R.id.tv_bandwidth)).getText().toString());

    main.findViewById(R.id.ll_add_assets).performClick();
    ActivityController<AddAssetsSearchActivity2> add = Robolectric.buildActivity(AddAssetsSearchActivity2.class,
        org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup();
    AddAssetsTest.switchOf(ScreenRunner.settle(add.get(), 1500), 0, "Stand-in USD").performClick();
    add.pause().stop().destroy();
    main = ScreenRunner.settle(main, 1500);
    // 1,000 SUSD at 14.5 TRX (its pair in market.json), TRX at 0.12 USD
    RecyclerView list = main.findViewById(R.id.rc_list);
    // 1,000 × 14.5 × 0.12 gives 1,740 USD. Of the 2,940 USD total, 1,200 USD comes from the other
    // shown holdings.
    assertTrue(has(row(list, "SUSD"), "≈1,740 USD"));
    assertTrue(ScreenRunner.texts(main).contains("≈2,940 USD"));

    row(list, "SUSD").performClick();
    Activity detail = ScreenRunner.settle(main, 1500);
    detail.findViewById(R.id.ll_transfer2).performClick();
    Activity send = ScreenRunner.settle(detail, 1500);
    ((EditText) send.findViewById(R.id.et_address)).setText(BOB);
    ((EditText) send.findViewById(R.id.et_count)).setText("3");
    // The 500 ms settle lets the entered address and count be processed before send is tapped.
    ScreenRunner.settle(send, 500).findViewById(R.id.send).performClick();
    Activity confirm = ScreenRunner.settle(send, 1500);
    // the free bandwidth pays for it
    assertTrue(ScreenRunner.texts(confirm).toString(), ScreenRunner.texts(confirm).contains("0 TRX"));
    confirm.findViewById(R.id.bt_go).performClick();
    ((EditText) ScreenRunner.settle(confirm, 200).findViewById(R.id.et_password)).setText("Passw0rd1");
    confirm.findViewById(R.id.bt_send).performClick();
    // the send screen closes: the user is back on the detail, which shows what is left
    for (int i = 0; i < 30 && !send.isFinishing(); i++) ScreenRunner.settle(confirm, 200);
    // The shown 3 is 3,000,000 raw units; BOB holds exactly that, so he held none before.
    assertEquals(3_000_000, standIn.ledger.token(SUSD).balances.get(BOB).longValue());
    assertTrue(send.isFinishing() && confirm.isFinishing() && !detail.isFinishing());
    ScreenRunner.settle(detail, 1500);
    // 1,000 − 3 leaves 997 on the detail.
    assertTrue(ScreenRunner.texts(detail).toString(), ScreenRunner.texts(detail).contains("997"));
  }

  /** At the default size a token's detail opens at its top: its balance is in view, not scrolled off by the records. */
  @Test
  @Config(qualifiers = "w320dp-h470dp")
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aTokensDetailOpensWithItsBalanceInView() throws Exception {
    ChainStandIn standIn = aliceWithTokens();
    Activity main = ScreenRunner.settle(Robolectric.buildActivity(MainTabActivity.class).setup().get(), 2000);
    // the tokens lie below the first screen
    RecyclerView list = main.findViewById(R.id.rc_list);
    // Scrolls by the list's own height so the SUSD row is laid out before row() looks for it.
    list.scrollBy(0, list.getHeight());
    row(ScreenRunner.settle(main, 200).findViewById(R.id.rc_list), "SUSD").performClick();
    Activity detail = ScreenRunner.settle(main, 1500);
    TextView balance = detail.findViewById(R.id.tv_balance);
    Rect r = new Rect();
    assertTrue(balance.getGlobalVisibleRect(r));
    // The balance is fully visible: its top is on screen, its height is not clipped, and its
    // bottom lies within the window.
    assertTrue(r.toString(), r.top >= 0 && r.height() == balance.getHeight() && r.bottom <= detail.getWindow().getDecorView().getHeight());
    assertEquals(StringTronUtil.formatNumber6(standIn.ledger.token(SUSD).balances.get(ALICE).doubleValue() / 1e6), balance.getText().toString());
  }

  /**
   * Depth-first, adding a shown RecyclerView before any list inside it, and returning the same out
   * list it filled.
   */
  static java.util.List<RecyclerView> lists(View v, java.util.List<RecyclerView> out) {
    if (v instanceof RecyclerView && v.isShown()) out.add((RecyclerView) v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
    }
    return out;
  }
}
