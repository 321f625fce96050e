/*
 * Follows a push message from delivery to the screen it opens. tap() hands a MessageBean's JSON to
 * the push SDK, runs the next started GeTuiIntentService by hand and reads notification 1. It then
 * fires the notification's content intent and starts GeTuiReceiveActivity, which must already be
 * finishing and leaves the target screen in front. Transfer messages must open a web page of the
 * transaction, and a message with only a title opens the main tabs.
 */
package com.velrarex.wallet.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.velrarex.wallet.R;

import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.bean.MessageBean;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.web.CommonWebActivity;
import com.velrarex.wallet.business.tabdappnative.DappWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** A pushed message shows as a notification; tapping it opens the message's screen. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiReceiveActivityTest {

    static Activity tap(MessageBean message) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Gson serialises the message's fields, and the bytes are UTF-8 so non-ASCII text
        // survives.
        PushManager.getInstance().push(new Gson().toJson(message).getBytes(StandardCharsets.UTF_8));
        // The service the push started is created and run manually, because Robolectric only
        // records started services.
        Robolectric.buildService(GeTuiIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read under id 1, so every message must post under that id, and a
        // later tap replaces the earlier notification.
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals(message.title, shadowOf(n).getContentTitle().toString());
        n.contentIntent.send();
        Activity a = ScreenRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(a instanceof GeTuiReceiveActivity);
        assertTrue(a.isFinishing());
        // The receiving activity is already finishing, so settling for 500 ms lets the screen it
        // launched come to the front.
        return ScreenRunner.settle(a, 500);
    }

    @Test
    public void pushedMessageOpensItsScreen() throws Exception {
        DappWallet.alice();
        MessageBean transfer = new MessageBean();
        transfer.title = "Transfer received";
        transfer.content = "You received 1 TRX.";
        transfer.contractType = "TransferContract";
        transfer.hash = "ab12";
        transfer.chainName = "MainChain";
        Activity page = tap(transfer);
        assertTrue(page instanceof CommonWebActivity);
        // With chainName "MainChain", the loaded URL must end with the transaction path for hash
        // ab12 and the English language parameter.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/transaction/ab12?lang=en"));

        // a message that names no chain opens the transaction on the DApp chain's scan page
        transfer.chainName = null;
        transfer.hash = "cd34";
        page = tap(transfer);
        assertTrue(page instanceof CommonWebActivity);
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("dapp/#/transaction/cd34?lang=en"));

        MessageBean notice = new MessageBean();
        notice.title = "Notice";
        // A message with only a title has no transaction to show and must open the main tabs.
        assertTrue(tap(notice) instanceof MainTabActivity);
    }
}
