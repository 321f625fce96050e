package com.velrarex.wallet.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.bean.MessageBean;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabassets.tronpower.TronPowerActivity;
import com.velrarex.wallet.business.tabdappnative.DappWallet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velrarex.common.utils.MessageUtils;

/** A pushed message shows as a notification; tapping it opens the message's screen. */
@RunWith(RobolectricTestRunner.class)
public class GeTuiReceiveActivityTest {

    static Activity tap(MessageBean message) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MessageUtils.addNotification(app, message);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1);
        assertEquals(message.title, shadowOf(n).getContentTitle().toString());
        n.contentIntent.send();
        Activity a = ScreenRunner.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(a instanceof GeTuiReceiveActivity);
        assertTrue(a.isFinishing());
        return ScreenRunner.settle(a, 500);
    }

    @Test
    public void pushedMessageOpensItsScreen() throws Exception {
        DappWallet.alice();
        MessageBean frozen = new MessageBean();
        frozen.title = "Frozen";
        frozen.content = "100 TRX frozen for energy";
        frozen.contractType = "FreezeBalanceContract";
        assertTrue(tap(frozen) instanceof TronPowerActivity);

        MessageBean notice = new MessageBean();
        notice.title = "Notice";
        assertTrue(tap(notice) instanceof MainTabActivity);
    }
}
