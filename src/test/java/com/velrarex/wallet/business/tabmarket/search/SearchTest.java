/*
 * Tests the market search screen against a ChainStandIn. Opened from the market tab, it filters
 * the pairs already loaded by any part of the name. Opened with an empty "list" extra, it asks the
 * backend instead and finds a pair only by its whole name. A tap on a found row opens that pair's
 * page in CommonWebActivity, and cancel finishes the screen without searching. firstName reads the
 * top row of rl_content, so it needs at least one laid-out row.
 */
package com.velrarex.wallet.business.tabmarket.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.velrarex.net.SpAPI;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static String firstName(Activity search) {
        RecyclerView list = search.findViewById(R.id.rl_content);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_top_name)).getText().toString();
    }

    @Test
    public void aSearchFromTheMarketFindsAPairByNameAndAnUnknownNameShowsNothing() throws Exception {
        ChainStandIn standIn = DappWallet.alice();
        // Clears the first-market flag so that row taps open pages directly, with no notice dialog
        // in between.
        SpAPI.THIS.setIsFirstMarket(false);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.selectTab(MainTabActivity.TAB_MARKET);
        // The long settle lets the market tab load its pairs, which are the ones the search screen
        // filters.
        ScreenRunner.settle(main, 2000);
        main.findViewById(R.id.iv_search).performClick();
        Activity search = ScreenRunner.settle(main, 300);
        assertTrue(search instanceof SearchActivity);

        ((EditText) search.findViewById(R.id.et_search)).setText("us");
        ScreenRunner.settle(search, 1000);
        // "us" matches two of [SUSD, WBTC, JST, USDT], namely SUSD and USDT, with SUSD first, so
        // the match ignores case.
        assertEquals(2, ((RecyclerView) search.findViewById(R.id.rl_content)).getChildCount());
        assertEquals("SUSD", firstName(search));
        ((RecyclerView) search.findViewById(R.id.rl_content)).getChildAt(0).performClick();
        Activity web = ScreenRunner.settle(search, 500);
        // SUSD opens the same TRC20 page route that the market tab uses, with its own item id.
        assertEquals(standIn.baseUrl() + "static/market/trc20.html?lang=en#/marketItem/11",
                web.getIntent().getStringExtra(CommonWebActivity.URL));

        ((EditText) search.findViewById(R.id.et_search)).setText("nothing");
        // An unmatched text shows tv_no_search and hides the whole result block, ll_content.
        ScreenRunner.settle(search, 300);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_search).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.ll_content).getVisibility());
    }

    /** Without a loaded list the search asks the backend and needs the whole name; a tap opens the found pair. */
    @Test
    public void withNoListTheFetchedPairOpens() throws Exception {
        ChainStandIn standIn = DappWallet.alice();
        SpAPI.THIS.setIsFirstMarket(false);
        // An empty "list" extra gives the screen no pairs to filter, so it searches through the
        // backend.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putParcelableArrayListExtra("list", new ArrayList<>());
        Activity search = ScreenRunner.start(intent);
        ((EditText) search.findViewById(R.id.et_search)).setText("js");
        // "js" finds nothing, because the backend lookup needs the whole name, while "jst" below
        // returns JST.
        ScreenRunner.settle(search, 500);
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_search).getVisibility());
        ((EditText) search.findViewById(R.id.et_search)).setText("jst");
        ScreenRunner.settle(search, 500);
        assertEquals("JST", firstName(search));
        ((RecyclerView) search.findViewById(R.id.rl_content)).getChildAt(0).performClick();
        Activity web = ScreenRunner.settle(search, 500);
        assertEquals(standIn.baseUrl() + "static/market/trc20.html?lang=en#/marketItem/13",
                web.getIntent().getStringExtra(CommonWebActivity.URL));
    }

    @Test
    public void cancelClosesTheSearchWithoutSearching() throws Exception {
        ChainStandIn.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putParcelableArrayListExtra("list", new ArrayList<>());
        Activity search = ScreenRunner.start(intent);
        // tv_search acts as cancel on this screen: a tap finishes it, and tv_no_search stays GONE
        // because no search ran.
        search.findViewById(R.id.tv_search).performClick();
        ScreenRunner.settle(search, 500);
        assertTrue(search.isFinishing());
        assertEquals(View.GONE, search.findViewById(R.id.tv_no_search).getVisibility());
    }
}
