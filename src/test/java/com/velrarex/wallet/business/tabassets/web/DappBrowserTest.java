/*
 * Robolectric tests that load the sample DApp page in the wallet's web screen and call the iTron
 * bridge the way the page's script would. openSamplePage must run first: it sets the fields that
 * both tests use, checks that the wallet script was injected, and fetches the bridge object. Each
 * request the page makes opens a wallet screen; the test fills in the password, then answer passes
 * that screen's result back to the web screen, which calls the page's named JavaScript callback
 * with the result.
 */
package com.velrarex.wallet.business.tabassets.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import chain.ChainStandIn;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.tabapp.DappAcToJs;
import com.velrarex.wallet.business.tabapp.SelectedAccountActivity;
import com.velrarex.wallet.business.tabapp.dappconfirm.DappConfirmActivity;
import com.velrarex.wallet.business.tabapp.dappconfirm.DappLocalActivity;
import com.velrarex.wallet.business.tabdapp.DappSearchTest;
import com.velrarex.wallet.business.tabdappnative.DappWallet;
import com.velrarex.wallet.customview.MyWebView;
import com.velrarex.wallet.utils.DappJs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.velrarex.common.utils.ByteArray;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The sample DApp page in the browser: what its script asks through the iTron bridge. */
@RunWith(RobolectricTestRunner.class)
public class DappBrowserTest {
    /**
     * The fields below are filled by openSamplePage and shared by the steps of one test.
     */
    ChainStandIn standIn;
    CommonWebActivity web;
    MyWebView webview;
    DappAcToJs bridge;
    String address;

    /**
     * Starts the web screen from a bare host activity, then checks the loaded URL, the injected
     * script and the bridge address in turn.
     */
    void openSamplePage() throws Exception {
        standIn = DappWallet.alice();
        address = org.velrarex.net.WalletUtils.getSelectedWallet().getAddress();
        // Any activity can act as the launcher; the web screen is read back as the screen in front
        // after settling.
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        SelectedAccountActivity.start(host, standIn.baseUrl() + "dapp/sample.html", "Sample", "", 1);
        web = (CommonWebActivity) ScreenRunner.settle(host, 500);
        webview = web.findViewById(R.id.webview);
        assertEquals(standIn.baseUrl() + "dapp/sample.html", shadowOf(webview).getLastLoadedUrl());
        // each progress tick injects the wallet script
        shadowOf(webview).getWebChromeClient().onProgressChanged(webview, 100);
        ScreenRunner.settle(web, 100);
        assertEquals(DappJs.THIS.getJsText(), shadowOf(webview).getLastEvaluatedJavascript());
        assertTrue(DappJs.THIS.getJsText().contains("iTron.getAddress()"));
        // The bridge is looked up under the interface name iTron, the same name that the injected
        // script calls.
        bridge = (DappAcToJs) shadowOf(webview).getJavascriptInterface("iTron");
        assertEquals(address, bridge.getAddress());
    }

    /** Returns the finished screen's result to the page, as Android does. */
    void answer(Activity screen) throws Exception {
        assertTrue(screen.isFinishing());
        // The screen's own starting intent is used as the request, and its result code and data
        // are delivered to the web screen.
        shadowOf(web).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        ScreenRunner.settle(web, 100);
    }

    @Test
    public void aTransferThePageAsksForIsBroadcastWithThePasswordAndRefusedWithAWrongOne() throws Exception {
        openSamplePage();
        long before = standIn.ledger.balance(DappWallet.BOB);
        // Record count before the transfer, so the test can check later that exactly one record
        // was added.
        int records = standIn.backend.dapp.records.size();
        // the page's script fetches an unsigned transfer and passes it to the wallet
        String tx;
        try (InputStream in = new URL(standIn.baseUrl() + "api/v1/dapp/sample/transfer?owner=" + address
                + "&to=" + DappWallet.BOB + "&amount=1000000").openStream()) {
            // The \A delimiter makes the Scanner return the whole response as a single token.
            tx = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // The callback name given here is the one that the page is later called back on.
        bridge.signTransaction(tx, "__dappWalletCb1");
        DappConfirmActivity confirm = (DappConfirmActivity) ScreenRunner.settle(web, 1000);
        // Waits in 100 ms steps, up to 50 times, until the cost label has text, which means the
        // confirm screen has finished loading its figures.
        for (int i = 0; i < 50 && ((android.widget.TextView) confirm.findViewById(R.id.tv_cost2)).length() == 0; i++) {
            ScreenRunner.settle(confirm, 100);
        }
        chain.Ledger.Account alice = standIn.ledger.account(address);
        // The total adds the balance, both frozen amounts and both amounts delegated out.
        long total = alice.balance + alice.frozenNet + alice.frozenEnergy + alice.delegatedNetOut + alice.delegatedEnergyOut;
        // The expected fee is computed from the same transaction the page passed in, using the
        // app's own bandwidth cost helper.
        String fee = com.velrarex.wallet.utils.BandwidthUtils.getBandwidthCost(org.velrarex.net.WalletUtils.packTransaction(tx)) + " Bandwidth";
        assertTrue(ScreenRunner.texts(confirm).containsAll(Arrays.asList("1.0 TRX", DappWallet.BOB, StringTronUtil.formatNumber6(alice.balance / 1e6),
                "Total with frozen: " + StringTronUtil.formatNumber6(total / 1e6) + " TRX", fee)));

        EditText password = confirm.findViewById(R.id.et_password);
        password.setText("wrong-password");
        confirm.findViewById(R.id.ok).performClick();
        ScreenRunner.settle(confirm, 2000);
        // The toast's content is a custom view, so its text is found by searching that view tree.
        assertTrue(DappSearchTest.view(ShadowToast.getLatestToast().getView(), confirm.getString(R.string.dapp_password_wrong)) != null);
        assertFalse(confirm.isFinishing());
        // A wrong password must broadcast nothing: BOB's balance stays where it was.
        assertEquals(before, standIn.ledger.balance(DappWallet.BOB));

        password.setText(DappWallet.PASSWORD);
        confirm.findViewById(R.id.ok).performClick();
        ScreenRunner.settle(confirm, 3000);
        answer(confirm);
        // One TRX is 1_000_000 sun.
        assertEquals(before + 1_000_000, standIn.ledger.balance(DappWallet.BOB));
        String txId = com.alibaba.fastjson.JSONObject.parseObject(shadowOf(confirm).getResultIntent()
                .getStringExtra("transactionString")).getString("txID");
        // The web screen reports the result by loading a javascript: URL that calls the page's
        // callback with the signed transaction, which is expected to include its txID.
        assertTrue(shadowOf(webview).getLastLoadedUrl().startsWith("javascript:__dappWalletCb1('"));
        assertTrue(shadowOf(webview).getLastLoadedUrl().contains(txId));
        assertEquals(records + 1, standIn.backend.dapp.records.size());
    }

    @Test
    public void aMessageThePageAsksToSignComesBackSignedByTheWallet() throws Exception {
        openSamplePage();
        // A message request opens the local signing screen instead of the transfer confirm screen.
        bridge.signMessage("hello from the sample DApp", "__dappWalletCb2");
        DappLocalActivity local = (DappLocalActivity) ScreenRunner.settle(web, 500);
        ((EditText) local.findViewById(R.id.et_password)).setText(DappWallet.PASSWORD);
        local.findViewById(R.id.ok).performClick();
        ScreenRunner.settle(local, 2000);
        answer(local);
        String url = shadowOf(webview).getLastLoadedUrl();
        assertTrue(url.startsWith("javascript:__dappWalletCb2('"));
        // The signature hex is the text between the first and the last single quote of the
        // callback URL.
        byte[] sig = ByteArray.fromHexString(url.substring(url.indexOf('\'') + 1, url.lastIndexOf('\'')));
        // The 65 bytes are split as r = bytes 0–31, s = bytes 32–63 and v = byte 64.
        Sign.SignatureData data = new Sign.SignatureData(sig[64], Arrays.copyOfRange(sig, 0, 32), Arrays.copyOfRange(sig, 32, 64));
        byte[] hash = Hash.sha256("hello from the sample DApp".getBytes(StandardCharsets.UTF_8));
        // Recovers the public key from the SHA-256 hash of the message and the signature, and
        // checks that its address is the wallet's address.
        assertEquals(address, StringTronUtil.encode58Check(Wallet.addressOf(Sign.signedMessageHashToKey(hash, data))));
    }
}
