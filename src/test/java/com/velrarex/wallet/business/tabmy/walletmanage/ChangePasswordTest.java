/*
 * Puts one saved wallet through three submits on the change-password screen. The first new
 * password breaks the password rule, the second submit gives a wrong old password, and the third
 * makes a correct change. fill writes the three fields straight into the activity's views and
 * presses OK. At the end, the stored wallet must open only with the new password and keep its
 * address and mnemonic.
 */
package com.velrarex.wallet.business.tabmy.walletmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.tabmy.walletmanage.manager.WalletManageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velrarex.net.CipherException;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * Reads the activity's field members directly, so they must be visible to this package and
     * ready once the screen has started.
     */
    private static void fill(ChangePasswordActivity screen, String old, String pw, String confirm) {
        screen.etOldpassword.setText(old);
        screen.etNewpassword.setText(pw);
        screen.etConfirmPassword.setText(confirm);
        screen.ok.performClick();
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndAfterwardsOnlyTheNewOneOpensTheWallet() throws Exception {
        Wallet wallet = new Wallet(true);
        wallet.setWalletName("Pw");
        WalletUtils.saveWallet(wallet, "Passw0rd1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
        intent.putExtra("wallet_data", "Pw");
        ChangePasswordActivity screen = (ChangePasswordActivity) ScreenRunner.start(intent);

        // weak is expected to break the password rule, so the rule message must appear.
        fill(screen, "Passw0rd1", "weak", "weak");
        ScreenRunner.settle(screen, 100);
        assertTrue(ScreenRunner.texts(screen).contains(screen.getString(R.string.manage_password_rule)));
        fill(screen, "Wrong1234", "N3wPassword", "N3wPassword");
        // Waits with until, because the wrong-password message appears only after the looper has
        // run.
        WalletManageTest.until(screen, () -> ScreenRunner.texts(screen).contains(screen.getString(R.string.manage_wrong_password)));
        assertFalse(screen.isFinishing());

        fill(screen, "Passw0rd1", "N3wPassword", "N3wPassword");
        WalletManageTest.until(screen, screen::isFinishing);
        Wallet opened = WalletUtils.getWallet("Pw", "N3wPassword");
        assertEquals(wallet.getAddress(), opened.getAddress());
        assertEquals(wallet.getMnemonic(), opened.getMnemonic());
        // Opening with the old password must throw CipherException, and returning normally fails
        // the test.
        try {
            WalletUtils.getWallet("Pw", "Passw0rd1");
            fail("the old password still opens the wallet");
        } catch (CipherException expected) {
        }
    }
}
