/*
 * Exercises ITronShare's share board in two languages. tap() opens the board, records the names of
 * the dialog's list items in order, clicks one item and settles. Item 0 copies the link to the
 * clipboard. The other items show an uninstalled toast until their target is added to
 * UMShareAPI.INSTALLED, and after that they report success.
 */
package com.velrarex.wallet.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share board lists copy and the targets of the language; each one acts when tapped. */
@RunWith(RobolectricTestRunner.class)
public class ITronShareTest {
    static final String LINK = "http://127.0.0.1/invite";

    /** Opens the board, taps the item; the board's item names. */
    static List<String> tap(Activity a, String lang, int item) throws Exception {
        // The board is built and opened with the same language, which decides the list of targets
        // after the copy item.
        new ITronShare(a, "", R.drawable.ic_share_default, "Join me", LINK, "Wallet", lang).openShareList(lang);
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        // performItemClick goes through the list's item click listener, as a real tap would.
        shadowOf(list).performItemClick(item);
        ScreenRunner.settle(a, 100);
        return names;
    }

    @Test
    public void eachTargetOfTheBoardActs() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> names = tap(a, "en", 0);
        assertEquals(Arrays.asList(a.getString(R.string.share_copy), "Twitter", "Facebook", "Instagram"), names);
        assertEquals(LINK, ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        SHARE_MEDIA[] en = {SHARE_MEDIA.TWITTER, SHARE_MEDIA.FACEBOOK, SHARE_MEDIA.INSTAGRAM};
        try {
            // i starts at 1 to skip the copy item, and en[i - 1] is the target of list item i, so
            // item 1 maps to the first entry.
            for (int i = 1; i < names.size(); i++) {
                tap(a, "en", i);
                assertEquals(a.getString(R.string.share_uninstall), ShadowToast.getTextOfLatestToast());
                UMShareAPI.INSTALLED.add(en[i - 1]);
                tap(a, "en", i);
                assertEquals(a.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
            }
            // Only the second Chinese target is marked installed, so item 2 must report success
            // while item 3 still reports it is not installed.
            UMShareAPI.INSTALLED.add(SHARE_MEDIA.WEIXIN_CIRCLE);
            assertEquals(Arrays.asList(a.getString(R.string.share_copy), "WeChat", "Moments", "Weibo"), tap(a, "zh", 2));
            assertEquals(a.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
            tap(a, "zh", 3);
            assertEquals(a.getString(R.string.share_uninstall), ShadowToast.getTextOfLatestToast());
        } finally {
            // INSTALLED is static and outlives this test, so it is emptied even when an assertion
            // fails.
            UMShareAPI.INSTALLED.clear();
        }
    }
}
