/*
 * Checks the wallet backup screens and the backed-up flag. The private-key and keystore screens
 * are started directly with a saved wallet's name and its secret. Pressing backup must set
 * back_up_<name> in the tron_settings preferences, and a wallet creation whose save fails must
 * leave that flag unset. saved stores a fresh wallet under the one password the tests later use to
 * read its key back.
 */
package com.velrarex.wallet.business.tabmy.walletmanage;

import static com.velrarex.wallet.business.creat.creatwallet.CreateWalletTest.click;
import static com.velrarex.wallet.business.creat.creatwallet.CreateWalletTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.creat.creatwallet.CreateWalletThreeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.velrarex.net.KeyStoreUtils;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    /**
     * Mode 0 is Context.MODE_PRIVATE, and a wallet that was never marked reads as false.
     */
    static boolean backedUp(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tron_settings", 0).getBoolean("back_up_" + name, false);
    }

    static Wallet saved(String name) throws Exception {
        Wallet wallet = new Wallet(true);
        wallet.setWalletName(name);
        WalletUtils.saveWallet(wallet, "Passw0rd1");
        return wallet;
    }

    @Test
    public void privateKeyBackupShowsTheKeyWithItsWarningAndQr() throws Exception {
        Wallet wallet = saved("Keyed");
        // Decrypts the stored keystore with the same password to get the key the screen should
        // show.
        String key = KeyStoreUtils.getPrivateWithKeyStore(wallet.getKeyStore(), "Passw0rd1");
        Activity screen = ScreenRunner.start(new Intent(RuntimeEnvironment.getApplication(), BackPrivateKeyActivity.class)
            .putExtra("wallet_data", "Keyed").putExtra("wallet_extra", key));
        // A dialog is already showing when the screen opens, before any click.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(key, ((TextView) screen.findViewById(R.id.tv_privatekey)).getText().toString());
        // Clears the recorded dialogs so the next check sees only the dialog opened by the QR tap,
        // not the opening warning.
        ShadowDialog.reset();
        click(screen, R.id.ll_qrcode);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(screen, R.id.backup);
        assertTrue(backedUp("Keyed"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void keystoreBackupShowsAKeystoreThatOpensWithThePassword() throws Exception {
        Wallet wallet = saved("Stored");
        Activity screen = ScreenRunner.start(new Intent(RuntimeEnvironment.getApplication(), BackKeystoreActivity.class)
            .putExtra("wallet_data", "Stored").putExtra("wallet_password", "Passw0rd1"));
        TextView shown = screen.findViewById(R.id.tv_keystore);
        // Polls up to 20 times at 500 ms each, about 10 s in all, because the keystore text is
        // filled in after the screen starts.
        for (int i = 0; i < 20 && shown.getText().length() == 0; i++) {
            ScreenRunner.settle(screen, 500);
        }
        // Decrypting the shown text and rebuilding a wallet from that key must give the saved
        // address. This proves the text is this wallet's keystore under this password.
        assertEquals(wallet.getAddress(), new Wallet(org.velrarex.walletserver.I_TYPE.PRIVATE,
            KeyStoreUtils.getPrivateWithKeyStore(shown.getText().toString(), "Passw0rd1")).getAddress());
        click(screen, R.id.backup);
        assertTrue(backedUp("Stored"));
    }

    @Test
    public void aFailedSaveDoesNotOpenTheBackup() throws Exception {
        // A wallet named Taken already exists, so the create below is expected to fail to save.
        saved("Taken");
        Activity screen = ScreenRunner.start(new Intent(RuntimeEnvironment.getApplication(), CreateWalletThreeActivity.class)
            .putExtra("name", "Taken").putExtra("password", "Passw0rd1"));
        screen = click(type(screen, R.id.et_password, "Passw0rd1"), R.id.creat);
        screen = ScreenRunner.settle(screen, 3000);
        // Still being on the third create step after 3 s shows the flow did not move on to the
        // backup.
        assertTrue(screen instanceof CreateWalletThreeActivity);
        assertFalse(backedUp("Taken"));
    }
}
