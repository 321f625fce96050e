package com.velrarex.wallet.business.tabassets.transfer.multisignature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.permission.DoPermissionActivity;
import com.velrarex.wallet.business.permission.SelectPermissionActivity;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.utils.ParamBuildUtils;
import com.velrarex.wallet.business.tabmy.dealsign.DealSignActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.manager.WalletManage2Activity;

import chain.ChainStandIn;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/** An active permission with two keys and threshold 2; a transfer that waits for the second key. */
@RunWith(RobolectricTestRunner.class)
public class MultiSignTest {
    static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur", BOB = "TVnEP4SsR5Mv3FhdmtuDmkiC2Lt5kEzfHG",
            ISSUER = "TGhV8VqUa2iZphPb33gWxLZGSoVTr77dA3";
    ChainStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = ChainStandIn.start();
        SpAPI.THIS.setIP(standIn.nodeAddress());
        SpAPI.THIS.setSolIP(standIn.nodeAddress());
        // Each pair is a wallet name and then an address; the Issuer wallet is selected last, so
        // the permission edits act on the issuer account.
        for (String[] w : new String[][]{{"Issuer", ISSUER}, {"Alice", ALICE}, {"Bob", BOB}}) {
            Wallet wallet = new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(w[1]).privateKey);
            wallet.setWalletName(w[0]);
            WalletUtils.saveWallet(wallet, "Passw0rd1");
        }
        WalletUtils.setSelectedWallet("Issuer");
    }

    static Protocol.Account account(String address) throws Exception {
        // The node takes raw address bytes, so the Base58Check text is decoded first.
        return TronAPI.queryAccount(StringTronUtil.decodeFromBase58Check(address), false);
    }

    static Activity until(Activity a, BooleanSupplier done) throws Exception {
        // Polls for at most 50 rounds of settle(a, 200) and keeps the newest activity that settle
        // reports, so the caller gets whichever screen is on top once the condition holds.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            a = ScreenRunner.settle(a, 200);
        }
        assertTrue(done.getAsBoolean());
        return a;
    }

    /** ButterKnife's JVM-wide debounce drops a click until a view's post runs; an earlier test may leave it shut. */
    static void click(View view) throws Exception {
        // Idling the main looper first runs pending posts, including the one that reopens the
        // debounce.
        shadowOf(Looper.getMainLooper()).idle();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        view.performClick();
    }

    /** Settles until the newest screen is of the type. */
    static Activity screen(Activity a, Class<?> type) throws Exception {
        for (int i = 0; i < 50 && !type.isInstance(a); i++) {
            a = ScreenRunner.settle(a, 200);
        }
        assertTrue(type.isInstance(a));
        return a;
    }

    /**
     * Fills row i of the key container; the row must already exist, so a second key needs the
     * add-key button tapped first.
     */
    static void key(ViewGroup rows, int i, String address, String weight) {
        ((EditText) rows.getChildAt(i).findViewById(R.id.et_key_address)).setText(address);
        ((EditText) rows.getChildAt(i).findViewById(R.id.et_key_weight)).setText(weight);
    }

    static Activity password(Activity confirm) throws Exception {
        ((EditText) confirm.findViewById(R.id.et_password)).setText("Passw0rd1");
        click(confirm.findViewById(R.id.bt_send));
        // The confirm screen finishing is taken as the sign that the password was accepted and the
        // transaction was sent.
        return until(confirm, confirm::isFinishing);
    }

    @Test
    public void twoKeyPermissionHoldsATransferUntilTheSecondSignature() throws Exception {
        // wallet manager -> multi-signature manager of the issuer account -> add a permission
        Activity manage = ScreenRunner.settle(ScreenRunner.start(new Intent(AppContextUtil.getContext(), WalletManage2Activity.class)), 500);
        click(manage.findViewById(R.id.rl_sign_manager));
        Activity manager = screen(manage, MultiSignatureManagerActivity.class);
        // Waits until the manager has loaded both of its pages before the add view is used.
        until(manager, () -> ((MultiSignatureManagerActivity) manager).viewpager.getAdapter().getCount() == 2);
        click(manager.findViewById(R.id.tv_add));
        DoPermissionActivity edit = (DoPermissionActivity) screen(manager, DoPermissionActivity.class);
        ((EditText) edit.findViewById(R.id.et_permission_name)).setText("pay");
        ((EditText) edit.findViewById(R.id.et_threshold)).setText("2");
        ViewGroup rows = edit.findViewById(R.id.ll_addkeys_container);
        key(rows, 0, BOB, "1");
        click(edit.findViewById(R.id.rl_add_key_button));
        key(rows, 1, ALICE, "1");
        // operations: "Transfer TRX" from the balance group
        click(edit.findViewById(R.id.iv_modify_operations));
        // Robolectric only records the start, so the selection screen is started by hand from the
        // recorded intent, and its result is handed back later with receiveResult.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        SelectPermissionActivity select = (SelectPermissionActivity) ScreenRunner.start(pick);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ((ViewGroup) select.findViewById(R.id.fl_balance_permission)).getChildAt(0).performClick();
        click(select.findViewById(R.id.bt_confirm));
        shadowOf(edit).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        click(edit.findViewById(R.id.tv_confirm));
        password(screen(edit, ConfirmTransactionNewActivity.class));
        // The new permission is read at index 1 of the active list, after the account's existing
        // active permission; with threshold 2 and two weight-1 keys, both keys must sign.
        Protocol.Permission pay = account(ISSUER).getActivePermission(1);
        assertEquals("pay", pay.getPermissionName());
        assertEquals(2, pay.getThreshold());
        assertEquals(2, pay.getKeysCount());

        // Bob starts a transfer from the issuer account with the "pay" permission: it waits
        WalletUtils.setSelectedWallet("Bob");
        long issuer = account(ISSUER).getBalance();
        // The contract's second address is the owner, so the 7_000_000 sun (7 TRX) leave the
        // issuer account, as the assertion after Alice's signature shows.
        Protocol.Transaction tx = TronAPI.createTransaction4Transfer2(TronAPI.createTransferContract(
                StringTronUtil.decodeFromBase58Check(BOB), StringTronUtil.decodeFromBase58Check(ISSUER), 7_000_000)).getTransaction();
        Intent intent = new Intent(AppContextUtil.getContext(), ConfirmTransactionNewActivity.class);
        ParamBuildUtils.getTransferTransactionParamBuilder("M_TRX", ISSUER, null, false, tx, false, null).build(intent);
        Activity send = ScreenRunner.settle(ScreenRunner.start(intent), 300);
        click(send.findViewById(R.id.bt_go));
        // Waits until the send screen's next button exists and is enabled; step2 is the newest
        // screen that settle reports.
        Activity step2 = until(send, () -> send.findViewById(R.id.rl_bottom_next) != null && send.findViewById(R.id.rl_bottom_next).isEnabled());
        click(step2.findViewById(R.id.rl_bottom_next));
        password(ScreenRunner.settle(step2, 100));
        // Only Bob's weight-1 key has signed, which is below threshold 2, so the balance must not
        // move yet.
        assertEquals(issuer, account(ISSUER).getBalance());

        // Alice's wallet manager counts it on the badge; her waiting list shows it; her signature broadcasts it
        WalletUtils.setSelectedWallet("Alice");
        Activity aliceManage = ScreenRunner.settle(ScreenRunner.start(new Intent(AppContextUtil.getContext(), WalletManage2Activity.class)), 300);
        // The badge turning visible shows that the waiting transaction was found for Alice.
        until(aliceManage, () -> aliceManage.findViewById(R.id.deal_sign_count).getVisibility() == View.VISIBLE);
        click(aliceManage.findViewById(R.id.rl_sign_wait));
        Activity list = screen(aliceManage, DealSignActivity.class);
        RecyclerView rc = list.findViewById(R.id.rc_list);
        // Both counts are checked, so the row is bound and laid out before its sign button is
        // read.
        until(list, () -> rc.getAdapter().getItemCount() == 1 && rc.getChildCount() == 1);
        assertTrue(ScreenRunner.texts(list).contains(ISSUER));
        click(rc.getChildAt(0).findViewById(R.id.bt_sign));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("Passw0rd1");
        click(dialog.findViewById(R.id.tv_ok));
        // The query may throw while the broadcast is pending, and -1 also ends the wait; the exact
        // amount is checked on the next line.
        until(list, () -> balanceOrMinusOne(ISSUER) != issuer);
        assertEquals(issuer - 7_000_000, account(ISSUER).getBalance());
        // Once signed, the transaction leaves Alice's waiting list.
        until(list, () -> rc.getAdapter().getItemCount() == 0);
    }

    /**
     * Wraps the query for use inside a BooleanSupplier, which cannot throw checked exceptions; any
     * failure reads as -1.
     */
    static long balanceOrMinusOne(String address) {
        try {
            return account(address).getBalance();
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    public void aThresholdAboveTheKeysTotalWeightIsRefused() throws Exception {
        // The edit screen opens directly on the issuer account's serialized data, with index 0.
        Intent intent = new Intent(AppContextUtil.getContext(), DoPermissionActivity.class).putExtra("address", ISSUER)
                .putExtra("account", account(ISSUER).toByteArray()).putExtra("index", 0);
        DoPermissionActivity edit = (DoPermissionActivity) ScreenRunner.start(intent);
        ((EditText) edit.findViewById(R.id.et_threshold)).setText("3");
        // One key of weight 2 against threshold 3 leaves the total weight short by 1, so the
        // screen must refuse it.
        key(edit.findViewById(R.id.ll_addkeys_container), 0, ISSUER, "2");
        click(edit.findViewById(R.id.tv_confirm));
        ScreenRunner.settle(edit, 300);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_threshold_tip).getVisibility());
        // No screen is started, so nothing reaches the confirm step.
        assertNull(shadowOf(edit).getNextStartedActivity());
        // the node refuses it too
        Protocol.Permission owner = Protocol.Permission.newBuilder().setPermissionName("owner").setThreshold(3)
                .addKeys(account(ISSUER).getOwnerPermission().getKeys(0).toBuilder().setWeight(2)).build();
        assertTrue(!TronAPI.accountPermissionUpdate(org.velrarex.protos.Contract.AccountPermissionUpdateContract.newBuilder()
                .setOwnerAddress(account(ISSUER).getAddress()).setOwner(owner)
                .addAllActives(account(ISSUER).getActivePermissionList()).build()).getResult().getResult());
    }
}
