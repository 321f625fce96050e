/*
 * Drives SDKEnterActivity the way another app would, through intents that carry a package name,
 * app id, secret, sign and action, and checks what comes back. A login returns the chosen wallet's
 * address. A pay is broadcast and moves the ledger balance. A JSON pay returns a signature over
 * its SHA-256 hash. Unknown apps and bad signs are refused with a readable error, and with no
 * wallet the user is led to create one. Each test builds the entry, settles it until it opens the
 * next screen, acts there, then hands that screen's result back through answer before checking the
 * entry's own result.
 */
package com.velrarex.wallet.business.sdk.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import chain.ChainStandIn;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.TronApplicaion;
import com.velrarex.wallet.business.creat.creatimport.UserPrivacyAgreementActivity;
import com.velrarex.wallet.business.addwallet.AddWalletActivity;
import com.velrarex.wallet.business.sdk.empty.EmptyWalletActivity;
import com.velrarex.wallet.business.sdk.login.LoginActivity;
import com.velrarex.wallet.business.sdk.pay.DappConfirmSDKActivity;
import com.velrarex.wallet.business.tabapp.dappconfirm.DappLocalActivity;
import com.velrarex.wallet.business.tabdappnative.DappWallet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velrarex.common.utils.ByteArray;
import org.velrarex.net.TronAPI;
import org.velrarex.protos.Protocol;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Another app calls the wallet through SDKEnterActivity: log in, pay, refused, no wallet. */
@RunWith(RobolectricTestRunner.class)
public class SdkEnterTest {
    /**
     * The login result and the key recovered from the JSON signature must both equal this address.
     * It is also the second address in the payIntent transfer, whose first address, BOB, gains the
     * amount.
     */
    static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur";

    /**
     * SDK_CACHE_MAPPING is a static map, so it is cleared before each test and each test starts
     * with it empty.
     */
    @Before
    public void clearCache() {
        TronApplicaion.SDK_CACHE_MAPPING.clear();
    }

    /** The intent that a registered app (chain/sdk.json) sends; sign may be changed. */
    static Intent intent(String pkg, String sign, String action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SDKEnterActivity.class);
        intent.putExtra(SDKEnterActivity.INTENT_PARAM_PACKAGENAME, pkg);
        // The app id and secret are the same in every intent. Only the package, sign and action
        // vary, so the refusal test can change one of them at a time.
        intent.putExtra("intent_param_appid", "app-1001");
        intent.putExtra("intent_param_secret", "s3cret-1001");
        intent.putExtra("intent_param_sign", sign);
        intent.putExtra(SDKEnterActivity.INTENT_ACTION, action);
        return intent;
    }

    static Intent payIntent() {
        // Moves 1_000_000 smallest units. The confirm screen shows this as 1.0 TRX, and BOB's
        // balance rises by exactly this much for each payment.
        Protocol.Transaction tx = TronAPI.createTransaction4Transfer(TronAPI.createTransferContract(
                StringTronUtil.decodeFromBase58Check(DappWallet.BOB), StringTronUtil.decodeFromBase58Check(ALICE), 1_000_000));
        Intent intent = intent("com.example.game", "3a9f1c0b7d2e", SDKEnterActivity.INTENT_ACTION_PAY);
        // The transaction travels as its serialized bytes, together with the name of the wallet
        // that is to sign it.
        intent.putExtra("intent_transaction_byte", tx.toByteArray());
        intent.putExtra("intent_param_wallet_name", DappWallet.NAME);
        return intent;
    }

    /** Hands the finished screen's result back to the entry, as Android does. */
    static void answer(Activity enter, Activity screen) throws Exception {
        // Precondition: the screen must already be finishing. Its result code and data are
        // delivered to the entry as Android would deliver them, and after settling the entry must
        // finish as well.
        assertTrue(screen.isFinishing());
        shadowOf(enter).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ScreenRunner.settle(enter, 100);
        assertTrue(enter.isFinishing());
    }

    @Test
    public void aRegisteredAppLogsInAndGetsTheChosenWalletsAddress() throws Exception {
        DappWallet.alice();
        Activity enter = Robolectric.buildActivity(SDKEnterActivity.class,
                intent("com.example.game", "3a9f1c0b7d2e", SDKEnterActivity.INTENT_ACTION_LOGIN)).setup().get();
        // settle must return the screen the entry started, here the login screen, which lists the
        // wallet set up by DappWallet.alice().
        LoginActivity login = (LoginActivity) ScreenRunner.settle(enter, 1500);
        assertTrue(ScreenRunner.texts(login).contains(DappWallet.NAME));
        login.findViewById(R.id.tv_login).performClick();
        answer(enter, login);
        assertEquals(Activity.RESULT_OK, shadowOf(enter).getResultCode());
        // The login result is a JSON string, and its address field must equal ALICE.
        String result = shadowOf(enter).getResultIntent().getStringExtra(LoginActivity.INTENT_LOGIN_RESULT);
        assertEquals(ALICE, com.alibaba.fastjson.JSONObject.parseObject(result).getString("address"));
    }

    @Test
    public void aPayConfirmedWithThePasswordIsBroadcastAndTrustedModeThenSignsWithoutAsking() throws Exception {
        ChainStandIn standIn = DappWallet.alice();
        // BOB's balance before any payment; it is the base for the before + 1_000_000 and before +
        // 2_000_000 checks.
        long before = standIn.ledger.balance(DappWallet.BOB);
        Activity enter = Robolectric.buildActivity(SDKEnterActivity.class, payIntent()).setup().get();
        DappConfirmSDKActivity confirm = (DappConfirmSDKActivity) ScreenRunner.settle(enter, 1500);
        assertTrue(ScreenRunner.texts(confirm).containsAll(Arrays.asList("1.0 TRX", DappWallet.BOB)));

        EditText password = confirm.findViewById(R.id.et_password);
        // A wrong password must leave the confirm screen open and the ledger unchanged, so nothing
        // is broadcast.
        password.setText("wrong-password");
        confirm.findViewById(R.id.tv_pay).performClick();
        ScreenRunner.settle(confirm, 2000);
        assertFalse(confirm.isFinishing());
        assertEquals(before, standIn.ledger.balance(DappWallet.BOB));

        // the app may be trusted: the password is kept for its next payments
        confirm.findViewById(R.id.bt_go).performClick();
        ScreenRunner.settle(confirm, 100);
        confirm.findViewById(R.id.white_bt).performClick();
        ScreenRunner.settle(confirm, 100);
        // With the correct password the pay goes through. The long settle gives signing and
        // broadcast time to finish before the result is handed back.
        password.setText(DappWallet.PASSWORD);
        confirm.findViewById(R.id.tv_pay).performClick();
        ScreenRunner.settle(confirm, 3000);
        answer(enter, confirm);
        // pay_result is read with default false, so only an extra actually set to true passes.
        assertTrue(shadowOf(enter).getResultIntent().getBooleanExtra("pay_result", false));
        assertEquals(before + 1_000_000, standIn.ledger.balance(DappWallet.BOB));

        // trusted mode holds for the app itself, which asks for the result
        org.robolectric.android.controller.ActivityController<SDKEnterActivity> asked =
                Robolectric.buildActivity(SDKEnterActivity.class, payIntent());
        // The calling package is set before setup, so the entry sees the request coming from
        // com.example.game, the app just trusted.
        shadowOf(asked.get()).setCallingPackage("com.example.game");
        Activity again = asked.setup().get();
        // Settles up to 30 times, in steps of 100, until the entry finishes on its own.
        for (int i = 0; i < 30 && !again.isFinishing(); i++) {
            ScreenRunner.settle(again, 100);
        }
        // No activity was started, so nothing asked for a password. The second 1_000_000 still
        // reached BOB, giving before + 2_000_000.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("pay_result", false));
        assertEquals(before + 2_000_000, standIn.ledger.balance(DappWallet.BOB));
    }

    @Test
    public void jsonThatIsNoTransactionIsSignedThroughTheLocalSigner() throws Exception {
        DappWallet.alice();
        Intent intent = intent("com.example.game", "3a9f1c0b7d2e", SDKEnterActivity.INTENT_ACTION_PAY_JSON);
        // The payload is plain JSON rather than a transaction, so the entry opens
        // DappLocalActivity instead of the pay confirm screen.
        intent.putExtra("intent_transaction_json", "{\"order\":\"42\"}");
        intent.putExtra("intent_param_wallet_name", DappWallet.NAME);
        Activity enter = Robolectric.buildActivity(SDKEnterActivity.class, intent).setup().get();
        DappLocalActivity local = (DappLocalActivity) ScreenRunner.settle(enter, 1500);
        ((EditText) local.findViewById(R.id.et_password)).setText(DappWallet.PASSWORD);
        local.findViewById(R.id.ok).performClick();
        ScreenRunner.settle(local, 2000);
        answer(enter, local);
        assertTrue(shadowOf(enter).getResultIntent().getBooleanExtra(SDKEnterActivity.INTENT_PAY_IS_NOT_TRANSACTION_RESULT, false));
        // pay_result is a hex signature read as r from bytes 0 to 31, s from bytes 32 to 63 and v
        // from byte 64. The public key recovered with it over the SHA-256 hash of the same JSON
        // text must give ALICE's address, which shows that her key signed exactly those bytes.
        byte[] sig = ByteArray.fromHexString(shadowOf(enter).getResultIntent().getStringExtra("pay_result"));
        Sign.SignatureData data = new Sign.SignatureData(sig[64], Arrays.copyOfRange(sig, 0, 32), Arrays.copyOfRange(sig, 32, 64));
        byte[] hash = Hash.sha256("{\"order\":\"42\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(ALICE, StringTronUtil.encode58Check(Wallet.addressOf(Sign.signedMessageHashToKey(hash, data))));
    }

    @Test
    public void anUnregisteredAppOrAWrongSignIsRefusedWithAReadableResult() throws Exception {
        DappWallet.alice();
        // Two entries: one from a package that is not registered, and one from the registered
        // package with a changed sign.
        Activity unknown = Robolectric.buildActivity(SDKEnterActivity.class,
                intent("com.example.unknown", "3a9f1c0b7d2e", SDKEnterActivity.INTENT_ACTION_LOGIN)).setup().get();
        Activity wrongSign = Robolectric.buildActivity(SDKEnterActivity.class,
                intent("com.example.game", "000000000000", SDKEnterActivity.INTENT_ACTION_LOGIN)).setup().get();
        ScreenRunner.settle(wrongSign, 1500);
        // Neither entry started any screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        for (Activity enter : new Activity[]{unknown, wrongSign}) {
            assertTrue(enter.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(enter).getResultCode());
            // pay_result is read with default true, so the check passes only if the extra is
            // present and set to false.
            assertFalse(shadowOf(enter).getResultIntent().getBooleanExtra("pay_result", true));
        }
        // Each cause gives its own error text: the unknown package gets the not-registered message
        // and the bad sign gets the mismatch message.
        assertEquals("app is not registered", shadowOf(unknown).getResultIntent().getStringExtra(SDKEnterActivity.INTENT_VERIFY_ERROR));
        assertEquals("secret or sign does not match", shadowOf(wrongSign).getResultIntent().getStringExtra(SDKEnterActivity.INTENT_VERIFY_ERROR));
    }

    @Test
    public void withNoWalletTheUserIsLedToCreateOne() throws Exception {
        // No wallet is saved after ChainStandIn.start(), so the entry has no wallet to offer.
        ChainStandIn.start();
        Activity enter = Robolectric.buildActivity(SDKEnterActivity.class,
                intent("com.example.game", "3a9f1c0b7d2e", SDKEnterActivity.INTENT_ACTION_LOGIN)).setup().get();
        EmptyWalletActivity empty = (EmptyWalletActivity) ScreenRunner.settle(enter, 1500);
        // The entry finishes as soon as it has handed over to EmptyWalletActivity.
        assertTrue(enter.isFinishing());
        assertTrue(ScreenRunner.texts(empty).contains("There is no wallet yet. Create or import one to continue."));
        empty.findViewById(R.id.tv_create).performClick();
        Activity agreement = ScreenRunner.settle(empty, 300);
        assertTrue(agreement instanceof UserPrivacyAgreementActivity);
        // The read mark is tapped before agree. After agree, AddWalletActivity must be the screen
        // on top.
        agreement.findViewById(R.id.iv_read).performClick();
        ScreenRunner.settle(agreement, 100);
        agreement.findViewById(R.id.bt_agree).performClick();
        assertTrue(ScreenRunner.settle(agreement, 1000) instanceof AddWalletActivity);
    }
}
