/*
 * Exercises the wallet manager screen against ChainStandIn. It covers switching to another wallet
 * from the card list, renaming, showing the private key and deleting. Each action is checked in
 * the stored wallets, the selected-wallet preference and the screen. save stores wallets under one
 * shared password, openManager starts and settles the screen, and answerDialog fills the latest
 * password dialog. until runs the main looper while a condition is false, and other tests in this
 * set call it too.
 */
package com.velrarex.wallet.business.tabmy.walletmanage.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import chain.ChainStandIn;
import chain.Ledger;

import com.velrarex.tron_base.frame.utils.RxBus;
import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.tabmy.walletmanage.BackPrivateKeyActivity;
import com.velrarex.wallet.config.Event;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.Wallet;

@RunWith(RobolectricTestRunner.class)
public class WalletManageTest {

    private static Wallet save(String name, Wallet wallet) throws Exception {
        wallet.setWalletName(name);
        WalletUtils.saveWallet(wallet, "Passw0rd1");
        return wallet;
    }

    private static WalletManage2Activity openManager(long millis) throws Exception {
        return (WalletManage2Activity) ScreenRunner.settle(ScreenRunner.start(
                new Intent(RuntimeEnvironment.getApplication(), WalletManage2Activity.class)), millis);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void until(android.app.Activity screen, java.util.function.BooleanSupplier done) throws Exception {
        // Each round sleeps 20 ms of real time so work off the main thread can progress, then
        // moves the paused main looper's clock on by 100 ms.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checks the condition once more after the loop, so a condition still false after the last
        // round fails the test.
        assertTrue(done.getAsBoolean());
    }

    /** Types into the open dialog and presses its OK. */
    private static void answerDialog(String text) {
        // Uses the dialog shown most recently, so it must follow the click that opened it. The
        // rename step relies on a refused name leaving the same dialog open for a second answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(text);
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void selectingAWalletChangesTheHomeTabsWalletAndCardsShowBackendBalances() throws Exception {
        ChainStandIn standIn = ChainStandIn.start();
        Ledger.Account alice = standIn.ledger.accounts.get(0), bob = standIn.ledger.accounts.get(1);
        save("Alpha", new Wallet(I_TYPE.PRIVATE, alice.privateKey));
        save("Beta", new Wallet(I_TYPE.PRIVATE, bob.privateKey));
        WalletUtils.setSelectedWallet("Alpha");
        // Adds one waiting multisign entry for alice's address, which the manager must show as the
        // count 1 on dealSignCount.
        standIn.backend.wallets.addWaiting("multisign-1", alice.address);
        List<Object> selected = new ArrayList<>(), resets = new ArrayList<>();
        // Records the names posted on the SelectedWallet topic and each RESET_TAB event, so the
        // switch's broadcasts can be checked afterwards.
        RxBus.getInstance().toObservable("SelectedWallet").subscribe(selected::add);
        new RxManager().on(Event.RESET_TAB, resets::add);

        WalletManage2Activity manager = openManager(300);
        // Waits until both the sign count and the total have arrived, since both are filled in
        // only after loading.
        until(manager, () -> manager.dealSignCount.getVisibility() == View.VISIBLE
                && manager.tvTotalAssetsUsd.getText().length() > 0);
        assertEquals("Alpha", manager.tvName.getText().toString());
        // Ledger balances are divided by 1e6 to get the TRX amount shown; for example, 12500000
        // gives 12.5.
        double a = standIn.ledger.balance(alice.address) / 1e6, b = standIn.ledger.balance(bob.address) / 1e6;
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMaximumFractionDigits(6);
        // The card shows only the selected wallet's balance, with up to six decimals and a space
        // before TRX. The total adds Alpha and Beta together.
        assertEquals(format.format(a) + " TRX", manager.tvTotalAssetsBlance.getText().toString());
        assertEquals(manager.getString(R.string.manage_total, format.format(a + b)), manager.tvTotalAssetsUsd.getText().toString());
        // Rows in the wallet list use at most two decimals and no space before TRX. For example,
        // 12.345678 reads as 12.35TRX there.
        format.setMaximumFractionDigits(2);
        assertEquals(View.VISIBLE, manager.dealSignCount.getVisibility());
        assertEquals("1", manager.dealSignCount.getText().toString());

        // Only the rows currently laid out in rcContent are checked. If Beta has no row, betaRow
        // stays null and the tap below fails.
        manager.manageropen.performClick();
        ScreenRunner.settle(manager, 300);
        View betaRow = null;
        for (int i = 0; i < manager.rcContent.getChildCount(); i++) {
            View row = manager.rcContent.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
            String balance = ((TextView) row.findViewById(R.id.tv_blance)).getText().toString();
            assertEquals(format.format(name.equals("Alpha") ? a : b) + "TRX", balance);
            if (name.equals("Beta")) betaRow = row;
        }
        // Sends a DOWN and, 50 ms later, an UP at the centre of the Beta row in rcContent
        // coordinates, so the tap goes through the list's own touch handling.
        float x = betaRow.getLeft() + betaRow.getWidth() / 2f, y = betaRow.getTop() + betaRow.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        manager.rcContent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        manager.rcContent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ScreenRunner.settle(manager, 300);

        // The switch must show in the saved preference, in the loaded wallet, on the bus, as a tab
        // reset, and in the manager closing.
        assertEquals("Beta", SpAPI.THIS.getSelectedWallet());
        assertEquals(bob.address, WalletUtils.getSelectedWallet().getAddress());
        assertTrue(selected.contains("Beta"));
        assertFalse(resets.isEmpty());
        assertTrue(manager.isFinishing());
    }

    @Test
    public void renameAndDeleteTakeEffectAndRefuseAWrongNameOrPassword() throws Exception {
        ChainStandIn.start();
        save("One", new Wallet(true));
        save("Two", new Wallet(true));
        WalletUtils.setSelectedWallet("One");
        WalletManage2Activity manager = openManager(500);
        assertEquals("One", manager.tvName.getText().toString());

        manager.rlName.performClick();
        // Two is already taken, so this rename is refused and One stays.
        answerDialog("Two");
        assertTrue(WalletUtils.existWallet("One"));
        // Answers the same dialog again, this time with a free name.
        answerDialog("Uno");
        ScreenRunner.settle(manager, 300);
        assertFalse(WalletUtils.existWallet("One"));
        assertTrue(WalletUtils.existWallet("Uno"));
        assertEquals("Uno", SpAPI.THIS.getSelectedWallet());
        assertEquals("Uno", manager.tvName.getText().toString());

        manager.rlPrivatekey.performClick();
        // The backup intent carries the key as lowercase hex in wallet_extra, which is what
        // Hex.toHexString produces.
        answerDialog("Passw0rd1");
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // peek leaves the intent queued so the next line can take it off.
        until(manager, () -> app.peekNextStartedActivity() != null);
        Intent backup = app.getNextStartedActivity();
        assertEquals(BackPrivateKeyActivity.class.getName(), backup.getComponent().getClassName());
        assertEquals(Hex.toHexString(WalletUtils.getWallet("Uno", "Passw0rd1").getPrivateKey()), backup.getStringExtra("wallet_extra"));

        manager.delete.performClick();
        // A wrong password shows up only as the custom toast's tv_base_toast text, and the wallet
        // is kept.
        answerDialog("Wrong1234");
        until(manager, () -> ShadowToast.getLatestToast() != null && manager.getString(R.string.manage_wrong_password)
                .equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_base_toast)).getText().toString()));
        assertTrue(WalletUtils.existWallet("Uno"));
        manager.delete.performClick();
        answerDialog("Passw0rd1");
        until(manager, () -> !WalletUtils.existWallet("Uno"));
        // Once Uno is deleted, Two is the only wallet left and becomes the selected one.
        assertEquals("Two", SpAPI.THIS.getSelectedWallet());
    }
}
