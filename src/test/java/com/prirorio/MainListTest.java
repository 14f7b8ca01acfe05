package com.prirorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.prirorio.lottery.R;
import com.prirorio.main.game_full_list.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import lotterysite.LotterySiteServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** J1, the main list from a scrape, and J8, the empty list and no network views. */
@RunWith(RobolectricTestRunner.class)
public class MainListTest {

    @Test
    public void scrapedGamesShowOneCardEach() throws Exception {
        AppDriver.hideFirestoreUploads();
        AppDriver app = AppDriver.launch();

        assertEquals("Last updated: " + new SimpleDateFormat("MM/dd/yyyy").format(new Date()),
                AppDriver.lastUpdated(app.activity));
        assertEquals(8, app.cardList().getAdapter().getItemCount());
        // Sorted by price; the counts at the end are the insights for and against the game.
        assertEquals("Lucky 7S $1 #1712 Top prize $777 Left 31 / 40 (77.50%) Odds 1 in 4.52 1 5", app.cardText(0));
        assertEquals("Royal Jackpot $30 #1641 Top prize $2,000,000 Left 1 / 4 (25.00%) Odds 1 in 2.87 3 4", app.cardText(7));
        app.close();
    }

    @Test
    public void gamesWithoutNameOrPriceAreLeftOut() throws Exception {
        AppDriver.hideFirestoreUploads();
        AppDriver app = AppDriver.launchWithSiteData("src/test/resources/site-rules.json");
        assertEquals(Arrays.asList("Plain Payout", "Million Mania"), AppDriver.cardNames(app.cardList()));
        app.close();
        AppDriver.hideFirestoreUploads();
    }

    @Test
    public void emptyScrapeShowsEmptyListViewWithReportAndRetry() throws Exception {
        AppDriver.hideFirestoreUploads();
        AppDriver app = AppDriver.launchWithSiteData("src/test/resources/site-empty.json");
        View emptyView = app.activity.findViewById(R.id.emptyListLabel);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(0, app.cardList().getAdapter().getItemCount());

        app.activity.findViewById(R.id.emptyListReportButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent email = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(Uri.decode(email.getDataString()).startsWith(
                "mailto:feedback@example.com?subject=[CT scratch-off guide] The list of games is empty&body=Hello,"));

        AppDriver.hideFirestoreUploads();
        app.activity.findViewById(R.id.emptyListRetryButton).performClick();
        app.runStartedService();
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(8, app.cardList().getAdapter().getItemCount());
        app.close();
    }

    @Test
    public void noNetworkShowsWarningWhoseRetryFetchesAgain() throws Exception {
        LotterySiteServer.startForApp();
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppDriver app = new AppDriver(Robolectric.buildActivity(MainActivity.class).setup());

        View warning = app.activity.findViewById(R.id.noNetworkContainer);
        assertEquals(View.VISIBLE, warning.getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.activity.findViewById(R.id.noNetworkRetryButton).performClick();
        assertEquals(View.GONE, warning.getVisibility());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        app.runStartedService();
        assertEquals(8, app.cardList().getAdapter().getItemCount());
        app.close();
    }
}
