/*
 * Sends 1.5 TRX from Alice to Bob through the older ConfirmTransactionActivity. The transaction is
 * built against a ChainStandIn node and passed to the screen as bytes. The test checks that the
 * transfer fragment is shown, enters the password and waits for Bob's balance to grow, reusing
 * TransferActivityTest's addresses and helpers.
 */
package com.velrarex.wallet.business.tabassets.transfer.transferinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.fg.TransferContractFragment;

import chain.ChainStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.Wallet;

/** The older confirm screen: the fragment of the contract's type signs and broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmTransactionActivityTest {

  @Test
  public void aTransferIsSignedByItsFragmentAndBroadcast() throws Exception {
    ChainStandIn standIn = ChainStandIn.start();
    SpAPI.THIS.setIP(standIn.nodeAddress());
    SpAPI.THIS.setSolIP(standIn.nodeAddress());
    Wallet w = new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(TransferActivityTest.ALICE).privateKey);
    w.setWalletName("Alice");
    WalletUtils.saveWallet(w, "Passw0rd1");
    WalletUtils.setSelectedWallet("Alice");
    // Bob's balance is read before the send so that the gain can be compared afterwards.
    long bob = TransferActivityTest.balance(TransferActivityTest.BOB);
    Protocol.Transaction tx = TronAPI.createTransaction4Transfer2(TronAPI.createTransferContract(
        TransferActivityTest.b(TransferActivityTest.BOB), TransferActivityTest.b(TransferActivityTest.ALICE), 1_500_000)).getTransaction();
    // The screen reads the transaction from this extra as protobuf bytes.
    Intent intent = new Intent(AppContextUtil.getContext(), ConfirmTransactionActivity.class)
        .putExtra("transaction_data_extra", tx.toByteArray());
    Activity a = ScreenRunner.settle(ScreenRunner.start(intent), 500);
    assertTrue(((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.frame_content) instanceof TransferContractFragment);
    a.findViewById(R.id.bt_go).performClick();
    ScreenRunner.settle(a, 300);
    ((EditText) a.findViewById(R.id.et_new_password)).setText("Passw0rd1");
    // Idles the main looper so that work posted after the password entry runs before the send tap.
    shadowOf(Looper.getMainLooper()).idle();
    a.findViewById(R.id.bt_send).performClick();
    // Polls for up to 30 rounds of 200 and stops as soon as Bob's balance changes; 1_500_000 sun
    // is 1.5 TRX.
    for (int i = 0; i < 30 && TransferActivityTest.balance(TransferActivityTest.BOB) == bob; i++) {
      ScreenRunner.settle(a, 200);
    }
    assertEquals(bob + 1_500_000, TransferActivityTest.balance(TransferActivityTest.BOB));
  }
}
