/*
 * Checks DappAcToJs's request gate. While one signMessage is pending, a second is dropped. Only
 * one activity is started per accepted request. A bridge built with a null wallet name signs
 * nothing, returns an empty address and starts no activity.
 */
package com.velrarex.wallet.business.tabapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.velrarex.wallet.business.tabdappnative.DappWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bridge's rules: one request at a time, and none without a wallet. */
@RunWith(RobolectricTestRunner.class)
public class DappAcToJsTest {

    @Test
    public void aSecondRequestWaitsForTheFirstAndAVisitorCannotSign() throws Exception {
        DappWallet.alice();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DappAcToJs bridge = new DappAcToJs(page, "http://127.0.0.1/", null, "t", "", DappWallet.NAME, 1);
        // The second call comes while cb1 is still pending, so the callback name stays cb1 and
        // only one started activity is queued.
        bridge.signMessage("one", "cb1");
        bridge.signMessage("two", "cb2");
        assertEquals("cb1", bridge.getFunctionName());
        assertEquals(1, count(page));
        // revertIsExist clears the pending request, so the same call is now accepted. count sees
        // only this start, because the earlier one was already drained.
        bridge.revertIsExist();
        bridge.signMessage("two", "cb2");
        assertEquals(1, count(page));

        // Same page and URL, but null where the first bridge had DappWallet.NAME.
        DappAcToJs visitor = new DappAcToJs(page, "http://127.0.0.1/", null, "t", "", null, 1);
        visitor.signMessage("one", "cb1");
        assertEquals("", visitor.getAddress());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Drains Robolectric's queue of started activities, so each call counts only starts made since
     * the last drain; a second call straight after returns 0.
     */
    static int count(Activity page) {
        int n = 0;
        while (shadowOf(page).getNextStartedActivity() != null) {
            n++;
        }
        return n;
    }
}
