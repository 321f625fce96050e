package com.velrarex.wallet.business.tabassets.transfer.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarex.tron_base.frame.utils.AppContextUtil;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabdappnative.DappWallet;

import chain.ChainStandIn;
import chain.Ledger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velrarex.net.SpAPI;

/** TRX from the main chain to the DApp chain and back, through the deposit and confirm screens. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {
    static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur";

    /** The deposit screen of the current chain, the amount, Next; the screen reached. */
    static Activity move(String amount) throws Exception {
        Activity a = ScreenRunner.start(new Intent(RuntimeEnvironment.getApplication(), DepositActivity.class));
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

    @Test
    public void depositsToTheDappChainAndWithdrawsBack() throws Exception {
        ChainStandIn standIn = DappWallet.alice();
        Ledger dapp = standIn.backend.misc.dappChain.ledger;
        long main = standIn.ledger.balance(ALICE), side = dapp.balance(ALICE);

        Activity a = move("999999");
        assertTrue(a instanceof DepositActivity);
        assertTrue(ScreenRunner.texts(a).contains(a.getString(R.string.misc_balance_error)));
        confirm(move("5"));
        assertEquals(side + 5_000_000, dapp.balance(ALICE));
        assertTrue(standIn.ledger.balance(ALICE) <= main - 5_000_000);

        // the DApp chain chosen, as the node settings store it
        AppContextUtil.getContext().getSharedPreferences("tron_settings", Context.MODE_PRIVATE).edit()
                .putString("current_chain", "{\"chainName\":\"DAppChain\",\"chainId\":\"41E209E4DE650F0150788E8EC5CAFA240A23EB8EB7\"}").commit();
        SpAPI.THIS.setIP(standIn.backend.misc.dappChain.nodeAddress());
        long back = standIn.ledger.balance(ALICE);
        Activity withdraw = ScreenRunner.start(new Intent(RuntimeEnvironment.getApplication(), DepositActivity.class));
        String fee = withdraw.getString(R.string.misc_withdraw_fee, "1");
        for (int i = 0; i < 80 && !ScreenRunner.texts(withdraw).contains(fee); i++) {
            ScreenRunner.settle(withdraw, 100);
        }
        assertTrue(ScreenRunner.texts(withdraw).contains(fee));
        confirm(move("2"));
        assertEquals(side + 3_000_000, dapp.balance(ALICE));
        assertEquals(back + 2_000_000, standIn.ledger.balance(ALICE));
    }
}
