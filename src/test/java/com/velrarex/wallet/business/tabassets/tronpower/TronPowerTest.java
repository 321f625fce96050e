/*
 * Robolectric tests that drive the resource screen against the ChainStandIn ledger and check both
 * the balances it holds and what the screen shows. Each test builds a fresh ChainStandIn through
 * DappWallet.alice() in setUp and reads the alice account's fields directly, so changes that a
 * broadcast makes to the ledger show up in the asserts. Every freeze or unfreeze follows the same
 * order: fill in and tap on the resource screen, optionally dismiss the tip dialog, check the
 * confirm screen's button with confirmShownWhole, then enter the password and send through sign.
 * The static helpers are public or package-level so other tests can reuse the sign-and-wait steps.
 */
package com.velrarex.wallet.business.tabassets.tronpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.tronpower.freeze.freeze.FreezeFragment;
import com.velrarex.wallet.business.tabdappnative.DappWallet;
import com.velrarex.wallet.business.tabmy.proposals.ChangeAddressActivity;

import chain.ChainStandIn;
import chain.Ledger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Resources: freeze for energy/bandwidth, for self and another address; unfreeze an expired freeze. */
@RunWith(RobolectricTestRunner.class)
public class TronPowerTest {
    /**
     * Used both as the ledger key for the account and as the address typed into the freeze form.
     */
    static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur";
    ChainStandIn standIn;
    Ledger.Account alice;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own ChainStandIn, and alice points at a live ledger account, not at a
        // snapshot of its values.
        standIn = DappWallet.alice();
        alice = standIn.ledger.account(ALICE);
    }

    /** The confirm screen that the flow opened: its details step, then the password, then broadcast. */
    public static Activity sign(Activity from) throws Exception {
        // Callers may pass either the confirm screen itself or the screen that launched it; in the
        // second case the test waits 1500 ms for the screen in front to change.
        Activity a = from instanceof ConfirmTransactionNewActivity ? from : ScreenRunner.settle(from, 1500);
        assertTrue(a.toString(), a instanceof ConfirmTransactionNewActivity);
        View go = a.findViewById(R.id.bt_go);
        // The details step is optional: the button is tapped only when it is showing, and the
        // screen is settled again before the password field is used.
        if (go != null && go.isShown()) {
            go.performClick();
            a = ScreenRunner.settle(a, 300);
        }
        ((EditText) a.findViewById(R.id.et_password)).setText(DappWallet.PASSWORD);
        a.findViewById(R.id.bt_send).performClick();
        // Polls in 200 ms steps, up to 30 times (about six seconds), and stops early once the
        // confirm screen finishes after the broadcast.
        for (int i = 0; i < 30 && !a.isFinishing(); i++) {
            ScreenRunner.settle(a, 200);
        }
        // If the screen is still open after the polling, the password or the broadcast did not go
        // through.
        assertTrue(a.isFinishing());
        return a;
    }

    static TronPowerActivity open() throws Exception {
        Intent intent = new Intent(AppContextUtil.getContext(), TronPowerActivity.class);
        // Starts the screen from a plain intent and gives it 1500 ms to load the account data
        // before any assert reads its labels.
        return (TronPowerActivity) ScreenRunner.settle(ScreenRunner.start(intent), 1500);
    }

    /** The OK button of the tip dialog that is showing, if any. */
    static View tip() {
        // The isShowing check skips any listed dialog that is no longer on screen, so a tip
        // dismissed earlier in the same test is not returned again.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_ok) != null) {
                return d.findViewById(R.id.tv_ok);
            }
        }
        return null;
    }

    /** Runs the screen until the condition holds (at most ten seconds). */
    public static void until(Activity a, java.util.function.BooleanSupplier c) throws Exception {
        for (int i = 0; i < 50 && !c.getAsBoolean(); i++) {
            ScreenRunner.settle(a, 200);
        }
        // The condition is checked once more here so that a timeout fails the test instead of
        // passing silently.
        assertTrue(c.getAsBoolean());
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The freeze/unfreeze confirm shows its Confirm button whole, at its own height, its label on one line (sign() then taps it). */
    static void confirmShownWhole(Activity confirm) throws Exception {
        // Drains the main looper so that layout has run and the sizes read below are final.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView go = confirm.findViewById(R.id.bt_go);
        android.graphics.Rect r = new android.graphics.Rect();
        int w = go.getWidth(), h = go.getHeight();
        // The visible rectangle has to match the full width and height, so a button that is
        // clipped by its parent fails here.
        assertTrue(go.getGlobalVisibleRect(r));
        assertEquals(w + "x" + h, r.width() + "x" + r.height());
        // Measures again at the exact current width with an unspecified height (a spec of 0); if
        // the natural height differs from the laid-out height, the button was squeezed or
        // stretched.
        go.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), 0);
        assertEquals(go.getMeasuredHeight(), h);
        assertEquals(1, go.getLineCount());
        assertEquals(confirm.getString(R.string.confirm), go.getText().toString());
    }

    /** Fills the freeze page and taps freeze: the screen that shows next. */
    static Activity ask(TronPowerActivity power, String trx, String to) throws Exception {
        // The freeze page is found by its fragment tag, so renaming the tag in TronPowerActivity
        // breaks every freeze test.
        FreezeFragment f = (FreezeFragment) power.getSupportFragmentManager().findFragmentByTag("TAG_Freeze");
        ((EditText) f.getView().findViewById(R.id.et_freeze_count)).setText(trx);
        ((EditText) f.getView().findViewById(R.id.et_freeze_address)).setText(to);
        // Calls the fragment's freeze directly instead of clicking, then waits a second so that
        // either a tip dialog, a toast or the next screen is in place.
        f.freeze();
        return ScreenRunner.settle(power, 1000);
    }

    /**
     * warned says whether the tip dialog must appear; the test fails both when a tip appears
     * unexpectedly and when an expected tip is missing.
     */
    void freeze(TronPowerActivity power, String trx, String to, boolean warned) throws Exception {
        Activity next = ask(power, trx, to);
        View ok = tip();
        assertEquals(warned, ok != null);
        if (warned) {
            ok.performClick();
        }
        // After the tip is dismissed the confirm screen may still be starting, so the test settles
        // again before checking the button.
        next = ScreenRunner.settle(next, 1500);
        confirmShownWhole(next);
        sign(next);
    }

    @Test
    public void freezesForEnergyAndBandwidthForSelfAndAnotherAddress() throws Exception {
        // Snapshots the starting values so the later asserts work whatever amounts the ledger
        // starts with.
        long energy = alice.frozenEnergy, net = alice.frozenNet, balance = alice.balance;
        TronPowerActivity power = open();
        // The label shows whole TRX: the amount in sun is divided by 1_000_000 with integer
        // division, so 12_500_000 reads as 12.
        assertEquals(String.valueOf(energy / 1_000_000), text(power, R.id.tv_myfreeze));
        // the node refuses less than 1 TRX: the screen says so and offers nothing to sign
        assertEquals(power, ask(power, "0.5", ALICE));
        // No tip dialog is expected either; the flow ends with the failure toast alone.
        assertEquals(null, tip());
        assertEquals(power.getString(R.string.freeze_fail), ShadowToast.getTextOfLatestToast());
        // energy for self: after an earlier freeze for self the same-receiver warning comes first
        freeze(power, "10", ALICE, energy > 0);
        assertEquals(energy + 10_000_000, alice.frozenEnergy);
        until(power, () -> text(power, R.id.tv_myfreeze).equals(String.valueOf(energy / 1_000_000 + 10)));
        // bandwidth for self, then for bob
        power.onViewClicked(power.findViewById(R.id.ll_bandwidth));
        freeze(power, "5", ALICE, net > 0);
        assertEquals(net + 5_000_000, alice.frozenNet);
        until(power, () -> text(power, R.id.tv_myfreeze_bandwidth).equals(String.valueOf(net / 1_000_000 + 5)));
        // The label uses comma grouping, so commas are removed before parsing; for example "1,234"
        // parses to 1234.
        long power0 = Long.parseLong(text(power, R.id.tv_voting_power).replace(",", ""));
        // Freezing for another address never shows the same-receiver warning, so warned is false,
        // and the amount is recorded as a delegation to BOB, not as alice's own frozen bandwidth.
        freeze(power, "7", DappWallet.BOB, false);
        assertEquals(7_000_000, standIn.ledger.delegation(ALICE, DappWallet.BOB).net);
        // Delegated bandwidth still adds to alice's voting power, at one per TRX: 7 TRX frozen
        // adds 7.
        until(power, () -> Long.parseLong(text(power, R.id.tv_voting_power).replace(",", "")) == power0 + 7);
        // Total spent is 10 + 5 + 7 = 22 TRX, which is 22_000_000 sun taken from the balance.
        assertEquals(balance - 22_000_000, alice.balance);
    }

    @Test
    public void unfreezesAnExpiredFreezeBackToTheBalance() throws Exception {
        // The write holds the ledger's monitor so it does not interleave with other code that
        // synchronizes on the same ledger; the expiry is set one second in the past so the freeze
        // can already be undone.
        synchronized (standIn.ledger) {
            alice.frozenEnergyExpire = System.currentTimeMillis() - 1000;
        }
        long energy = alice.frozenEnergy, balance = alice.balance;
        TronPowerActivity power = open();
        // Picking rl_me in the popup that select_power_type opens brings up the list of alice's
        // own freezes, which must be showing before a row can be tapped.
        power.onViewClicked(power.findViewById(R.id.select_power_type));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_me).performClick();
        ScreenRunner.settle(power, 500);
        RecyclerView list = power.findViewById(R.id.rv_unfreeze);
        assertTrue(list.isShown());
        // Selecting the first row is what enables the unfreeze button, as the next line checks.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root).performClick();
        assertTrue(power.findViewById(R.id.unfreeze).isEnabled());
        power.findViewById(R.id.unfreeze).performClick();
        Activity next = ScreenRunner.settle(power, 1000);
        // A tip dialog is required here; if it is missing, tip() returns null and this line
        // throws.
        tip().performClick();
        // the confirm screen sums up the unfreeze: what, whose, no parse error
        Activity confirm = ScreenRunner.settle(next, 1500);
        assertTrue(ScreenRunner.texts(confirm).toString(), ScreenRunner.texts(confirm).containsAll(java.util.Arrays.asList(
                confirm.getString(R.string.unfreeze), confirm.getString(R.string.energy), ALICE)));
        // Checks every toast shown so far, not only the latest, because a parse error could have
        // been replaced by another toast.
        for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            assertFalse(confirm.getString(R.string.parsererror).equals(text(t.getView(), R.id.tv_base_toast)));
        }
        confirmShownWhole(confirm);
        sign(confirm);
        assertEquals(0, alice.frozenEnergy);
        // All frozen energy returns to the balance: with 10 TRX frozen, the balance rises by
        // 10_000_000 sun.
        assertEquals(balance + energy, alice.balance);
        until(power, () -> text(power, R.id.tv_myfreeze).equals("0"));
    }

    @Test
    public void actsForAnotherAddressAndShowsTheHelp() throws Exception {
        TronPowerActivity power = open();
        // The header's second icon opens the help screen; it is opened from the power screen,
        // which stays underneath.
        power.getHeaderHolder().ivCommonTitle2.performClick();
        Activity help = ScreenRunner.settle(power, 300);
        assertTrue(ScreenRunner.texts(help).contains(help.getString(R.string.instruction_tron_power1)));
        power.getHeaderHolder().tvCommonRight2.performClick();
        // The address picker is started for a result, so the test starts it by hand and later
        // feeds its result back.
        Intent pick = shadowOf(power).getNextStartedActivityForResult().intent;
        ChangeAddressActivity change = (ChangeAddressActivity) ScreenRunner.start(pick);
        ((EditText) change.findViewById(R.id.et_address)).setText("T-not-an-address");
        change.onViewClicked();
        assertTrue(!change.isFinishing() && change.findViewById(R.id.tv_error).isShown());
        ((EditText) change.findViewById(R.id.et_address)).setText(DappWallet.BOB);
        change.onViewClicked();
        assertTrue(change.isFinishing());
        // Hands the picker's result code and data back to the power screen, as Android would on
        // return.
        shadowOf(power).receiveResult(pick, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        FreezeFragment f = (FreezeFragment) power.getSupportFragmentManager().findFragmentByTag("TAG_Freeze");
        // The chosen address is expected to end up in the freeze page's receiver field.
        until(power, () -> DappWallet.BOB.equals(text(f.getView(), R.id.et_freeze_address)));
        // BOB's balance in sun is divided by 1e6 and formatted with US grouping; for example,
        // 1_234_500_000 sun gives "1,234.5" inside the current_trx_use string.
        String bob = power.getString(R.string.current_trx_use, java.text.NumberFormat.getNumberInstance(java.util.Locale.US).format(standIn.ledger.account(DappWallet.BOB).balance / 1e6));
        until(power, () -> bob.equals(text(f.getView(), R.id.current_use)));
    }
}
