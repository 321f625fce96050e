/*
 * Drives the add-tokens screen against ChainStandIn, with a new wallet named Tokens saved and
 * selected before each test. The tests switch token rows on and off, add a token offline, open the
 * screen for a shielded wallet, reach search from the main tab, and check search results. Results
 * are read back from the home list that AssetsHomeDataDaoManager stores for the wallet's address.
 * So a session closes its screen before home() is checked. The After method restores
 * TronConfig.hasNet, a static flag that one test clears.
 */
package com.velrarex.wallet.business.tabassets.addassets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import chain.ChainStandIn;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.bean.AssetsHomeData;
import com.velrarex.wallet.bean.TokenBean;
import com.velrarex.wallet.business.tabassets.addassets.searchresult.AddAssetsSearchResultActivity2;
import com.velrarex.wallet.business.tabassets.db.AssetsHomeDataDaoManager;
import com.velrarex.wallet.config.TronConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.ShieldWallet;
import org.velrarex.walletserver.Wallet;

@RunWith(RobolectricTestRunner.class)
public class AddAssetsTest {
    /**
     * Display names of token rows, matched exactly against each row's assets_name text.
     */
    static final String SIT = "StandInToken", SUSD = "Stand-in USD";
    /**
     * Address of the wallet made in wallet(); home() reads the stored list under it.
     */
    String address;

    @Before
    public void wallet() throws Exception {
        ChainStandIn.start();
        Wallet wallet = new Wallet(true);
        wallet.setWalletName("Tokens");
        WalletUtils.saveWallet(wallet, "Passw0rd1");
        WalletUtils.setSelectedWallet("Tokens");
        address = wallet.getAddress();
    }

    @After
    public void online() {
        // hasNet is static, so without this reset any test run after the offline one would also
        // see no network.
        TronConfig.hasNet = true;
    }

    /** Opens the token screen, lets the lists load, runs the action, then leaves the screen. */
    static void session(Screen action) throws Exception {
        // The 1500 ms settle lets both pages load before the action runs. The pause-stop-destroy
        // and the second settle run the teardown's queued work before the caller reads home().
        ActivityController<AddAssetsSearchActivity2> c = Robolectric.buildActivity(AddAssetsSearchActivity2.class).setup();
        Activity screen = ScreenRunner.settle(c.get(), 1500);
        action.on(screen);
        c.pause().stop().destroy();
        ScreenRunner.settle(screen, 1500);
    }

    /**
     * Lambda target for session, declared because actions may throw checked exceptions, which
     * Runnable does not allow.
     */
    interface Screen {
        void on(Activity screen) throws Exception;
    }

    /** The switch of the token row with that name on the given page (0 recommended, 1 displayed). */
    public static View switchOf(Activity screen, int page, String name) {
        // Takes the ViewPager's child at index page, so that page must already be attached. It
        // then collects every rl_inner view under the list at any depth. Only rows currently laid
        // out are found; a missing name fails with an AssertionError.
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(R.id.viewpager)).getChildAt(page).findViewById(R.id.rc_list);
        List<View> rows = new ArrayList<>();
        find(list, R.id.rl_inner, rows);
        for (View row : rows) {
            if (name.equals(((TextView) row.findViewById(R.id.assets_name)).getText().toString())) {
                return row.findViewById(R.id.iv_switch);
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Depth-first search; a view whose id matches is added and its children are not searched
     * further.
     */
    static void find(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /**
     * Token names of the stored home list, in stored order. Empty when getHomeData returns null,
     * as it does before anything is stored for the address.
     */
    List<String> home() {
        List<String> names = new ArrayList<>();
        AssetsHomeData data = AssetsHomeDataDaoManager.getHomeData(address);
        if (data != null) {
            for (TokenBean token : data.token) {
                names.add(token.name);
            }
        }
        return names;
    }

    @Test
    public void aTokenSwitchedOnShowsAtHomeAndSwitchedOffLeavesIt() throws Exception {
        // On the recommended page SIT starts switched off; tapping it adds it. After the session
        // the home list is TRX followed by SIT.
        session(screen -> {
            View sw = switchOf(screen, 0, SIT);
            assertFalse(sw.isSelected());
            sw.performClick();
        });
        assertEquals(2, home().size());
        assertEquals("TRX", home().get(0));
        assertEquals(SIT, home().get(1));

        // SIT now shows on the displayed page with its switch selected; tapping it again removes
        // it while TRX stays.
        session(screen -> {
            View sw = switchOf(screen, 1, SIT);
            assertTrue(sw.isSelected());
            sw.performClick();
        });
        assertFalse(home().contains(SIT));
        assertTrue(home().contains("TRX"));
    }

    @Test
    public void withoutTheNetworkAnUnaddedTokenIsSavedLocally() throws Exception {
        // An empty online session first lets the lists load. Then, offline, tapping SUSD on the
        // displayed page stores it locally, and the home list holds SUSD alone, with no TRX row.
        session(screen -> {
        });
        TronConfig.hasNet = false;
        session(screen -> switchOf(screen, 1, SUSD).performClick());
        assertEquals(1, home().size());
        assertEquals(SUSD, home().get(0));
    }

    @Test
    public void aShieldedWalletWithNoTAddressOpensAndLeavesTheScreen() throws Exception {
        // Saved and selected after the Before wallet, so it is the current wallet. The screen must
        // open without finishing itself.
        ShieldWallet shielded = new ShieldWallet(true);
        shielded.setWalletName("Notes");
        shielded.setShieldedWallet(true);
        WalletUtils.saveWallet(shielded, "Passw0rd1");
        WalletUtils.setSelectedWallet("Notes");
        session(screen -> assertFalse(screen.isFinishing()));
    }

    /** The screen that the last tap opened, created and resumed. */
    static <T extends Activity> ActivityController<T> opened(Class<T> type) {
        // Consumes the next intent from the application's queue of started activities, so
        // successive calls take screens in the order they were started.
        return Robolectric.buildActivity(type, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")
    public void aTokenAddedFromSearchShowsOnTheHomeAndTheTabLabelsFitTheirRow() throws Exception {
        SpAPI.THIS.setIsFirst(false);
        Activity main = ScreenRunner.settle(ScreenRunner.launch(), 2000);
        main.findViewById(R.id.ll_add_assets).performClick();
        ActivityController<AddAssetsSearchActivity2> add = opened(AddAssetsSearchActivity2.class);
        ViewGroup tabs = ScreenRunner.settle(add.get(), 1500).findViewById(R.id.tablayout);
        // Each tab's laid-out text must fit in the view's height minus its top and bottom padding,
        // checked at the 400x1600 dp qualifier.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertTrue(tab.getText() + " is cut", tab.getLayout().getHeight()
                    <= tab.getHeight() - tab.getTotalPaddingTop() - tab.getTotalPaddingBottom());
        }
        add.get().findViewById(R.id.et_search).performClick();
        ActivityController<AddAssetsSearchResultActivity2> search = opened(AddAssetsSearchResultActivity2.class);
        ((EditText) search.get().findViewById(R.id.et_search)).setText("SIT");
        RecyclerView results = ScreenRunner.settle(search.get(), 800).findViewById(R.id.rv_assets_result);
        results.getChildAt(0).findViewById(R.id.iv_switch).performClick();
        // Cancel closes the search and back closes the add screen. Each controller is then
        // destroyed, so the main screen, settled again, lists SIT among its texts.
        search.get().findViewById(R.id.tv_cancel).performClick();
        search.pause().stop().destroy();
        add.get().onBackPressed();
        add.pause().stop().destroy();
        assertTrue(ScreenRunner.texts(ScreenRunner.settle(main, 1500)).contains("SIT"));
    }

    @Test
    public void aSearchByNameFindsAListedTokenAndAnEmptySearchChangesNothing() throws Exception {
        ActivityController<AddAssetsSearchActivity2> c = Robolectric.buildActivity(AddAssetsSearchActivity2.class).setup();
        Activity screen = ScreenRunner.settle(c.get(), 1500);
        // Here settle returns the newly started search screen, so opened() is not needed.
        screen.findViewById(R.id.et_search).performClick();
        screen = ScreenRunner.settle(screen, 1500);
        assertTrue(screen instanceof AddAssetsSearchResultActivity2);
        EditText search = screen.findViewById(R.id.et_search);
        RecyclerView results = screen.findViewById(R.id.rv_assets_result);

        // The lower-case query matches exactly one item, whose texts include SUSD.
        search.setText("susd");
        screen = ScreenRunner.settle(screen, 800);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(ScreenRunner.texts(screen).contains(SUSD));

        // A blank query empties the results and shows ll_top_result. Leaving the screen adds
        // nothing to the home list.
        search.setText(" ");
        screen = ScreenRunner.settle(screen, 800);
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_top_result).getVisibility());
        screen.finish();
        ScreenRunner.settle(screen, 1000);
        assertTrue(home().isEmpty());
    }
}
