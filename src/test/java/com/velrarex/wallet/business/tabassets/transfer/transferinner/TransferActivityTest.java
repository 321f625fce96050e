/*
 * Tests the TRX send screen against a ChainStandIn node. setUp points both node addresses at it
 * and saves and selects Alice's wallet from her ledger key. open starts TransferActivity with the
 * extras a token detail would pass, and fill types an address and an amount and taps send. One
 * test sends 2.5 TRX with a memo and reads the memo back from the last block, one sends to a new
 * address and checks the fee, and one checks the refusals.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.tronpower.TronPowerTest;

import chain.ChainStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;
import java.util.Arrays;

/** The send screen: its checks, and a TRX send with a memo through confirm and password. */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {
  static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur", BOB = "TVnEP4SsR5Mv3FhdmtuDmkiC2Lt5kEzfHG";
  ChainStandIn standIn;

  @Before
  public void setUp() throws Exception {
    standIn = ChainStandIn.start();
    SpAPI.THIS.setIP(standIn.nodeAddress());
    SpAPI.THIS.setSolIP(standIn.nodeAddress());
    Wallet w = new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(ALICE).privateKey);
    w.setWalletName("Alice");
    WalletUtils.saveWallet(w, "Passw0rd1");
    WalletUtils.setSelectedWallet("Alice");
  }

  static byte[] b(String address) {
    return StringTronUtil.decodeFromBase58Check(address);
  }

  /**
   * Balances are in sun, 1_000_000 per TRX, as the amounts asserted below show.
   */
  static long balance(String address) throws Exception {
    return TronAPI.queryAccount(b(address), false).getBalance();
  }

  /** The screen as the token detail opens it for TRX. */
  Activity open() throws Exception {
    TokenBean trx = new TokenBean();
    trx.name = "TRX";
    trx.shortName = "TRX";
    trx.precision = 6;
    // The bean holds TRX, not sun: for example, 12_345_678 sun becomes 12.345678.
    trx.balance = balance(ALICE) / 1e6;
    Intent intent = new Intent(AppContextUtil.getContext(), TransferActivity.class)
        .putExtra("isTRX", "M_TRX").putExtra("TITLE", "TRX").putExtra("TRC", trx);
    return ScreenRunner.settle(ScreenRunner.start(intent), 1000);
  }

  static Activity fill(Activity a, String to, String amount) throws Exception {
    ((EditText) a.findViewById(R.id.et_address)).setText(to);
    ((EditText) a.findViewById(R.id.et_count)).setText(amount);
    // Settling after typing lets work posted for the new text run before send is tapped.
    a = ScreenRunner.settle(a, 500);
    a.findViewById(R.id.send).performClick();
    // Returns whatever screen settle reports; staying on the same activity means the input was
    // refused.
    return ScreenRunner.settle(a, 800);
  }

  /** The field's error line shows the text. */
  static boolean shows(Activity a, int field, int text) {
    ViewGroup group = a.findViewById(field);
    // Only visible TextView children whose text equals the string resource count, so a hidden
    // error line does not.
    for (int i = 0; i < group.getChildCount(); i++) {
      View v = group.getChildAt(i);
      if (v instanceof TextView && v.getVisibility() == View.VISIBLE && a.getString(text).equals(((TextView) v).getText().toString())) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void sendsTrxWithAMemoThroughConfirm() throws Exception {
    long bob = balance(BOB);
    Activity a = open();
    // the screen scrolls down to max and send, which read as labels
    ((ScrollView) a.findViewById(R.id.send).getParent().getParent()).fullScroll(View.FOCUS_DOWN);
    ScreenRunner.settle(a, 100);
    assertTrue(ScreenRunner.texts(a).toString(), ScreenRunner.texts(a).containsAll(Arrays.asList("Max", "Send")));
    a.findViewById(R.id.ll_add).performClick();
    ScreenRunner.settle(a, 200);
    ((EditText) a.findViewById(R.id.et_note)).setText("rent");
    Activity confirm = fill(a, BOB, "2.5");
    assertTrue(String.valueOf(confirm), confirm instanceof ConfirmTransactionNewActivity);
    assertTrue(ScreenRunner.texts(confirm).contains(BOB));
    confirm.findViewById(R.id.bt_go).performClick();
    ScreenRunner.settle(confirm, 200);
    ((EditText) confirm.findViewById(R.id.et_password)).setText("Passw0rd1");
    confirm.findViewById(R.id.bt_send).performClick();
    for (int i = 0; i < 30 && balance(BOB) == bob; i++) {
      ScreenRunner.settle(confirm, 200);
    }
    assertEquals(bob + 2_500_000, balance(BOB));
    String id = standIn.ledger.blocks.get(standIn.ledger.blocks.size() - 1).txs.get(0).id;
    Protocol.Transaction tx = TronAPI.getTransactionById(id);
    // The memo is stored in the raw data's data field and must read back as the UTF-8 text "rent".
    assertEquals("rent", tx.getRawData().getData().toStringUtf8());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aNewReceiversActivationFeeIsShownAndCharged() throws Exception {
    // A new Wallet's address has no account on the ledger yet, which is the case the activation
    // fee applies to.
    String fresh = new Wallet(true).getAddress();
    long alice = balance(ALICE);
    Activity confirm = fill(open(), fresh, "1");
    assertTrue(String.valueOf(confirm), confirm instanceof ConfirmTransactionNewActivity);
    // with real text widths each address lies clear of its To/From label, and the fee row starts with its label
    for (int row : new int[] {R.id.rl_address, R.id.rl_from_address}) {
      ViewGroup g = confirm.findViewById(row);
      Rect label = new Rect(), address = new Rect();
      // Both rects must be on screen before their overlap is checked.
      assertTrue(g.getChildAt(0).getGlobalVisibleRect(label) && g.getChildAt(1).getGlobalVisibleRect(address));
      assertFalse(label + " " + address, Rect.intersects(label, address));
    }
    TextView fee = (TextView) ((ViewGroup) confirm.findViewById(R.id.rl_middle_three)).getChildAt(0);
    assertTrue(fee.isShown());
    assertEquals(confirm.getString(R.string.t_fee), fee.getText().toString());
    assertTrue(ScreenRunner.texts(confirm).toString(), ScreenRunner.texts(confirm)
        .containsAll(java.util.Arrays.asList("0.1 TRX", confirm.getString(R.string.transfer_note))));
    TronPowerTest.sign(confirm);
    // Alice pays the 1 TRX sent plus the 0.1 TRX fee shown on the confirm screen: 1_000_000 +
    // 100_000 sun.
    assertEquals(alice - 1_000_000 - 100_000, balance(ALICE));
  }

  @Test
  public void emptyOrInvalidAddressAndTooLargeAmountAreRefused() throws Exception {
    long bob = balance(BOB);
    Activity a = open();
    Activity b = fill(a, "", "1");
    // An empty address keeps the send screen open, and its address field shows the error string.
    assertTrue(String.valueOf(b), b == a);
    assertTrue(shows(a, R.id.eet_receive_address, R.string.error));
    // This address differs from BOB only in its last character, and it must be refused in the same
    // way.
    assertTrue(fill(a, "TVnEP4SsR5Mv3FhdmtuDmkiC2Lt5kEzfHX", "1") == a);
    assertTrue(shows(a, R.id.eet_receive_address, R.string.error));
    // One TRX above Alice's balance, in the decimal form that open uses, must be refused with the
    // price error.
    assertTrue(fill(a, BOB, String.valueOf(balance(ALICE) / 1e6 + 1)) == a);
    assertTrue(shows(a, R.id.eet_amout, R.string.error_price));
    // After all three refusals, Bob's balance is unchanged.
    assertEquals(bob, balance(BOB));
  }
}
