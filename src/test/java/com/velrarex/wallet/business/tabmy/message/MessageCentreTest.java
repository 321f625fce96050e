/*
 * Drives the message centre under Robolectric from the main tabs. It prepares alice's wallet with
 * DappWallet.alice, taps the bell on the My tab, and checks the four tab titles and how many items
 * each tab lists. It then taps single items and checks which screen each tap opens and what that
 * screen receives. list finds a tab's list in the fragment manager by its tag, and tap returns the
 * intent that a click recorded. The loop clicks each tab before reading that tab's list.
 */
package com.velrarex.wallet.business.tabmy.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.business.tabdappnative.DappWallet;
import com.velrarex.wallet.business.tabmy.dealsign.DealSignActivity;
import com.velrarex.wallet.business.tabmy.message.fg.AllFragment;
import com.velrarex.wallet.business.tabvote.votehome.VoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velrarex.net.SpAPI;

@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    /**
     * Casts the screen to MessageActivity and every tab's fragment to AllFragment. A tag with no
     * fragment fails with a NullPointerException.
     */
    private static RecyclerView list(Activity centre, String tag) {
        return ((AllFragment) ((MessageActivity) centre).getSupportFragmentManager().findFragmentByTag(tag)).getRcList();
    }

    /**
     * Only works on a row that is already laid out. getNextStartedActivity also takes the intent
     * off the recorded queue, so each tap's intent can be read only once.
     */
    private static Intent tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theBellOpensTheTabsAndATapRoutesByType() throws Exception {
        DappWallet.alice();
        // Turns the first-launch flag off before launching, because the cast below expects the
        // settled screen to be MainTabActivity.
        SpAPI.THIS.setIsFirst(false);
        MainTabActivity tabs = (MainTabActivity) ScreenRunner.settle(ScreenRunner.launch(), 2000);
        tabs.selectTab(MainTabActivity.TAB_MY);
        ScreenRunner.settle(tabs, 300);
        tabs.findViewById(R.id.rl_bell).performClick();
        Activity centre = ScreenRunner.settle(tabs, 1500);
        assertTrue(centre instanceof MessageActivity);
        assertTrue(ScreenRunner.texts(centre).containsAll(java.util.Arrays.asList("All", "Transfers", "Rewards", "Other")));
        // The six items in All match the 1 + 2 + 3 items counted under Transfers, Rewards and
        // Other below.
        assertEquals(6, list(centre, "M_NF_ALL").getAdapter().getItemCount());

        int[] tabIds = {R.id.rl_transfer, R.id.rl_event_reward, R.id.rl_other};
        String[] tags = {"M_NF_TRANSFER", "M_NF_RE", "M_NF_OTHER"};
        // The expected sizes line up by index with tabIds and tags.
        int[] counts = {1, 2, 3};
        for (int i = 0; i < tabIds.length; i++) {
            centre.findViewById(tabIds[i]).performClick();
            ScreenRunner.settle(centre, 1000);
            assertEquals(counts[i], list(centre, tags[i]).getAdapter().getItemCount());
        }

        Intent scan = tap(list(centre, "M_NF_TRANSFER"), 0);
        assertEquals(CommonWebActivity.class.getName(), scan.getComponent().getClassName());
        // The scan page of the backend configured when TronConfig loaded (this machine), never an outside host.
        Uri page = Uri.parse(scan.getStringExtra(CommonWebActivity.URL));
        assertEquals("127.0.0.1", page.getHost());
        assertEquals("/scan/main/", page.getPath());
        // The transaction part sits in the URI fragment after '#', so getFragment carries it, not
        // getPath.
        assertEquals("/transaction/00?lang=en", page.getFragment());
        // Position 2 under Other is the item that opens the signing screen, and it passes the
        // wallet name as wallet_name.
        Intent sign = tap(list(centre, "M_NF_OTHER"), 2);
        assertEquals(DealSignActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals(DappWallet.NAME, sign.getStringExtra("wallet_name"));

        // the reward message opens the vote screen, whose countdown ticks once a second
        list(centre, "M_NF_RE").findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waits 3000 ms for the vote screen to appear and load the witness list whose URL text is
        // checked next.
        Activity vote = ScreenRunner.settle(centre, 3000);
        assertTrue(vote instanceof VoteActivity);
        assertTrue(ScreenRunner.texts(vote).contains("http://127.0.0.1/witness1"));
    }
}
