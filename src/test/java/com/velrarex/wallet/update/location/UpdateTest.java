/*
 * Follows an app update offered by the backend. In the first test the offer dialog appears on the
 * main tab, the download fails once and succeeds on retry, and the package installer is started.
 * In the second test the update is started from the About screen, and then a run with no offer
 * must show none. The backend's misc endpoints set the offered version and the number of failing
 * downloads, and the version is reset in finally. Background work is awaited with until(), which
 * alternates real sleeps with advancing the main looper.
 */
package com.velrarex.wallet.update.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;
import com.velrarex.wallet.business.maintab.MainTabActivity;
import com.velrarex.wallet.business.tabdappnative.DappWallet;
import com.velrarex.wallet.config.AppConstant;
import com.velrarex.wallet.config.TronConfig;

import chain.MiscEndpoints;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.velrarex.net.SpAPI;

/** An update that the backend offers: the notice on the main tab, the download (once more after a failure), the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * Polls up to 150 times, sleeping 20 ms of real time for background threads and then idling
     * the main looper 100 ms of virtual time, about 3 seconds of real waiting in all; fails if the
     * condition never holds.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps a view; ButterKnife's click debounce is JVM-wide and an earlier test may have left it shut. */
    static void tap(View v) throws Exception {
        // Reopens ButterKnife's static debounce flag through reflection before each click, as in
        // the keystore wallet test.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
        v.performClick();
    }

    @Test
    public void offeredUpdateDownloadsAfterARetryAndReachesTheInstaller() throws Exception {
        MiscEndpoints misc = DappWallet.alice().backend.misc;
        misc.offeredVersion = "9.9.9";
        // One failed download must make the download dialog show its button row, where tv_retry
        // sits.
        misc.failDownloads = 1;
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            // Storage permissions and the right to request package installs are granted up front,
            // so neither the download nor the install stops at a permission prompt.
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            MainTabActivity tabs = (MainTabActivity) ScreenRunner.settle(ScreenRunner.start(new Intent(app, MainTabActivity.class)), 500);
            Dialog offer = ShadowDialog.getLatestDialog();
            assertEquals("New version 9.9.9", ((TextView) offer.findViewById(R.id.title)).getText().toString());
            tap(offer.findViewById(R.id.tv_ok));
            // Accepting the offer must record version 9.9.9 as clicked in SpAPI.
            assertTrue(SpAPI.THIS.isLastestClick("9.9.9"));

            Dialog download = ShadowDialog.getLatestDialog();
            until(() -> download.findViewById(R.id.ll_btn).getVisibility() == View.VISIBLE);
            tap(download.findViewById(R.id.tv_retry));
            until(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // After the retry, the file at the APK path must be 64 * 1024 = 65,536 bytes long.
            assertEquals(64 * 1024, new File(AppConstant.APK_FILE_PATH + AppConstant.APK_FILE_NAME).length());
            assertEquals(View.VISIBLE, tabs.findViewById(R.id.dd).getVisibility());
        } finally {
            misc.offeredVersion = null;
        }
    }

    @Test
    public void aboutsUpdateNowDownloadsAndAnUpToDateAppIsOfferedNothing() throws Exception {
        MiscEndpoints misc = DappWallet.alice().backend.misc;
        misc.offeredVersion = "9.9.9";
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            MainTabActivity tabs = (MainTabActivity) ScreenRunner.start(new Intent(app, MainTabActivity.class));
            // This time the offer is cancelled, so the update is reached again through the My tab,
            // About and its update button.
            until(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
            tabs.selectTab(MainTabActivity.TAB_MY);
            tap(ScreenRunner.settle(tabs, 300).findViewById(R.id.about));
            android.app.Activity about = ScreenRunner.settle(tabs, 300);
            tap(about.findViewById(R.id.update));
            // The update button opens the offer dialog again, and its OK starts the download that
            // ends at the installer.
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
            until(() -> shadowOf(app).peekNextStartedActivity() != null);
            assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());

            misc.offeredVersion = null;
            // The dialog record and TronConfig.updateOutput are cleared, so the wait below ends
            // only once a fresh update check from the new main tab has stored its result.
            ShadowDialog.reset();
            TronConfig.updateOutput = null;
            ScreenRunner.start(new Intent(app, MainTabActivity.class));
            until(() -> TronConfig.updateOutput != null);
            // Nothing offered means no dialog, and About's update button then shows the update2
            // text in the app's custom toast view.
            assertEquals(null, ShadowDialog.getLatestDialog());
            tap(about.findViewById(R.id.update));
            TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.tv_base_toast);
            assertEquals(about.getString(R.string.update2), toast.getText().toString());
        } finally {
            misc.offeredVersion = null;
        }
    }
}
