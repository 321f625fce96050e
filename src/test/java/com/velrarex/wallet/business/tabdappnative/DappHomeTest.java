/*
 * Robolectric tests of the DApp tab on the main screen: opening a DApp records a visit in the
 * ChainStandIn backend, the history screen can delete it, and a category's "more" link leads to a
 * tabbed list whose entries open in the web screen with the selected wallet. Two static helpers
 * walk the view tree: containsText reports whether a subtree shows some text, and containsClick
 * uses it to tap the innermost list row that shows that text.
 */
package com.velrarex.wallet.business.tabdappnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import chain.ChainStandIn;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabapp.SelectedAccountActivity;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.business.tabdappnative.dapphistory.DappHistoryActivity;
import com.velrarex.wallet.business.tabdappnative.dapplist.DappListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DappHomeTest {

    @Test
    public void aVisitedDappIsInTheHistoryUntilDeletedThere() throws Exception {
        ChainStandIn standIn = DappWallet.alice();
        String address = org.velrarex.net.WalletUtils.getSelectedWallet().getAddress();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.selectTab(MainTabActivity.TAB_DAPP);
        ScreenRunner.settle(main, 1500);
        // Taps the home list row that shows "Dice Roll", which must record the visit for the
        // selected address.
        containsClick(main.findViewById(R.id.rc_view), "Dice Roll");
        ScreenRunner.settle(main, 1000);
        // The backend's DApp history for this address must now hold the entry 1.
        assertTrue(standIn.backend.dapp.history.get(address).contains(1));

        main.findViewById(R.id.imageview).performClick();
        DappHistoryActivity history = (DappHistoryActivity) ScreenRunner.settle(main, 1500);
        assertTrue(ScreenRunner.texts(history).contains("Dice Roll"));
        // The header's right button, then select and delete, removes every selected entry from the
        // history.
        history.getHeaderHolder().tvCommonRight.performClick();
        history.findViewById(R.id.btn_select).performClick();
        ScreenRunner.settle(history, 100);
        history.findViewById(R.id.btn_del).performClick();
        ScreenRunner.settle(history, 1000);
        // The deletion must reach the backend as well as clearing the list on screen.
        assertTrue(standIn.backend.dapp.history.get(address).isEmpty());
        assertTrue(!ScreenRunner.texts(history).contains("Dice Roll"));
    }

    /**
     * Returns true if v or any view below it is a TextView whose text equals the given text
     * exactly; a TextView that does not match ends its branch.
     */
    static boolean containsText(android.view.View v, String text) {
        if (v instanceof android.widget.TextView) {
            return text.contentEquals(((android.widget.TextView) v).getText());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (containsText(((android.view.ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theDappTabListsTheCatalogueByCategoryAndOpensADappWithTheWallet() throws Exception {
        DappWallet.alice();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        main.selectTab(MainTabActivity.TAB_DAPP);
        Activity screen = ScreenRunner.settle(main, 1500);
        List<String> texts = ScreenRunner.texts(screen);
        // hot picks, then the categories ordered by weight
        assertTrue(texts.toString(), texts.contains("Multi Sender"));
        RecyclerView home = screen.findViewById(R.id.rc_view);

        // "more" of a category (rows by weight: banners, then Games) opens its list on its tab
        home.scrollToPosition(4);
        screen = ScreenRunner.settle(screen, 200);
        // Every attached row that shows "Games" has its more link tapped.
        for (int i = 0; i < home.getChildCount(); i++) {
            if (containsText(home.getChildAt(i), "Games")) {
                home.getChildAt(i).findViewById(R.id.tv_more).performClick();
            }
        }
        Activity list = ScreenRunner.settle(screen, 1500);
        assertTrue(list instanceof DappListActivity);
        ViewPager pager = list.findViewById(R.id.vp_content);
        // The list screen is expected to have four tabs and to open on the Games tab.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Games", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        assertTrue(ScreenRunner.texts(list).contains("Card Duel"));

        // a tap opens the DApp page with the selected wallet and records the visit
        containsClick(list.getWindow().getDecorView(), "Card Duel");
        Activity web = ScreenRunner.settle(list, 1000);
        assertTrue(web instanceof CommonWebActivity);
        assertEquals(DappWallet.NAME, web.getIntent().getStringExtra(CommonWebActivity.NAME));
        assertTrue(web.getIntent().getStringExtra(CommonWebActivity.URL).endsWith("dapp/sample.html?dapp=cards"));
        // The Card Duel visit is expected to be the first entry in the backend's history for the
        // selected address, with the value 2.
        assertEquals(Integer.valueOf(2), ChainStandIn.start().backend.dapp.history.get(
                org.velrarex.net.WalletUtils.getSelectedWallet().getAddress()).get(0));
    }

    /** Taps the innermost list row that shows the text. */
    static boolean containsClick(android.view.View v, String text) {
        // Children are searched before the row itself is tested, so in nested lists the deepest
        // row that shows the text is tapped, and the search stops at the first tap.
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View c = g.getChildAt(i);
                if (containsClick(c, text)) {
                    return true;
                }
                // Only a direct child of a RecyclerView counts as a row; other views that show the
                // text are never clicked.
                if (c.getParent() instanceof RecyclerView && containsText(c, text)) {
                    c.performClick();
                    return true;
                }
            }
        }
        return false;
    }
}
