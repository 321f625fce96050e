package com.velrarex.wallet.business.tabassets.transfer.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabdappnative.DappWallet;
import com.velrarex.wallet.business.tabmy.NodeSettingActivity;

import chain.ChainStandIn;
import chain.Ledger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.velrarex.net.SpAPI;
import org.velrarex.walletserver.StringTronUtil;

/**
 * From the launcher: TRX from the main chain to the DApp chain; the DApp chain chosen on the My
 * tab's settings row; TRX back to the main chain less the withdraw fee; the main chain again.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {
    static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur";

    /** The amount on the deposit screen, Next; the screen reached. */
    static Activity move(Activity a, String amount) throws Exception {
        for (int i = 0; i < 80 && ((TextView) a.findViewById(R.id.tv_balance)).length() == 0; i++) {
            ScreenRunner.settle(a, 100);
        }
        ((EditText) a.findViewById(R.id.et_count)).setText(amount);
        tap(a.findViewById(R.id.bt_go));
        Activity next = a;
        for (int i = 0; i < 80 && next == a && !a.findViewById(R.id.bt_go).isEnabled(); i++) {
            next = ScreenRunner.settle(a, 100);
        }
        return next == a ? ScreenRunner.settle(a, 200) : next;
    }

    /** Taps a view; ButterKnife's click debounce is JVM-wide and an earlier test may have left it shut. */
    static void tap(View v) throws Exception {
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
        v.performClick();
    }

    static void confirm(Activity a) throws Exception {
        assertTrue(ScreenRunner.texts(a).toString(), a instanceof ConfirmTransactionNewActivity);
        ((EditText) a.findViewById(R.id.et_password)).setText(DappWallet.PASSWORD);
        tap(a.findViewById(R.id.bt_send));
        for (int i = 0; i < 80 && !a.isFinishing(); i++) {
            ScreenRunner.settle(a, 100);
        }
        assertTrue(a.isFinishing());
    }

    /** The assets tab's TRX row and header total (which must show the chain's sun, alice showing only TRX), its detail's button (which must read label), and the screen it opens. */
    static Activity trx(MainTabActivity tabs, int label, long sun) throws Exception {
        tabs.findViewById(R.id.assets).performClick();
        RecyclerView list = ScreenRunner.settle(tabs, 1500).findViewById(R.id.rc_list);
        assertEquals(StringTronUtil.formatNumber6(sun / 1e6), ((TextView) list.getChildAt(2).findViewById(R.id.assets_count)).getText().toString());
        assertEquals(StringTronUtil.formatNumber6(sun / 1e6) + " TRX", ((TextView) list.getChildAt(0).findViewById(R.id.tv_total)).getText().toString());
        list.getChildAt(2).performClick();
        Activity detail = ScreenRunner.settle(tabs, 1500);
        assertEquals(tabs.getString(label), ((TextView) detail.findViewById(R.id.tv_type)).getText().toString());
        detail.findViewById(R.id.ll_deposit).performClick();
        Activity deposit = ScreenRunner.settle(detail, 200);
        assertTrue(deposit instanceof DepositActivity);
        return deposit;
    }

    /** The My tab's settings row, the chain picked; back from its node settings the tabs show again. */
    static void choose(MainTabActivity tabs, int index) throws Exception {
        tabs.findViewById(R.id.my).performClick();
        ScreenRunner.settle(tabs, 300).findViewById(R.id.setting).performClick();
        ListView chains = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        chains.performItemClick(null, index, index);
        Activity node = ScreenRunner.settle(tabs, 200);
        assertTrue(node instanceof NodeSettingActivity);
        node.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(tabs);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(tabs);
    }

    @Test
    public void depositsToTheDappChainAndWithdrawsBackLessTheFee() throws Exception {
        ChainStandIn standIn = DappWallet.alice();
        SpAPI.THIS.setIsFirst(false);
        Ledger dapp = standIn.backend.misc.dappChain.ledger;
        long side = dapp.balance(ALICE);
        MainTabActivity tabs = (MainTabActivity) ScreenRunner.settle(ScreenRunner.launch(), 2000);

        Activity a = move(trx(tabs, R.string.deposit, standIn.ledger.balance(ALICE)), "999999");
        assertTrue(a instanceof DepositActivity);
        assertTrue(ScreenRunner.texts(a).contains(a.getString(R.string.misc_balance_error)));
        confirm(move(a, "5"));
        assertEquals(side + 5_000_000, dapp.balance(ALICE));

        // the DApp tab lists DApps on the main chain, none on the DApp chain once it is chosen
        tabs.findViewById(R.id.app1).performClick();
        assertTrue(ScreenRunner.texts(ScreenRunner.settle(tabs, 1500)).contains("Multi Sender"));
        choose(tabs, 1);
        assertEquals("DAppChain", SpAPI.THIS.getCurrentChainName());
        tabs.findViewById(R.id.app1).performClick();
        assertTrue(ScreenRunner.texts(ScreenRunner.settle(tabs, 500)).contains(tabs.getString(R.string.no_dapp)));

        long main = standIn.ledger.balance(ALICE);
        Activity withdraw = trx(tabs, R.string.withdraw, dapp.balance(ALICE));
        String fee = withdraw.getString(R.string.misc_withdraw_fee, "1");
        for (int i = 0; i < 80 && !ScreenRunner.texts(withdraw).contains(fee); i++) {
            ScreenRunner.settle(withdraw, 100);
        }
        assertTrue(ScreenRunner.texts(withdraw).contains(fee));
        confirm(move(withdraw, "2"));
        assertEquals(side + 3_000_000, dapp.balance(ALICE));
        assertEquals(main + 1_000_000, standIn.ledger.balance(ALICE));

        choose(tabs, 0);
        trx(tabs, R.string.deposit, standIn.ledger.balance(ALICE));
    }
}
