/*
 * Drives the three-page dapp submission screen under Robolectric against a ChainStandIn backend.
 * The first page takes the applicant's details, with the country chosen on a separate picker
 * screen; the second takes the dapp texts and two pictures; the third takes a team contact. The
 * page, type and pick helpers reach into the ViewPager's child pages through the commit field, so
 * they work only once commit holds the live activity. The test then follows the success screen's
 * link to the backend's review page and checks the stored submission and the uploaded bytes.
 */
package com.velrarex.wallet.business.tabdappnative.dappcommit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import chain.ChainStandIn;

import com.google.gson.JsonObject;
import com.velrarex.wallet.R;
import com.velrarex.wallet.ScreenRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DappCommitTest {
    DappCommitActivity commit;

    /**
     * getChildAt returns null for an index with no created child, so a page can be read only after
     * the pager has laid it out.
     */
    View page(int index) {
        return ((ViewPager) commit.findViewById(R.id.view_pager)).getChildAt(index);
    }

    void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Picks a picture for a tap on an image field, as the gallery would answer. */
    void pick(View field, String name) throws Exception {
        // Writes a small file that begins with the PNG signature bytes into the app cache, so a
        // real file backs the Uri handed back to the screen.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        field.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One entry is drained from the application's started-activity queue before the activity's
        // own for-result request is read.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShadowActivity.IntentForResult request = shadowOf(commit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // Answers with RESULT_OK and the file's Uri as data, in the shape a gallery reply to
        // ACTION_GET_CONTENT takes.
        shadowOf(commit).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void aSubmissionWithItsPicturesReachesTheBackend() throws Exception {
        ChainStandIn standIn = ChainStandIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a submit screen left earlier takes no part in this one
        Robolectric.buildActivity(DappCommitActivity.class).setup().pause().stop().destroy();
        // Counts the submissions already stored, so the final checks look only at the one this run
        // adds, at index before.
        int before = standIn.backend.dapp.submissions.size();
        commit = Robolectric.buildActivity(DappCommitActivity.class).setup().get();

        View application = page(0);
        application.findViewById(R.id.bt_to_pick).performClick();
        // settle returns the activity then in front, which here is the country picker opened by
        // bt_to_pick.
        Activity picker = ScreenRunner.settle(commit, 300);
        ListView countries = picker.findViewById(R.id.lv_country);
        countries.performItemClick(countries.getChildAt(1), 1, 1);
        // The picker's result code and intent are passed to commit by hand through receiveResult.
        shadowOf(commit).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("1", ((android.widget.TextView) application.findViewById(R.id.bt_to_pick)).getText().toString());
        type(application, R.id.ed_name, "Li");
        type(application, R.id.ed_phone, "5550100");
        type(application, R.id.ed_email, "li@example.org");
        application.findViewById(R.id.bt_next).performClick();
        ScreenRunner.settle(commit, 200);
        // The pager reaching index 1 shows that the first page's input was accepted.
        assertEquals(1, ((ViewPager) commit.findViewById(R.id.view_pager)).getCurrentItem());

        View dapp = page(1);
        int[] ids = {R.id.ed_name_ch, R.id.ed_name_us, R.id.ed_link_adress, R.id.ed_contract_adress,
                R.id.ed_introduction_ch, R.id.ed_introduction_us, R.id.ed_slogan_ch, R.id.ed_slogan_us};
        // All eight text fields get the same value, which is the "Dice Roll" entry that the review
        // page lists later.
        for (int id : ids) {
            type(dapp, id, "Dice Roll");
        }
        pick(dapp.findViewById(R.id.ed_pic_ch), "zh.png");
        pick(dapp.findViewById(R.id.ed_pic_us), "en.png");
        // bt_next is checked only after both pictures are picked, because its enabled state is
        // what lets the screen move on to the team page.
        assertTrue(dapp.findViewById(R.id.bt_next).isEnabled());
        dapp.findViewById(R.id.bt_next).performClick();
        ScreenRunner.settle(commit, 200);

        View team = page(2);
        // The team page starts with bt_next disabled, and the single contact text typed next is
        // enough to submit.
        assertTrue(!team.findViewById(R.id.bt_next).isEnabled());
        type(team, R.id.ed_introduction, "t.me/diceroll");
        team.findViewById(R.id.bt_next).performClick();
        // The longer settle leaves time for the uploads and the submit request to reach the
        // backend.
        Activity done = ScreenRunner.settle(commit, 2000);
        assertTrue(done instanceof CommitSuccessActivity);
        // its link opens the backend's review page, which lists the submission
        android.widget.TextView link = done.findViewById(R.id.tv_content);
        assertEquals(standIn.baseUrl() + "dapp/review", link.getText().toString());
        link.performClick();
        // The link starts an activity whose "URL" extra is then fetched directly over HTTP from
        // the backend.
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URL");
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<li>Dice Roll</li>"));
        }

        assertEquals(before + 1, standIn.backend.dapp.submissions.size());
        JsonObject sent = standIn.backend.dapp.submissions.get(before);
        // The phone is sent as "15550100": the "1" shown on bt_to_pick after the pick comes before
        // the typed "5550100".
        assertEquals("15550100", sent.getAsJsonObject("user").get("phone").getAsString());
        assertEquals("t.me/diceroll", sent.getAsJsonObject("group").get("telegram").getAsString());
        String image = sent.getAsJsonObject("dapp").get("image_zh").getAsString();
        // image_zh holds a backend upload URL that ends in an index into uploads; for example,
        // ".../dapp/upload/0" reads uploads.get(0).
        assertTrue(image.startsWith(standIn.baseUrl() + "dapp/upload/"));
        byte[] upload = standIn.backend.dapp.uploads.get(Integer.parseInt(image.substring(image.lastIndexOf('/') + 1)));
        assertTrue(new String(upload, "ISO-8859-1").contains("\u0089PNG"));
    }
}
