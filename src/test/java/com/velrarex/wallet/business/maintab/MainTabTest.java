/*
 * Saves and selects a wallet, opens MainTabActivity and drives its tabs. A tap moves the selection
 * to the My tab, and a tap on mAssetGuideView hides it. Two events are then posted on an RxManager
 * bus, Event.RESET_TAB and then Event.DD, and they must bring the selection back to the assets tab
 * and make dd visible.
 */
package com.velrarex.wallet.business.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.velrarex.tron_base.frame.utils.RxManager;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.config.Event;

import chain.ChainStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velrarex.net.WalletUtils;
import org.velrarex.walletserver.Wallet;

@RunWith(RobolectricTestRunner.class)
public class MainTabTest {

    @Test
    public void tabsSwitchAndReactToResetTabAndTheRedDot() throws Exception {
        ChainStandIn.start();
        Wallet wallet = new Wallet(true);
        wallet.setWalletName("Tabs");
        WalletUtils.saveWallet(wallet, "Passw0rd1");
        WalletUtils.setSelectedWallet("Tabs");
        MainTabActivity tabs = (MainTabActivity) ScreenRunner.settle(ScreenRunner.start(
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)), 500);
        // The assets tab is the one selected when the screen first opens.
        assertTrue(tabs.mAssetsTab.isSelected());

        tabs.mMyTab.performClick();
        assertTrue(tabs.mMyTab.isSelected());
        assertFalse(tabs.mAssetsTab.isSelected());

        tabs.mAssetGuideView.performClick();
        assertEquals(View.GONE, tabs.mAssetGuideView.getVisibility());

        RxManager bus = new RxManager();
        // Right after RESET_TAB alone, with no settling, dd must still be gone. The tab reset and
        // dd showing are checked only after DD is posted and the screen has settled.
        bus.post(Event.RESET_TAB, "111");
        assertEquals(View.GONE, tabs.dd.getVisibility());
        bus.post(Event.DD, "1111");
        ScreenRunner.settle(tabs, 200);
        assertTrue(tabs.mAssetsTab.isSelected());
        assertFalse(tabs.mMyTab.isSelected());
        assertEquals(View.VISIBLE, tabs.dd.getVisibility());
    }
}
