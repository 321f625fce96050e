/*
 * Drives the app's launch path under Robolectric through three cases. On a first run the app lands
 * on the three-page guide and leaves it for the empty-wallet screen. A guide that is recreated
 * must rebuild its pages and its way out. A later run with a saved wallet goes straight to the
 * main tabs. Each step is advanced with ScreenRunner.settle for a fixed number of milliseconds,
 * and the first-run flag in SpAPI is checked or set to choose which path the launch takes.
 */
package com.velrarex.wallet.business.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.creat.creatimport.EmptyWalletActivity;
import com.velrarex.wallet.business.maintab.MainTabActivity;

import chain.ChainStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.velrarex.net.SpAPI;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    @Test
    public void firstRunLoadsTheNodesAndWalksTheGuideToTheNoWalletLanding() throws Exception {
        ChainStandIn standIn = ChainStandIn.start();
        Activity screen = ScreenRunner.settle(ScreenRunner.launch(), 3000);
        assertTrue(screen instanceof GuideActivity);
        // The node address from ChainStandIn must be the one the app stored during launch, which
        // shows the node list was loaded before the guide appeared.
        assertEquals(standIn.nodeAddress(), SpAPI.THIS.getIP());
        assertTrue(ScreenRunner.texts(screen).contains(screen.getString(R.string.guide1)));

        ViewPager pager = screen.findViewById(R.id.vp_guide);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2, false);
        screen = ScreenRunner.settle(screen, 200);
        View button = null;
        // The inner assert allows at most one visible R.id.bt among the pager's attached pages, so
        // exactly one page offers the way out after jumping to page 2.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View bt = pager.getChildAt(i).findViewById(R.id.bt);
            if (bt.getVisibility() == View.VISIBLE) {
                assertEquals(null, button);
                button = bt;
            }
        }
        // the last page fits the window (default size), so its button shows whole
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false for a fully clipped view, and a shown height equal to
        // the view's height means no part of the button is cut off.
        assertTrue(button.getGlobalVisibleRect(shown));
        assertEquals(button.getHeight(), shown.height());
        button.performClick();
        screen = ScreenRunner.settle(screen, 300);
        assertTrue(screen instanceof EmptyWalletActivity);
        // Leaving the guide must clear the first-run flag.
        assertFalse(SpAPI.THIS.isFirst());
    }

    @Test
    public void aRecreatedGuideKeepsItsPagesAndItsWayOut() throws Exception {
        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class).setup();
        // recreate() tears the activity down and builds it again, so the checks below show the
        // pages and start button come back after a rebuild and not only on the first create.
        guide.recreate();
        Activity screen = ScreenRunner.settle(guide.get(), 200);
        assertTrue(ScreenRunner.texts(screen).contains(screen.getString(R.string.guide1)));
        ViewPager pager = screen.findViewById(R.id.vp_guide);
        pager.setCurrentItem(2, false);
        ScreenRunner.settle(screen, 200);
        // guide5 and guide_start must both appear on the last page, index 2 of 3.
        assertTrue(ScreenRunner.texts(screen).contains(screen.getString(R.string.guide5)));
        assertTrue(ScreenRunner.texts(screen).contains(screen.getString(R.string.guide_start)));
    }

    @Test
    public void withAWalletTheStartOpensTheMainTabs() throws Exception {
        ChainStandIn.start();
        // With the first-run flag off and one wallet saved under a password, the launch must skip
        // both the guide and the empty-wallet screen.
        SpAPI.THIS.setIsFirst(false);
        Wallet wallet = new Wallet(true);
        wallet.setWalletName("Main");
        WalletUtils.saveWallet(wallet, "Passw0rd1");
        Activity screen = ScreenRunner.settle(ScreenRunner.launch(), 2000);
        assertTrue(screen instanceof MainTabActivity);
    }
}
