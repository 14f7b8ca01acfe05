/*
 * Drives the three overflow menu items on a started MainActivity and checks the intents they
 * start. Share goes out at once inside a chooser. Report and review each open a confirm dialog
 * first, and start their intent only after confirm() clicks the positive button and idles the main
 * looper.
 */
package com.prirorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.prirorio.lottery.R;
import com.prirorio.main.game_full_list.MainActivity;

import lotterysite.LotterySiteServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Share, report a problem and review from the overflow menu. */
@RunWith(RobolectricTestRunner.class)
public class OverflowMenuTest {

    /**
     * The same store address is expected both as the shared text and as the review intent's data.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.prirorio.ctscratchguide";

    @Test
    public void shareReportAndReview() throws Exception {
        LotterySiteServer.startForApp();
        AppDriver app = new AppDriver(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity activity = app.activity;
        ShadowActivity shadow = shadowOf(activity);

        shadow.clickMenuItem(R.id.action_share);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent, which is read back from its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE_URL, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("A guide to the Connecticut lottery scratch-off games", share.getStringExtra(Intent.EXTRA_SUBJECT));

        shadow.clickMenuItem(R.id.action_report);
        // Nothing starts until the dialog is confirmed.
        assertNull(shadow.getNextStartedActivity());
        confirm();
        String email = Uri.decode(shadow.getNextStartedActivity().getDataString());
        assertTrue(email.startsWith("mailto:feedback@example.com?subject=[CT scratch-off guide] Problem report&body=Hello,"));
        // The email body carries the app version line.
        assertTrue(email.contains("[App Version]: 2.76"));

        shadow.clickMenuItem(R.id.action_review);
        assertNull(shadow.getNextStartedActivity());
        confirm();
        Intent review = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, review.getAction());
        assertEquals(STORE_URL, review.getDataString());
        app.close();
    }

    /**
     * Clicks the newest dialog's positive button, then idles the main looper so any work the click
     * posted runs before the next assertion.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
