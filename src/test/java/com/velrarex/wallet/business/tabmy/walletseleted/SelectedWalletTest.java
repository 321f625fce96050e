/*
 * Covers the wallet picker, which splits saved wallets into a created list and an imported list.
 * Each list sits in its own fragment, found by its index argument. The first test funds a created
 * wallet on the ledger, checks that both lists show balances, and checks that a tap selects a
 * wallet and closes the picker. The second test starts on the main tabs with one wallet, creates a
 * second and imports a third through the picker's add buttons, and checks that the assets header
 * follows each change.
 */
package com.velrarex.wallet.business.tabmy.walletseleted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.velrarex.wallet.business.creat.creatwallet.CreateWalletTest.click;
import static com.velrarex.wallet.business.creat.creatwallet.CreateWalletTest.type;
import static com.velrarex.wallet.business.creat.creatwallet.CreateWalletTest.until;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import chain.ChainStandIn;
import chain.Ledger;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.adapter.ImportFragmentAdapter;
import com.velrarex.wallet.business.addwallet.AddWalletActivity;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabmy.walletmanage.BackWalletMnemonicActivity;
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

    /**
     * The hex private key typed into the import page for the wallet named Third.
     */
    static final String KEY = "b5a4cea271ff424d7c31dc12a3e43e401df7a40d7412a15750f3f0b6b5449a28";

    /**
     * Matches each fragment by the index in its arguments; in these tests 0 is the created list
     * and 1 the imported list. Returns null if no fragment has that index, and a fragment with no
     * arguments would throw.
     */
    private static RecyclerView list(FragmentActivity screen, int index) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt(SelectedWalletFragment.indexs) == index) {
                return ((SelectedWalletFragment) f).getRcList();
            }
        }
        return null;
    }

    private static String text(RecyclerView list, int id) {
        // Reads only the first laid-out row, so callers expect a single row.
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
        // 12 500 000 ledger units are 12.5 TRX, the amount the created row must show.
        funded.balance = 12_500_000L;
        standIn.ledger.accounts.add(funded);
        Ledger.Account alice = standIn.ledger.accounts.get(0);
        Wallet imported = new Wallet(I_TYPE.PRIVATE, alice.privateKey);
        imported.setWalletName("Brought");
        // Create type 2 puts this wallet in the imported list at index 1.
        imported.setCreateType(2);
        WalletUtils.saveWallet(imported, "Passw0rd1");
        WalletUtils.setSelectedWallet("Made");

        // Removes the funded account in finally, so a failed check does not leave it in the ledger
        // for later tests.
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

        // Selection happens within the click: the preference and the loaded wallet are checked
        // right after it, with no settling.
        brought.getChildAt(0).performClick();
        assertEquals("Brought", SpAPI.THIS.getSelectedWallet());
        assertEquals(alice.address, WalletUtils.getSelectedWallet().getAddress());
        assertTrue(screen.isFinishing());
    }

    /** The assets header's wallet name, as the main tabs show it. */
    private static TextView header(Activity main) {
        // Looks up the name view inside rc_list, which makes it the header row of the assets list.
        return (TextView) main.findViewById(R.id.rc_list).findViewById(R.id.tv_wallet_name);
    }

    private static FragmentActivity fromHeader(Activity main, String shown) throws Exception {
        assertEquals(shown, header(main).getText().toString());
        header(main).performClick();
        Activity screen = ScreenRunner.settle(main, 500);
        assertTrue(screen instanceof SelectedWalletActivity);
        return (FragmentActivity) screen;
    }

    @Test
    public void withOneWalletASecondIsCreatedAThirdImportedAndTheHeaderSwitches() throws Exception {
        ChainStandIn.start();
        Wallet first = new Wallet(true);
        first.setWalletName("First");
        WalletUtils.saveWallet(first, "Passw0rd1");
        WalletUtils.setSelectedWallet("First");
        Activity main = ScreenRunner.settle(ScreenRunner.start(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)), 500);

        FragmentActivity screen = fromHeader(main, "First");
        ((View) list(screen, 0).getParent().getParent()).findViewById(R.id.tv_add).performClick();
        Activity next = until(ScreenRunner.settle(screen, 500), AddWalletActivity.class);
        // Chooses create, enters the name Second, then on the next two screens enters the
        // password, which leads to the mnemonic backup screen.
        next = click(type(click(next, R.id.cd_cw), R.id.et_name, "Second"), R.id.creat);
        next = click(type(next, R.id.et_password, "Passw0rd1"), R.id.creat);
        next = until(click(type(next, R.id.et_password, "Passw0rd1"), R.id.creat), BackWalletMnemonicActivity.class);
        // Leaving the backup by the right header button returns to the main tabs, where Second is
        // now shown.
        main = until(click(next, R.id.tv_common_right), MainTabActivity.class);

        screen = fromHeader(main, "Second");
        ((View) list(screen, 1).getParent().getParent()).findViewById(R.id.tv_add).performClick();
        next = ScreenRunner.settle(screen, 500);
        ViewPager pager = next.findViewById(R.id.vp_content);
        // Switches to page 1, the private-key import form, without smooth scrolling.
        pager.setCurrentItem(1, false);
        View page = ((ImportFragmentAdapter) pager.getAdapter()).getItem(1).getView();
        ((EditText) page.findViewById(R.id.et_privatekey)).setText(KEY);
        ((EditText) page.findViewById(R.id.et_name)).setText("Third");
        ((EditText) page.findViewById(R.id.et_password)).setText("Passw0rd1");
        ((EditText) page.findViewById(R.id.et_confirm_password)).setText("Passw0rd1");
        page.findViewById(R.id.bt_import).performClick();
        main = until(next, MainTabActivity.class);

        screen = fromHeader(main, "Third");
        RecyclerView made = list(screen, 0);
        // The created list now holds First and Second, and the loop taps the row named Second.
        WalletManageTest.until(screen, () -> made.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            if (((TextView) made.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().equals("Second")) {
                made.getChildAt(i).performClick();
            }
        }
        ScreenRunner.settle(main, 500);
        // The header follows a pick made from the list, as well as a newly added wallet.
        assertEquals("Second", header(main).getText().toString());
    }
}
