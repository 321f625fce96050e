/*
 * Runs a keystore-held wallet end to end against a local chain node. The test funds the keystore's
 * address, imports the wallet from the add-wallet screen, sends TRX from it, and checks balances
 * on the chain. ScwService.setUp loads the seed phrase before each test and clears it with null
 * afterwards. importSamsung must run before send. dialogTexts reads the latest showing dialog to
 * check the keystore error messages.
 */
package com.velrarex.wallet.samsung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.samsung.android.sdk.coldwallet.ScwService;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.addwallet.AddWalletActivity;
import com.velrarex.wallet.business.importwallet.ImportWalletTwoActivity;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.confirm.core.ConfirmTransactionNewActivity;
import com.velrarex.wallet.business.tabassets.transfer.parambuilder.utils.ParamBuildUtils;
import com.velrarex.wallet.config.T;

import chain.ChainStandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.velrarex.common.utils.TransactionUtils;
import org.velrarex.net.SpAPI;
import org.velrarex.net.TronAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;
import org.web3j.crypto.ECKeyPair;
import org.web3j.utils.Numeric;

/** A wallet held in the device's Samsung keystore: imported from the add-wallet screen, its sends signed in the keystore. */
@RunWith(RobolectricTestRunner.class)
public class SamsungWalletTest {
    /**
     * Seed phrase loaded into the keystore in setUp; SamsungSDKWrapper.getAddress reports the
     * address the imported wallet must match.
     */
    static final String PHRASE = "legal winner thank year wave sausage worth useful legal winner thank yellow";
    /**
     * ALICE must exist on the node's ledger with a private key, since the first test funds from
     * it; BOB is the recipient whose balance is checked.
     */
    static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur", BOB = "TVnEP4SsR5Mv3FhdmtuDmkiC2Lt5kEzfHG";
    ChainStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = ChainStandIn.start();
        // Both the full-node and solidity addresses point at the same local node, so queries and
        // broadcasts reach the ledger the test funds.
        SpAPI.THIS.setIP(standIn.nodeAddress());
        SpAPI.THIS.setSolIP(standIn.nodeAddress());
        ScwService.setUp(true, PHRASE);
    }

    @After
    public void tearDown() {
        // Clearing the phrase keeps the next test from starting with a loaded keystore.
        ScwService.setUp(true, null);
    }

    static byte[] b(String address) {
        // Addresses are Base58Check strings, while the chain API takes the decoded bytes.
        return StringTronUtil.decodeFromBase58Check(address);
    }

    static long balance(String address) throws Exception {
        // Balances are in sun, 1,000,000 per TRX, so the 3_000_000 sent below is 3 TRX.
        return TronAPI.queryAccount(b(address), false).getBalance();
    }

    /** Add wallet, the Samsung card, a name: back on the main tab with the keystore's wallet. */
    Activity importSamsung() throws Exception {
        Activity a = ScreenRunner.start(new Intent(RuntimeEnvironment.getApplication(), AddWalletActivity.class));
        a.findViewById(R.id.cd_samsung).performClick();
        a = ScreenRunner.settle(a, 300);
        assertTrue(a instanceof ImportWalletTwoActivity);
        ((EditText) a.findViewById(R.id.et_name)).setText("Galaxy");
        tap(a.findViewById(R.id.creat));
        // Import finishes asynchronously, so the loop polls up to 80 times at 100 ms, about 8
        // seconds, before requiring the main tab.
        for (int i = 0; i < 80 && !(a instanceof MainTabActivity); i++) {
            a = ScreenRunner.settle(a, 100);
        }
        assertTrue(a instanceof MainTabActivity);
        return a;
    }

    /** The confirm screen of a TRX transfer from the Samsung wallet, as TransferPresenter opens it; after its details step. */
    Activity send(Activity from, String address, long sun) throws Exception {
        // T.amount holds TRX, so 3_000_000 sun becomes 3.0; both fields must be set before the
        // confirm screen opens.
        T.toAddress = BOB;
        T.amount = sun / 1e6;
        // The node builds the unsigned transfer; the confirm screen must get it signed and
        // broadcast after bt_go.
        Protocol.Transaction tx = TronAPI.createTransaction4Transfer2(TronAPI.createTransferContract(b(BOB), b(address), sun)).getTransaction();
        ConfirmTransactionNewActivity.startActivity(from, ParamBuildUtils.getTransferTransactionParamBuilder("M_TRX", address, null, true, tx, false, null), true);
        Activity a = ScreenRunner.settle(from, 300);
        assertTrue(a instanceof ConfirmTransactionNewActivity);
        tap(a.findViewById(R.id.bt_go));
        // Success shows as the confirm activity finishing; after about 8 seconds the loop gives up
        // and returns the activity either way, so callers can assert both outcomes.
        for (int i = 0; i < 80 && !a.isFinishing(); i++) {
            ScreenRunner.settle(a, 100);
        }
        return a;
    }

    /** Taps a view; ButterKnife's click debounce is JVM-wide and an earlier test may have left it shut. */
    static void tap(View v) throws Exception {
        // The private static flag is set through reflection before every click, because a click
        // made while it is off would be dropped.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
        v.performClick();
    }

    static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing counts, so texts of a dismissed dialog are not
        // reported.
        if (d != null && d.isShowing()) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Walks the view tree depth first and keeps the text of each visible TextView; the
        // visibility of parent groups is not checked.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void importedWalletSendsSignedByTheKeystore() throws Exception {
        String address = SamsungSDKWrapper.getAddress();
        ECKeyPair alice = ECKeyPair.create(Numeric.toBigInt(standIn.ledger.account(ALICE).privateKey));
        // 20 TRX is sent to the keystore's address and signed with ALICE's ledger key, so the
        // wallet has funds to send before it is imported.
        Protocol.Transaction fund = TronAPI.createTransaction4Transfer2(TronAPI.createTransferContract(b(address), b(ALICE), 20_000_000)).getTransaction();
        assertTrue(TronAPI.broadcastTransaction2(TransactionUtils.sign(fund, alice)).getResult());

        Activity main = importSamsung();
        Wallet wallet = WalletUtils.getSelectedWallet();
        assertTrue(wallet.isSamsungWallet());
        assertEquals(address, wallet.getAddress());

        long bob = balance(BOB);
        // The send must finish the confirm screen and raise BOB's balance by exactly 3 TRX.
        assertTrue(send(main, address, 3_000_000).isFinishing());
        assertEquals(bob + 3_000_000, balance(BOB));
    }

    @Test
    public void keystoreWithoutTheSeedIsUnavailable() throws Exception {
        // With no seed, tapping the card must show the empty-keystore message and must not open
        // the import screen.
        ScwService.setUp(true, null);
        Activity a = ScreenRunner.start(new Intent(RuntimeEnvironment.getApplication(), AddWalletActivity.class));
        a.findViewById(R.id.cd_samsung).performClick();
        assertTrue(dialogTexts().contains(a.getString(R.string.keystore_unavailable_empty)));
        assertFalse(ScreenRunner.settle(a, 200) instanceof ImportWalletTwoActivity);

        ScwService.setUp(true, PHRASE);
        String address = SamsungSDKWrapper.getAddress();
        Activity main = importSamsung();
        long bob = balance(BOB);
        // Loading a different seed after import leaves the keystore out of step with the saved
        // wallet, so the send must stay on the confirm screen, show the changed-keystore message
        // and move no funds.
        ScwService.setUp(true, "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about");
        Activity confirm = send(main, address, 1_000_000);
        assertFalse(confirm.isFinishing());
        assertTrue(dialogTexts().contains(confirm.getString(R.string.keystore_unavailable_changed)));
        assertEquals(bob, balance(BOB));
    }
}
