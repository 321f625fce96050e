/*
 * A Robolectric test of DApp search: a keyword finds a DApp, an unknown word shows the no-result
 * text, and a DApp opened from a hot tag's results shows up later as history tags that refill the
 * search box. The public static view helper is the text lookup this test uses, and other tests
 * call it too.
 */
package com.velrarex.wallet.business.tabdapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.business.tabdappnative.DappWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DappSearchTest {

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * given text exactly, or null if none does; contentEquals also compares styled text by its
     * characters.
     */
    public static TextView view(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = view(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aKeywordFindsADappAnUnknownWordNothingAndOpenedDappsBecomeHistoryTags() throws Exception {
        // Only sets up the wallet; the returned ChainStandIn is not needed here.
        DappWallet.alice();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The DApp tab is selected in code, then given time to load before its search bar is
        // tapped.
        main.selectTab(MainTabActivity.TAB_DAPP);
        ScreenRunner.settle(main, 1500);
        main.findViewById(R.id.rl_dapp_top).performClick();
        Activity search = ScreenRunner.settle(main, 1000);
        assertTrue(search instanceof DappSearchActivity);
        // Before any typing, the search screen already lists "Swap", which the test later taps as
        // a tag.
        assertTrue(ScreenRunner.texts(search).contains("Swap"));

        EditText box = search.findViewById(R.id.et_search);
        box.setText("swap");
        ScreenRunner.settle(search, 1500);
        assertTrue(ScreenRunner.texts(search).contains("Token Swap"));
        box.setText("nothing-like-it");
        ScreenRunner.settle(search, 1500);
        List<String> texts = ScreenRunner.texts(search);
        // An unknown word must show the no-result text and drop the earlier match.
        assertTrue(texts.contains(search.getString(R.string.no_found)));
        assertFalse(texts.contains("Token Swap"));

        // a hot tag searches; opening the result records its name as a history tag
        box.setText("");
        ScreenRunner.settle(search, 200);
        view(search.getWindow().getDecorView(), "Dice").performClick();
        ScreenRunner.settle(search, 1500);
        ((View) view(search.getWindow().getDecorView(), "Dice Roll").getParent().getParent()).performClick();
        Activity web = ScreenRunner.settle(search, 1000);
        assertTrue(web instanceof CommonWebActivity);
        // A new search screen is started to check that the visit was recorded; both the DApp name
        // and the tag that found it must appear.
        search = ScreenRunner.settle(ScreenRunner.start(new android.content.Intent(main, DappSearchActivity.class)), 1000);
        assertTrue(ScreenRunner.texts(search).containsAll(java.util.Arrays.asList("Dice Roll", "Dice")));
        view(search.getWindow().getDecorView(), "Dice Roll").performClick();
        ScreenRunner.settle(search, 100);
        // Tapping a history tag fills the search box with that tag's text.
        assertTrue(((EditText) search.findViewById(R.id.et_search)).getText().toString().equals("Dice Roll"));
    }
}
