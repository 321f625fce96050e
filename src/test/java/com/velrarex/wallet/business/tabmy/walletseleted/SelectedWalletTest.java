package com.velrarex.wallet.business.tabmy.walletseleted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import chain.ChainStandIn;
import chain.Ledger;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.tabmy.walletmanage.manager.WalletManageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.Wallet;

@RunWith(RobolectricTestRunner.class)
public class SelectedWalletTest {

    private static RecyclerView list(FragmentActivity screen, int index) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt(SelectedWalletFragment.indexs) == index) {
                return ((SelectedWalletFragment) f).getRcList();
            }
        }
        return null;
    }

    private static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void createdAndImportedListsShowBalancesAndATapSelects() throws Exception {
        ChainStandIn standIn = ChainStandIn.start();
        Wallet created = new Wallet(true);
        created.setWalletName("Made");
        WalletUtils.saveWallet(created, "Passw0rd1");
        Ledger.Account funded = new Ledger.Account();
        funded.address = created.getAddress();
        funded.balance = 12_500_000L;
        standIn.ledger.accounts.add(funded);
        Ledger.Account alice = standIn.ledger.accounts.get(0);
        Wallet imported = new Wallet(I_TYPE.PRIVATE, alice.privateKey);
        imported.setWalletName("Brought");
        imported.setCreateType(2);
        WalletUtils.saveWallet(imported, "Passw0rd1");
        WalletUtils.setSelectedWallet("Made");

        try {
            check(alice);
        } finally {
            standIn.ledger.accounts.remove(funded);
        }
    }

    private static void check(Ledger.Account alice) throws Exception {
        FragmentActivity screen = (FragmentActivity) ScreenRunner.settle(ScreenRunner.start(
                new Intent(RuntimeEnvironment.getApplication(), SelectedWalletActivity.class)), 300);
        RecyclerView made = list(screen, 0), brought = list(screen, 1);
        WalletManageTest.until(screen, () -> made.getChildCount() == 1 && brought.getChildCount() == 1
                && text(made, R.id.tv_balance).length() > 0 && text(brought, R.id.tv_balance).length() > 0);
        assertEquals("Made", text(made, R.id.tv_name));
        assertEquals(screen.getString(R.string.balance_placeholder, 12.5), text(made, R.id.tv_balance));
        assertEquals("Brought", text(brought, R.id.tv_name));
        assertEquals(screen.getString(R.string.balance_placeholder, alice.balance / 1e6), text(brought, R.id.tv_balance));

        brought.getChildAt(0).performClick();
        assertEquals("Brought", SpAPI.THIS.getSelectedWallet());
        assertEquals(alice.address, WalletUtils.getSelectedWallet().getAddress());
        assertTrue(screen.isFinishing());
    }
}
