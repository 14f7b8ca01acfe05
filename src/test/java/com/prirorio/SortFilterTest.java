/*
 * Opens the sort and filter sheet from the menu and checks the list after each change. The changes
 * are the sort metric, the sort direction and the price filters. The first test also checks that a
 * sheet rebuilt after activity recreation still reorders the new activity's list. The second test
 * shows the sheet for tickets that lack some data and checks that only the sorts those tickets
 * support are offered. The helpers find views by id, and find the price filter by its text.
 */
package com.prirorio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.lottery.R;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;
import com.prirorio.main.activity_helper_classes.menu_helpers.CostSetCreator;
import com.prirorio.main.activity_helper_classes.menu_helpers.SortFilterConstants.SortMetric;
import com.prirorio.main.game_full_list.MainActivity;
import com.prirorio.main.game_full_list.SortFilterBottomSheetFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sort and filter sheet opened from the menu, and the list following each change. */
@RunWith(RobolectricTestRunner.class)
public class SortFilterTest {

    @Test
    public void sheetSortsAndFiltersTheList() throws Exception {
        AppDriver app = AppDriver.launch();
        View sheet = openSheet(app.activity);
        AutoCompleteTextView metric = sheet.findViewById(R.id.autoCompleteTextView);
        // The sheet opens with price as the sort metric.
        assertEquals("Ticket Price", metric.getText().toString());
        ListAdapter choices = metric.getAdapter();
        // The full data supports six sort choices.
        assertEquals(6, choices.getCount());

        // Finds the position of Ticket Name by scanning the adapter. The position is then fed to
        // the item click listener as both the position and the id, standing in for a tap on the
        // dropdown.
        int byName = 0;
        while (!choices.getItem(byName).equals("Ticket Name")) byName++;
        metric.getOnItemClickListener().onItemClick(null, null, byName, byName);
        // Sorting by name is ascending by default, so the eight games appear in alphabetical
        // order.
        assertEquals(Arrays.asList("Cash Tripler", "Diamond Deluxe", "Gold Rush", "Lucky 7S", "Millionaire Maker",
                "Royal Jackpot", "Wild Cherry", "Winter Winnings"), AppDriver.cardNames(app.cardList()));

        sheet.findViewById(R.id.sort_descending).performClick();
        assertEquals("Winter Winnings", AppDriver.cardNames(app.cardList()).get(0));

        // The filter keeps only the $5 games and leaves the descending name order in place.
        filter(sheet, "$5").performClick();
        assertEquals(Arrays.asList("Winter Winnings", "Gold Rush"), AppDriver.cardNames(app.cardList()));
        // The ALL filter brings back all eight games, still in descending name order.
        filter(sheet, "ALL").performClick();
        assertEquals(Arrays.asList("Winter Winnings", "Wild Cherry", "Royal Jackpot", "Millionaire Maker", "Lucky 7S",
                "Gold Rush", "Diamond Deluxe", "Cash Tripler"), AppDriver.cardNames(app.cardList()));

        // A sheet that the system recreates starts again from its arguments (price, ascending)
        // and still reaches the list.
        MainActivity recreated = app.controller.recreate().get();
        // Idling lets the restored fragment finish attaching and inflate its view before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SortFilterBottomSheetFragment restoredSheet = (SortFilterBottomSheetFragment) recreated.getSupportFragmentManager()
                .findFragmentByTag(SortFilterBottomSheetFragment.SORT_FILTER_TAG);
        restoredSheet.getView().findViewById(R.id.sort_descending).performClick();
        // Sorting by price descending puts the $30 game first.
        assertEquals("Royal Jackpot", AppDriver.cardNames(recreated.findViewById(R.id.cardList)).get(0));
        app.close();
    }

    @Test
    public void sheetOffersOnlyTheAvailableSorts() throws Exception {
        AppDriver app = AppDriver.launch();
        // Tickets whose top prize has no percent remaining and which have no overall odds.
        ArrayList<LottoTicket> tickets = new ArrayList<>();
        // Both tickets get a default Prize and no odds.
        for (int i = 0; i < 2; i++) {
            LottoTicket ticket = new LottoTicket();
            ticket.getTopPrizeList().add(new Prize());
            tickets.add(ticket);
        }
        // The sheet is shown under its own tag so that it can be found apart from the menu's
        // sheet.
        SortFilterBottomSheetFragment.newInstance(app.activity, SortMetric.PRICE, true,
                CostSetCreator.initializeActiveFiltersMap(), new AvailableSortOptions(tickets))
                .show(app.activity.getSupportFragmentManager(), "limited");
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = app.activity.getSupportFragmentManager().findFragmentByTag("limited").getView();
        ListAdapter choices = ((AutoCompleteTextView) sheet.findViewById(R.id.autoCompleteTextView)).getAdapter();
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < choices.getCount(); i++) offered.add(choices.getItem(i));
        // Four of the six choices remain for this data.
        assertEquals(Arrays.asList("Ticket Name", "Ticket Price", "Jackpot Value", "Number of Jackpots Remaining"), offered);
        app.close();
    }

    /**
     * Taps the menu item, then idles the main looper so the sheet fragment is added and has a view
     * before it is looked up by SORT_FILTER_TAG.
     */
    private static View openSheet(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_sort_filter);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(SortFilterBottomSheetFragment.SORT_FILTER_TAG).getView();
    }

    /**
     * Searches two levels deep, through each row of filter_container and then each TextView in it,
     * for an exact text match. It throws AssertionError if no filter has that text.
     */
    private static TextView filter(View sheet, String title) {
        ViewGroup rows = sheet.findViewById(R.id.filter_container);
        for (int row = 0; row < rows.getChildCount(); row++) {
            ViewGroup filters = (ViewGroup) rows.getChildAt(row);
            for (int i = 0; i < filters.getChildCount(); i++) {
                TextView filter = (TextView) filters.getChildAt(i);
                if (filter.getText().toString().equals(title)) return filter;
            }
        }
        throw new AssertionError("No filter " + title);
    }
}
