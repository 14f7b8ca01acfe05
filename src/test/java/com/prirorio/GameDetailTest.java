/*
 * Tests the game detail screen. The first test taps the first scraped card and checks that the
 * interstitial action counter rises by one. It then builds GameInfoActivity from the intent the
 * tap started and checks the header fields, the tooltip dialog, the top prize table and the
 * collapsible insights. The second test opens the screen directly with a ticket that has no dates.
 * It checks which parts hide and that each prize percentage row is coloured by its own value.
 */
package com.prirorio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.R;
import com.prirorio.main.database.DBHelper;
import com.prirorio.main.game_extended_info.GameInfoActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The game detail screen opened by tapping a card. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailTest {

    @Test
    public void tappedCardOpensItsDetails() throws Exception {
        AppDriver app = AppDriver.launch();
        DBHelper counters = DBHelper.getDbHelperInstance(app.activity);
        // Read before the tap so the check depends only on this click, not on counts left by
        // earlier launches.
        int interstitialActions = counters.getUserInterstitialActions();
        View card = AppDriver.boundRow(app.cardList(), 0);
        card.performClick();
        assertEquals(interstitialActions + 1, counters.getUserInterstitialActions());
        Intent opened = shadowOf(app.activity).getNextStartedActivity();
        // Robolectric only records started activities, so the recorded intent is built and set up
        // here.
        GameInfoActivity detail = Robolectric.buildActivity(GameInfoActivity.class, opened).setup().get();

        assertEquals("LUCKY 7S", text(detail, R.id.game_name));
        assertEquals("#1712", text(detail, R.id.game_number));
        assertEquals("Wins approximately 1 in 4.52", text(detail, R.id.game_overall_odds));
        assertEquals("$1", text(detail, R.id.game_cost));
        assertEquals("09-02-2026", text(detail, R.id.release_date_value));
        assertEquals("Not known", text(detail, R.id.end_date_value));

        View originalPrizeSum = detail.findViewById(R.id.extra_info_original_prize_sum);
        // visibleText ends each TextView with a space, hence the trailing space in the expected
        // string.
        assertEquals("Original prize money $356,960 ", AppDriver.visibleText(originalPrizeSum));
        originalPrizeSum.findViewById(R.id.extra_info_tooltip).performClick();
        // The tooltip dialog is shown on the main looper, so it is idled before the dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.computed_info_tooltip_original_prize_sum),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Closed so the dialog does not stay open for the checks that follow.
        ShadowDialog.getLatestDialog().dismiss();

        // The scraped prizes carry no odds, so that column is left out of the header and the rows.
        assertEquals("Top Prizes", text(detail, R.id.top_prizes_header));
        assertEquals("Prize Left % Left ", AppDriver.visibleText(detail.findViewById(R.id.prizes_header_row)));
        RecyclerView prizes = detail.findViewById(R.id.top_prizes_recycler_view);
        // Five rows, matching the five prize documents the scrape stores per game.
        assertEquals(5, prizes.getAdapter().getItemCount());
        // Row 4 is the last tier: $1 after ".00" is trimmed, 70,412 of 96,000 left, and 70412 /
        // 96000 = 0.73346, shown as 73.35%.
        assertEquals("$1 70,412 / 96,000 (73.35%) ", AppDriver.visibleText(AppDriver.boundRow(prizes, 4)));

        View insights = detail.findViewById(R.id.insights_body);
        // The for and against counts show in the header while the body is still collapsed.
        assertEquals("1", text(detail, R.id.insights_for_count));
        assertEquals("5", text(detail, R.id.insights_against_count));
        assertEquals(View.GONE, insights.getVisibility());
        detail.findViewById(R.id.insights_header).performClick();
        assertEquals(View.VISIBLE, insights.getVisibility());
        // Six items, the one for plus the five against.
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.insights_list)).getAdapter().getItemCount());
        detail.findViewById(R.id.insights_header).performClick();
        assertEquals(View.GONE, insights.getVisibility());
        app.close();
    }

    @Test
    public void ticketWithoutDatesHidesThemAndColoursEachPercentByItself() {
        LottoTicket ticket = AppDriver.ticket("NO DATES", 2);
        ticket.setTopPrizeList(new ArrayList<>());
        // 9 of 10 prizes of 1000 are left, so 90% left with 9000 of 10000 prize money.
        ticket.getTopPrizeList().add(AppDriver.prize(1000, 10, 9));
        // 100 of 1000 prizes of 1 are left, so 10%. The average is (90 + 10) / 2 = 50%, and the
        // money left is 9100 of 11000 = 82.73%.
        ticket.getTopPrizeList().add(AppDriver.prize(1, 1000, 100));
        GameInfoActivity detail = Robolectric.buildActivity(GameInfoActivity.class,
                new Intent().putExtra(GameInfoActivity.KEY_LOTTO_TICKET, ticket)).setup().get();

        assertEquals(View.GONE, detail.findViewById(R.id.game_important_dates).getVisibility());
        // No game number was set on this ticket, so the number view hides.
        assertEquals(View.GONE, detail.findViewById(R.id.game_number).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.insights_none_available).getVisibility());
        // 82.73% of the prize money is left (high) while the prizes average 50% left (medium).
        assertEquals(detail.getColor(R.color.remaining_high), valueColour(detail, R.id.extra_info_percent_prize_remaining));
        assertEquals(detail.getColor(R.color.remaining_med), valueColour(detail, R.id.extra_info_average_percent_remaining));
    }

    /**
     * Reads the text colour of the value view inside one extra-info row.
     */
    private static int valueColour(GameInfoActivity detail, int rowId) {
        return ((TextView) detail.findViewById(rowId).findViewById(R.id.extra_info_value)).getCurrentTextColor();
    }

    private static String text(GameInfoActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
