/*
 * Checks the market tab against a ChainStandIn: the TRC20 list's order, its price and change
 * sorts, the notice shown before the first pair page opens, and the TRC10 list with some pairs
 * left out. names reads the row titles of a RecyclerView in child order, so it sees only rows that
 * have been laid out; the first test therefore runs on a 1600dp-tall screen. page fetches a URL's
 * text with its fragment dropped. The last test shows that with no wallet selected, a tap on a
 * TRC20 pair leaves the main screen in front.
 */
package com.velrarex.wallet.business.tabmarket.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import chain.ChainStandIn;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.business.tabdappnative.DappWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.velrarex.net.SpAPI;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    /** The pair names of the list's rows, top to bottom. */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_top_name)).getText().toString());
        }
        return out;
    }

    static String page(String url) throws Exception {
        // The part after "#" is cut off because a fragment is never sent to a server, and the
        // "\\A" delimiter makes next() return the whole stream as one token.
        try (InputStream in = new URL(url.split("#")[0]).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void bothListsShowThePairsSortByPriceAndChangeAndATapOpensThePairPage() throws Exception {
        ChainStandIn standIn = DappWallet.alice();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.selectTab(MainTabActivity.TAB_MARKET);
        ScreenRunner.settle(main, 1000);
        RecyclerView trc20 = main.findViewById(R.id.rl_list);
        List<String> texts = ScreenRunner.texts(main);
        assertEquals("[SUSD, WBTC, JST, USDT]", names(trc20).toString());
        // texts is passed as the failure message, so a failure prints everything that was on
        // screen.
        assertTrue(texts.toString(), texts.contains("14.5") && texts.contains("+1.23%") && texts.contains("-3.10%"));

        main.findViewById(R.id.tv_sort_price).performClick();
        ScreenRunner.settle(main, 100);
        // Each sort header reverses its own order on a second tap: price gives [WBTC, SUSD, USDT,
        // JST] and then its reverse [JST, USDT, SUSD, WBTC].
        assertEquals("[WBTC, SUSD, USDT, JST]", names(trc20).toString());
        main.findViewById(R.id.tv_sort_price).performClick();
        ScreenRunner.settle(main, 100);
        assertEquals("[JST, USDT, SUSD, WBTC]", names(trc20).toString());
        main.findViewById(R.id.tv_sort_change).performClick();
        ScreenRunner.settle(main, 100);
        // The change sort behaves the same way, giving [JST, SUSD, USDT, WBTC] on the first tap
        // and its exact reverse on the second.
        assertEquals("[JST, SUSD, USDT, WBTC]", names(trc20).toString());
        main.findViewById(R.id.tv_sort_change).performClick();
        ScreenRunner.settle(main, 100);
        assertEquals("[WBTC, USDT, SUSD, JST]", names(trc20).toString());

        // first tap: the notice; OK with the box ticked opens the pair's page on the stand-in
        trc20.getChildAt(3).performClick();
        // The tapped row 3 is JST in the last order, and the notice dialog is the latest dialog
        // shown after the tap.
        Dialog notice = ShadowDialog.getLatestDialog();
        ((CheckBox) notice.findViewById(R.id.ck)).setChecked(true);
        notice.findViewById(R.id.tv_ok).performClick();
        Activity web = ScreenRunner.settle(main, 500);
        assertTrue(web instanceof CommonWebActivity);
        String url = web.getIntent().getStringExtra(CommonWebActivity.URL);
        // The URL joins the backend's static market page, the language and a fragment route to the
        // pair's item.
        assertEquals(standIn.baseUrl() + "static/market/trc20.html?lang=en#/marketItem/13", url);
        assertTrue(page(url).contains("marketItem"));
        // Confirming the notice clears the first-market flag, which is why the TRC10 tap below
        // opens its page with no dialog.
        assertFalse(SpAPI.THIS.isFirstMarket());

        // the TRC10 list leaves out pairs of status "0"; a tap opens its page with no notice now
        main.findViewById(R.id.tv_trc10).performClick();
        ScreenRunner.settle(main, 1000);
        // Both lists use the id rl_list, so the TRC10 list is looked up inside fl_trc10;
        // main.findViewById alone would return the TRC20 list found first.
        RecyclerView trc10 = main.findViewById(R.id.fl_trc10).findViewById(R.id.rl_list);
        assertEquals("[SIT, LAB]", names(trc10).toString());
        texts = ScreenRunner.texts(main);
        assertTrue(texts.toString(), texts.contains("0.025") && texts.contains("+4.12%") && texts.contains("-1.75%"));
        // Row 1 of [SIT, LAB] is LAB, whose page is the bancor URL that carries the pair's id.
        trc10.getChildAt(1).performClick();
        web = ScreenRunner.settle(main, 500);
        url = web.getIntent().getStringExtra(CommonWebActivity.URL);
        assertEquals(standIn.baseUrl() + "static/market/bancor.html?id=2", url);
        // The intent also carries the name of the wallet that alice() selected.
        assertEquals(DappWallet.NAME, web.getIntent().getStringExtra(CommonWebActivity.NAME));
        assertTrue(page(url).contains("exchange_id"));
    }

    @Test
    public void withNoWalletATrc20PairOpensNothing() throws Exception {
        ChainStandIn.start();
        // The first-market flag is cleared so that the tap skips the notice and only the missing
        // wallet decides the outcome.
        SpAPI.THIS.setIsFirstMarket(false);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.selectTab(MainTabActivity.TAB_MARKET);
        ScreenRunner.settle(main, 1000);
        RecyclerView trc20 = main.findViewById(R.id.rl_list);
        trc20.getChildAt(0).performClick();
        // settle still returning main itself shows that no new screen was started.
        assertTrue(ScreenRunner.settle(main, 500) == main);
    }
}
