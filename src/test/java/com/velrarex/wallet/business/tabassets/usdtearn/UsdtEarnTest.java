/*
 * A single Robolectric test that sets up a wallet for alice, records USDT as one of her shown
 * tokens through an HTTP call to ChainStandIn, and then follows the home screen to the earnings
 * screen and on to the USDT detail screen. The wallet has to be saved and selected, and the token
 * recorded, before the main screen launches, since the home list is read when it loads.
 */
package com.velrarex.wallet.business.tabassets.usdtearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.usdt.UsdtDetailActivity;

import chain.ChainStandIn;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.I_TYPE;
import org.velrarex.walletserver.StringTronUtil;
import org.velrarex.walletserver.Wallet;

/**
 * The tall screen qualifier lets the home list lay out more rows at once; the loop below only sees
 * rows that are attached as children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class UsdtEarnTest {
    static final String ALICE = "TP4njCdPEvmgkYNrnK5nYYnRqAgjDSX6ur", USDT = "TMzyEKoejrMJFhMxGaZwYNc2hm2DPBCKoQ";

    @Test
    public void aHolderReachesItsEarningsAndTheDetailFromItsHomeRow() throws Exception {
        ChainStandIn standIn = ChainStandIn.start();
        SpAPI.THIS.setIsFirst(false);
        // The wallet is built from the ledger account's private key, so it signs as the same alice
        // that the ledger knows.
        Wallet wallet = new Wallet(I_TYPE.PRIVATE, standIn.ledger.account(ALICE).privateKey);
        wallet.setWalletName("Alice");
        WalletUtils.saveWallet(wallet, "Passw0rd1");
        WalletUtils.setSelectedWallet("Alice");
        // alice shows USDT, as the add-tokens screen records it
        HttpURLConnection c = (HttpURLConnection) new URL(standIn.baseUrl() + "api/v1/wallet/assets/add").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The address is sent as the hex of the base58check-decoded bytes, and token20 lists
            // the USDT contract address.
            out.write(("{\"address\":\"" + Hex.toHexString(StringTronUtil.decodeFromBase58Check(ALICE)) + "\",\"token20\":[\"" + USDT + "\"]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // The token has to be recorded before the main screen starts, or the home list has no USDT
        // row to find.
        assertTrue(c.getResponseCode() == 200);
        Activity main = ScreenRunner.settle(ScreenRunner.launch(), 2000);
        RecyclerView list = main.findViewById(R.id.rc_list);
        // Only attached rows are scanned; any row whose earnings view is showing is checked and
        // tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View earning = list.getChildAt(i).findViewById(R.id.ll_yearstoday_earning);
            if (earning != null && earning.isShown()) {
                // valued by its pair in TRX, at the TRX price: 250 USDT at 8.3 TRX, 0.12 USD each
                assertEquals("≈249 USD", ((TextView) list.getChildAt(i).findViewById(R.id.assets_price)).getText().toString());
                earning.performClick();
            }
        }
        Activity screen = ScreenRunner.settle(main, 2000);
        assertTrue(screen instanceof UsdtEarnActivity);

        List<String> texts = ScreenRunner.texts(screen);
        assertTrue(texts.toString(), texts.contains("250 USDT"));
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.usdt_stage_2)));
        assertTrue(texts.toString(), texts.contains("3.75"));
        assertTrue(texts.toString(), texts.contains("+1.25 USDT"));

        // rl_right leads from the earnings screen to the USDT detail screen.
        screen.findViewById(R.id.rl_right).performClick();
        Activity detail = ScreenRunner.settle(screen, 300);
        assertTrue(detail instanceof UsdtDetailActivity);
        // the logo that the detail shows is an image on the stand-in (Fresco draws nothing under the host)
        Bitmap logo = BitmapFactory.decodeStream(new URL(detail.getIntent().getStringExtra("url")).openStream());
        // The logo URL passed in the intent must point at data that decodes to a non-empty bitmap.
        assertTrue(logo != null && logo.getWidth() > 0);
    }
}
