/*
 * Drives the import screens end to end. It covers the four-tab import pager reached from the
 * landing, the four-step private-key flow from the add-wallet hub, and cold-wallet mode with sends
 * against ChainStandIn's ledger. It reuses CreateWalletTest's helpers and ScreenRunner to settle
 * the looper. tab opens the pager at one page and returns that page's root view, fill sets its
 * fields, and importTab presses import and waits for the main tabs. Each test checks both what the
 * screens show and what WalletUtils and SpAPI hold afterwards.
 */
package com.velrarex.wallet.business.importwallet;

import static com.velrarex.wallet.business.creat.creatwallet.CreateWalletTest.click;
import static com.velrarex.wallet.business.creat.creatwallet.CreateWalletTest.type;
import static com.velrarex.wallet.business.creat.creatwallet.CreateWalletTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Layout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.adapter.ImportFragmentAdapter;
import com.velrarex.wallet.business.creat.creatimport.EmptyWalletActivity;
import com.velrarex.wallet.business.creat.creatimport.TronWalletActivity;
import com.velrarex.wallet.business.creat.creatwallet.CreateWalletTest;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.transfer.SignedTransactionActivity;
import com.velrarex.wallet.business.tabassets.transfer.transferinner.TransferActivity;

import chain.ChainStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.velrarex.net.KeyStoreUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.Wallet;
import org.web3j.crypto.ECKeyPair;
import org.web3j.utils.Numeric;

@RunWith(RobolectricTestRunner.class)
public class ImportWalletTest {

    /**
     * A fixed, valid twelve-word phrase, so the imported address can be recomputed and compared.
     */
    static final String WORDS = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about";
    static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur", BOB = "TVnEP4SsR5Mv3FhdmtuDmkiC2Lt5kEzfHG";
    /**
     * One private key used both directly and wrapped in a keystore, so each import route must give
     * the same address.
     */
    static final String KEY = "b5a4cea271ff424d7c31dc12a3e43e401df7a40d7412a15750f3f0b6b5449a28";

    /** Landing, agreement, then the import tabs at the given tab; its page's root view. */
    static View tab(int index) throws Exception {
        Activity screen = ScreenRunner.start(new Intent(RuntimeEnvironment.getApplication(), EmptyWalletActivity.class));
        screen = click(screen, R.id.tv_import);
        screen = click(click(screen, R.id.iv_read), R.id.bt_agree);
        assertTrue(screen instanceof ImportWalletActivity);
        ViewPager pager = screen.findViewById(R.id.vp_content);
        // false switches without animation, so the page is current at once.
        pager.setCurrentItem(index, false);
        ScreenRunner.settle(screen, 300);
        // Returns the root view of the fragment that the adapter gives for this index, whose
        // fields the tests then fill directly.
        return ((ImportFragmentAdapter) pager.getAdapter()).getItem(index).getView();
    }

    static void fill(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static Activity importTab(View page) throws Exception {
        page.findViewById(R.id.bt_import).performClick();
        // The page's context is the hosting activity, so until can start polling from it.
        return until((Activity) page.getContext(), MainTabActivity.class);
    }

    @Test
    public void mnemonicTabImportsTheWalletOfThePhrase() throws Exception {
        View page = tab(3);
        ViewPager pager = ((Activity) page.getContext()).findViewById(R.id.vp_content);
        // Walks from the last tab down to the first and checks each import label. The loop leaves
        // page on tab 0, the mnemonic tab that is filled next.
        for (int i = 3; i >= 0; i--) {
            pager.setCurrentItem(i, false);
            ScreenRunner.settle((Activity) page.getContext(), 100);
            page = ((ImportFragmentAdapter) pager.getAdapter()).getItem(i).getView();
            assertEquals("Import wallet", ((android.widget.Button) page.findViewById(R.id.bt_import)).getText().toString());
        }
        // An invalid phrase must show the mnemonic error and store nothing.
        fill(page, R.id.et_mnemonic, "not a valid phrase at all");
        fill(page, R.id.et_name, "Words");
        fill(page, R.id.et_password, "Passw0rd1");
        fill(page, R.id.et_confirm_password, "Passw0rd1");
        page.findViewById(R.id.bt_import).performClick();
        ScreenRunner.settle((Activity) page.getContext(), 300);
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_mnemonic).getVisibility());
        assertFalse(WalletUtils.existWallet("Words"));
        fill(page, R.id.et_mnemonic, WORDS);
        importTab(page);
        assertEquals(new Wallet(I_TYPE.MNEMONIC, WORDS).getAddress(), WalletUtils.getSelectedWallet().getAddress());
        // The phrase is stored encrypted and decrypts back with the password.
        assertEquals(WORDS, WalletUtils.mnemonic("Words", "Passw0rd1"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tabLabelsShowWholeWordsAndImportLooksOffUntilItCanAct() throws Exception {
        View page = tab(0);
        // The tab layout's first child holds the tab views, and the loop reads four of them.
        ViewGroup strip = (ViewGroup) ((ViewGroup) ((Activity) page.getContext()).findViewById(R.id.tablayout)).getChildAt(0);
        for (int i = 0; i < 4; i++) {
            ViewGroup tab = (ViewGroup) strip.getChildAt(i);
            for (int c = 0; c < tab.getChildCount(); c++) {
                if (tab.getChildAt(c) instanceof TextView && tab.getChildAt(c).getVisibility() == View.VISIBLE) {
                    TextView label = (TextView) tab.getChildAt(c);
                    Layout lines = label.getLayout();
                    for (int l = 0; l < lines.getLineCount(); l++) {
                        // getLineEnd is the index just past the line's last character.
                        int end = lines.getLineEnd(l);
                        assertEquals(label.getText() + "", 0, lines.getEllipsisCount(l));
                        // Each line either ends the label or breaks after a space. With no
                        // ellipsis, this means every word shows whole.
                        assertTrue(label.getText() + "", end == label.length() || label.getText().charAt(end - 1) == ' ');
                    }
                }
            }
        }
        View button = page.findViewById(R.id.bt_import);
        // The look is sampled with fields empty and compared after they are filled.
        int off = CreateWalletTest.draw(button).getPixel(8, 8);
        fill(page, R.id.et_mnemonic, WORDS);
        fill(page, R.id.et_name, "Words");
        fill(page, R.id.et_password, "Passw0rd1");
        fill(page, R.id.et_confirm_password, "Passw0rd1");
        int on = CreateWalletTest.draw(button).getPixel(8, 8);
        assertNotEquals(off, on);
        // the agreement unticked: the button stands filled, apart from the page, its white label on it
        page.findViewById(R.id.iv_read).performClick();
        int unticked = CreateWalletTest.draw(button).getPixel(8, 8);
        assertNotEquals(on, unticked);
        // The pixel must be opaque, and its red, green and blue must sum below 3 × 0xE0 = 672.
        // Pure white sums to 765 and fails, so the fill stands out from a light page.
        assertTrue(Color.alpha(unticked) == 255 && Color.red(unticked) + Color.green(unticked) + Color.blue(unticked) < 3 * 0xE0);
        assertEquals(Color.WHITE, ((TextView) button).getCurrentTextColor());
    }

    @Test
    public void keystoreTabRefusesAWrongPasswordOnThePasswordFieldOnly() throws Exception {
        // The keystore is built in the test under a known password, so a wrong password can be
        // told apart from a bad file.
        String keystore = KeyStoreUtils.encrypt(ECKeyPair.create(Numeric.toBigInt(KEY)), "Ks-pass1");
        View page = tab(2);
        fill(page, R.id.keystore, keystore);
        fill(page, R.id.et_name, "Store");
        fill(page, R.id.et_password, "wrong-pass");
        page.findViewById(R.id.bt_import).performClick();
        Activity screen = ScreenRunner.settle((Activity) page.getContext(), 3000);
        // Polls up to 20 more settles of 500 ms until the password error appears.
        for (int i = 0; i < 20 && page.findViewById(R.id.error_password).getVisibility() != View.VISIBLE; i++) {
            ScreenRunner.settle(screen, 500);
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_password).getVisibility());
        // The mnemonic error stays hidden, so the failure is shown on the password field only.
        assertEquals(View.GONE, page.findViewById(R.id.error_mnemonic).getVisibility());
        assertFalse(WalletUtils.existWallet("Store"));
        fill(page, R.id.et_password, "Ks-pass1");
        importTab(page);
        // The imported keystore must give the same address as the raw key.
        assertEquals(new Wallet(I_TYPE.PRIVATE, KEY).getAddress(), WalletUtils.getSelectedWallet().getAddress());
    }

    @Test
    public void watchOnlyTabStoresTheAddressWithoutAKey() throws Exception {
        String address = new Wallet(I_TYPE.PRIVATE, KEY).getAddress();
        View page = tab(3);
        fill(page, R.id.et_publicaddress, address);
        fill(page, R.id.et_name, "Watch");
        importTab(page);
        Wallet watch = WalletUtils.getSelectedWallet();
        assertEquals(address, watch.getAddress());
        // A watch-only wallet keeps the address and no keystore.
        assertTrue(watch.isWatchOnly());
        assertNull(watch.getKeyStore());
    }

    @Test
    public void privateKeyThroughTheFourStepsAndADuplicateAddressIsRefused() throws Exception {
        // Two passes with the same key. The first imports it under Key, and the second, under
        // Again, must be refused because the address already exists.
        for (String name : new String[]{"Key", "Again"}) {
            Activity screen = click(CreateWalletTest.toAddWallet(), R.id.cd_pk);
            assertTrue(screen instanceof ImportWalletOneActivity);
            // A key whose first two characters are replaced by non-hex letters keeps the user on
            // step one.
            screen = click(type(screen, R.id.et_content, "zz" + KEY.substring(2)), R.id.bt_next);
            assertTrue(screen instanceof ImportWalletOneActivity);
            screen = click(type(screen, R.id.et_content, KEY), R.id.bt_next);
            CreateWalletTest.nameIsCutOnce(screen);
            screen = click(type(screen, R.id.et_name, name), R.id.creat);
            assertTrue(screen instanceof ImportWalletThreeActivity);
            screen = click(type(screen, R.id.et_password, "Passw0rd1"), R.id.creat);
            assertTrue(screen instanceof ImportWalletFourActivity);
            screen = click(type(screen, R.id.et_password, "Passw0rd1"), R.id.creat);
            if (name.equals("Key")) {
                until(screen, MainTabActivity.class);
                assertEquals(new Wallet(I_TYPE.PRIVATE, KEY).getAddress(), WalletUtils.getSelectedWallet().getAddress());
            } else {
                // Polls until any toast appears, for up to 20 settles of 500 ms.
                for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) {
                    screen = ScreenRunner.settle(screen, 500);
                }
                assertEquals(screen.getString(R.string.address_already_exists), ShadowToast.getTextOfLatestToast());
                // The refused import leaves no wallet under the second name.
                assertFalse(WalletUtils.existWallet("Again"));
            }
        }
    }

    @Test
    public void landingChoiceIsTheModeColdWalletSendsEndInTheSignedQrAnImportAfterBackBroadcasts() throws Exception {
        ChainStandIn standIn = ChainStandIn.start();
        SpAPI.THIS.setIP(standIn.nodeAddress());
        SpAPI.THIS.setSolIP(standIn.nodeAddress());
        // The first pass is hot and sends from BOB to ALICE after an ordinary import. The second
        // pass is cold and sends from ALICE to BOB through the cold-wallet screen.
        for (boolean cold : new boolean[]{false, true}) {
            String from = cold ? ALICE : BOB, to = cold ? BOB : ALICE;
            long before = standIn.ledger.account(to).balance;
            Activity landing = ScreenRunner.start(new Intent(RuntimeEnvironment.getApplication(), EmptyWalletActivity.class));
            Activity screen = click(landing, R.id.tv_cold_wallet);
            // Choosing the cold-wallet option turns cold mode on before any import.
            assertTrue(SpAPI.THIS.isCold());
            assertTrue(screen instanceof TronWalletActivity);
            if (cold) {
                screen = click(screen, R.id.rl_import);
            } else {
                // a changed mind: back to the landing and its ordinary import
                screen.onBackPressed();
                screen = click(click(click(landing, R.id.tv_import), R.id.iv_read), R.id.bt_agree);
            }
            ViewPager pager = screen.findViewById(R.id.vp_content);
            pager.setCurrentItem(1, false);
            View page = ((ImportFragmentAdapter) pager.getAdapter()).getItem(1).getView();
            fill(page, R.id.et_privatekey, standIn.ledger.account(from).privateKey);
            fill(page, R.id.et_name, cold ? "Cold" : "Hot");
            fill(page, R.id.et_password, "Passw0rd1");
            fill(page, R.id.et_confirm_password, "Passw0rd1");
            Activity main = importTab(page);
            // The hot pass must end with cold mode off after going back and importing normally.
            // The cold pass must keep it on.
            assertEquals(cold, SpAPI.THIS.isCold());
            // the header's send opens once the home has loaded the wallet's tokens
            for (int i = 0; i < 20 && !(screen instanceof TransferActivity); i++) {
                main.findViewById(R.id.ll_send).performClick();
                screen = ScreenRunner.settle(main, 500);
            }
            type(type(screen, R.id.et_address, to), R.id.et_count, "1");
            // The screen settles before the send is clicked.
            screen = until(click(ScreenRunner.settle(screen, 500), R.id.send), ConfirmTransactionNewActivity.class);
            screen = click(screen, R.id.bt_go);
            screen = click(type(screen, R.id.et_password, "Passw0rd1"), R.id.bt_send);
            if (cold) {
                screen = until(screen, SignedTransactionActivity.class);
                assertNotNull(((ImageView) screen.findViewById(R.id.iv_qr2)).getDrawable());
                // A cold send only signs the transaction and shows its QR code, so the ledger
                // balance is unchanged.
                assertEquals(before, standIn.ledger.account(to).balance);
            } else {
                for (int i = 0; i < 20 && standIn.ledger.account(to).balance == before; i++) {
                    screen = ScreenRunner.settle(screen, 500);
                }
                // The typed amount of 1 reaches the ledger as 1 × 1,000,000.
                assertEquals(before + 1_000_000, standIn.ledger.account(to).balance);
            }
        }
    }
}
