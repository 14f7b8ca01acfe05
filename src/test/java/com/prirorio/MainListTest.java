/*
 * Checks the main list screen. It covers the cards built from a scrape, and a recycled card holder
 * that must show only the game bound last. It covers the insights engine's handling of unknown
 * prize values and the games with no name or price that are left out. It also covers the
 * empty-list view with its report and retry buttons, and the no-network warning whose retry starts
 * a new fetch. Most tests launch the activity through AppDriver, and tests that retry run the
 * started service by hand before checking the list again.
 */
package com.prirorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.R;
import com.prirorio.main.game_full_list.MainActivity;
import com.prirorio.main.game_full_list.ticket_recycler_view.LottoTicketRecyclerViewAdapter;
import com.prirorio.main.game_full_list.ticket_recycler_view.TicketViewHolder;
import com.prirorio.main.insights.Insight;
import com.prirorio.main.insights.TempInsightsEngine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import lotterysite.LotterySiteServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main list from a scrape, and the empty list and no network views. */
@RunWith(RobolectricTestRunner.class)
public class MainListTest {

    @Test
    public void scrapedGamesShowOneCardEach() throws Exception {
        AppDriver.hideFirestoreUploads();
        AppDriver app = AppDriver.launch();

        assertEquals("Last updated: " + new SimpleDateFormat("MM/dd/yyyy").format(new Date()),
                AppDriver.lastUpdated(app.activity));
        // The default site data yields eight games.
        assertEquals(8, app.cardList().getAdapter().getItemCount());
        // Sorted by price; the counts at the end are the insights for and against the game.
        assertEquals("Lucky 7S $1 #1712 Top prize $777 Left 31 / 40 (77.50%) Odds 1 in 4.52 1 5", app.cardText(0));
        // The last card is the $30 game, the highest price in the data. 1 of 4 top prizes
        // remaining prints as 25.00%.
        assertEquals("Royal Jackpot $30 #1641 Top prize $2,000,000 Left 1 / 4 (25.00%) Odds 1 in 2.87 3 4", app.cardText(7));
        app.close();
    }

    @Test
    public void recycledCardShowsWhatTheNextGameHas() throws Exception {
        // One holder is bound to three games in turn. Anything the first two set must be
        // overwritten or cleared by the third bind, or it would leak into the text checked below.
        AppDriver app = AppDriver.launch();
        LottoTicket bare = AppDriver.ticket("BARE GAME", 1);
        LottoTicket noTotal = AppDriver.ticket("NO TOTAL", 1);
        // This game's prize has -1 in place of a total, so its card differs from a full one in the
        // Left field.
        noTotal.getTopPrizeList().add(AppDriver.prize(100, -1, 1));
        LottoTicket full = AppDriver.ticket("FULL GAME", 2);
        full.setNumber(12);
        full.setOverallOdds(4.5);
        // prize(500, 10, 5) shows as Left 5 / 10 (50.00%) on the card, and the name FULL GAME is
        // shown as Full Game.
        full.getTopPrizeList().add(AppDriver.prize(500, 10, 5));
        RecyclerView list = app.cardList();
        LottoTicketRecyclerViewAdapter adapter = new LottoTicketRecyclerViewAdapter(app.activity, Arrays.asList(bare, noTotal, full));
        TicketViewHolder holder = adapter.createViewHolder(list, 0);

        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 2);
        assertEquals("Full Game $2 #12 Top prize $500 Left 5 / 10 (50.00%) Odds 1 in 4.5 0 0", AppDriver.visibleText(holder.itemView).trim());
        // After the earlier binds, the remaining-count text must be back to the text_gray colour.
        assertEquals(app.activity.getColor(R.color.text_gray),
                ((TextView) holder.itemView.findViewById(R.id.num_available)).getCurrentTextColor());
        app.close();
    }

    @Test
    public void insightsLeaveOutUnknownTopPrizeValuesAndGamesWithoutPrizes() {
        LottoTicket first = AppDriver.ticket("FIRST", 5);
        first.getTopPrizeList().add(AppDriver.prize(1000, 10, 5));
        LottoTicket second = AppDriver.ticket("SECOND", 5);
        second.getTopPrizeList().add(AppDriver.prize(1000, 10, 5));
        LottoTicket unknown = AppDriver.ticket("UNKNOWN", 5);
        // All three prize values are -1, meaning unknown, and the NO PRIZES game has an empty
        // prize list.
        unknown.getTopPrizeList().add(AppDriver.prize(-1, -1, -1));
        ArrayList<LottoTicket> tickets = new ArrayList<>(Arrays.asList(first, second, unknown, AppDriver.ticket("NO PRIZES", 5)));

        TempInsightsEngine.processInsightsForList(tickets);
        // The known games equal the average of the known values, and unknown values are not compared.
        for (LottoTicket ticket : tickets) {
            ArrayList<Insight> insights = new ArrayList<>(ticket.getPositiveInsights());
            insights.addAll(ticket.getNegativeInsights());
            for (Insight insight : insights) {
                assertFalse(insight.getMessage(), insight.getMessage().contains("than the average"));
            }
        }
    }

    @Test
    public void gamesWithoutNameOrPriceAreLeftOut() throws Exception {
        AppDriver.hideFirestoreUploads();
        // The rules data gives four scraped tickets (see LotteryScraperTest), yet only these two
        // reach the list.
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

        // The report button opens a confirm dialog. The email intent is sent only after its
        // positive button is clicked and the main looper is idled.
        app.activity.findViewById(R.id.emptyListReportButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent email = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The data string is URL-encoded, so it is decoded before its subject and body prefix are
        // compared.
        assertTrue(Uri.decode(email.getDataString()).startsWith(
                "mailto:feedback@example.com?subject=[CT scratch-off guide] The list of games is empty&body=Hello,"));

        AppDriver.hideFirestoreUploads();
        // The retry starts a service rather than fetching inline, so runStartedService must run it
        // before the list holds the eight games again and the empty view is gone.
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
        // The current network is kept so it can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network before the activity is built makes its first start see no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppDriver app = new AppDriver(Robolectric.buildActivity(MainActivity.class).setup());

        View warning = app.activity.findViewById(R.id.noNetworkContainer);
        assertEquals(View.VISIBLE, warning.getVisibility());
        // No fetch service may start while the warning shows.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The retry checks connectivity again. With the network back, it hides the warning and
        // queues the fetch service.
        app.activity.findViewById(R.id.noNetworkRetryButton).performClick();
        assertEquals(View.GONE, warning.getVisibility());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        app.runStartedService();
        assertEquals(8, app.cardList().getAdapter().getItemCount());
        app.close();
    }
}
