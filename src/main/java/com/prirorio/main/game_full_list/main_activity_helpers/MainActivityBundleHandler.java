/*
 * Carries the main list screen's state between a MainActivityViewModel and an Android Bundle when
 * the activity is recreated. saveStateToBundle writes seven values, each under its own BundleKeys
 * key. restoreStateFromBundle reads them back through one private getter per key and passes each
 * result to the matching model setter. Each getter checks for its key first, so a missing key
 * yields a default: ascending order, the default sort, a freshly initialised filter map, an empty
 * string, or null for the cost set and both ticket lists. buildCostSet derives the price set from
 * a ticket list on its own, without touching a Bundle.
 */
package com.prirorio.main.game_full_list.main_activity_helpers;

import static com.prirorio.main.game_full_list.main_activity_helpers.BundleKeys.KEY_ACTIVE_FILTER_MAP;
import static com.prirorio.main.game_full_list.main_activity_helpers.BundleKeys.KEY_COST_SET;
import static com.prirorio.main.game_full_list.main_activity_helpers.BundleKeys.KEY_DISPLAY_TICKET_LIST;
import static com.prirorio.main.game_full_list.main_activity_helpers.BundleKeys.KEY_IS_SORT_ASCENDING;
import static com.prirorio.main.game_full_list.main_activity_helpers.BundleKeys.KEY_LAST_UPDATED;
import static com.prirorio.main.game_full_list.main_activity_helpers.BundleKeys.KEY_MASTER_TICKET_LIST;
import static com.prirorio.main.game_full_list.main_activity_helpers.BundleKeys.KEY_SORT_METRIC;

import android.os.Bundle;
import android.util.Log;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.main.activity_helper_classes.menu_helpers.CostSetCreator;
import com.prirorio.main.activity_helper_classes.menu_helpers.SortFilterConstants;
import com.prirorio.main.game_full_list.MainActivityViewModel;
import com.prirorio.main.game_full_list.SortFilterBottomSheetFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

public class MainActivityBundleHandler
{
    private static final String TAG = "MainBundleHandler";

    //restore all saved variables from the bundle
    public static void restoreStateFromBundle(MainActivityViewModel model, Bundle savedState)
    {
        // Does nothing when either argument is null, so a fresh launch with no saved Bundle leaves
        // the model as it is.
        if(savedState != null && model != null)
        {
            model.setSortAscending(getIsAscending(savedState));
            model.setSortMetric(getSortMetric(savedState));
            model.setActiveFilters(getActiveFilterMapFromBundle(savedState));
            model.setCostSet(getCostSetFromBundle(savedState));
            model.setLastUpdated(getLastUpdatedFromBundle(savedState));
            // Both ticket lists and the cost set may come back null, either because their keys
            // were never written or, for the lists, because reading them threw ClassCastException;
            // the model receives that null.
            model.setMasterTicketList(getMasterTicketListFromBundle(savedState));
            model.setDisplayTicketList(getDisplayTicketListFromBundle(savedState));
        }
    }

    //save all state variables to the bundle
    public static void saveStateToBundle(MainActivityViewModel model, Bundle outState)
    {
        if(outState != null && model != null)
        {
            // All puts share one try block, so if one throws (for example, getSortMetric()
            // returning null) the puts after it are skipped and their keys stay absent. Restore
            // then falls back to the defaults for those keys.
            try
            {
                outState.putString(KEY_LAST_UPDATED, model.getLastUpdated());

                outState.putBoolean(KEY_IS_SORT_ASCENDING, model.isSortAscending());
                // Stored as the enum's string form and read back with valueOf, so the text written
                // here must equal a constant's name or restore throws.
                outState.putString(KEY_SORT_METRIC, model.getSortMetric().toString());
                outState.putSerializable(KEY_ACTIVE_FILTER_MAP, model.getActiveFilters());

                outState.putParcelableArrayList(KEY_MASTER_TICKET_LIST, model.getMasterTicketList());
                outState.putParcelableArrayList(KEY_DISPLAY_TICKET_LIST, model.getDisplayTicketList());
                outState.putSerializable(KEY_COST_SET, model.getCostSet());
            }
            catch (Exception e) { e.printStackTrace(); }
        }
    }

    //collects the distinct ticket prices in ascending order
    public static TreeSet<Integer> buildCostSet(ArrayList<LottoTicket> masterTicketList)
    {
        // TreeSet drops repeated prices and keeps ascending order: prices 5, 1, 5, 10 give {1, 5,
        // 10}. An empty list gives an empty set.
        TreeSet<Integer> costSet = new TreeSet<>();

        for(LottoTicket ticket : masterTicketList) { costSet.add(ticket.getPrice()); }
        return costSet;
    }

    private static boolean getIsAscending(Bundle savedState)
    {
        if(savedState != null && savedState.containsKey(KEY_IS_SORT_ASCENDING)) { return savedState.getBoolean(KEY_IS_SORT_ASCENDING); }
        else { return true; }
    }

    private static SortFilterConstants.SortMetric getSortMetric(Bundle savedState)
    {
        if(savedState != null && savedState.containsKey(KEY_SORT_METRIC)) { return SortFilterConstants.SortMetric.valueOf(savedState.getString(KEY_SORT_METRIC)); }
        else { return SortFilterBottomSheetFragment.DEFAULT_SORT; }
    }

    private static HashMap<Integer, Boolean> getActiveFilterMapFromBundle(Bundle savedState)
    {
        // Unchecked cast: the stored value must be the HashMap that saveStateToBundle put.
        if(savedState != null && savedState.containsKey(KEY_ACTIVE_FILTER_MAP)) { return (HashMap<Integer, Boolean>) savedState.getSerializable(KEY_ACTIVE_FILTER_MAP); }
        else { return CostSetCreator.initializeActiveFiltersMap(); }
    }

    private static String getLastUpdatedFromBundle(Bundle savedState)
    {
        if(savedState != null && savedState.containsKey(KEY_LAST_UPDATED)) { return savedState.getString(KEY_LAST_UPDATED); }
        else { return ""; }
    }

    private static ArrayList<LottoTicket> getMasterTicketListFromBundle(Bundle savedState)
    {
        Log.d(TAG, "getMasterTicketListFromBundle() called.");

        ArrayList<LottoTicket> masterTicketList = null;

        if (savedState != null && savedState.containsKey(KEY_MASTER_TICKET_LIST))
        {
            try { masterTicketList = savedState.getParcelableArrayList(KEY_MASTER_TICKET_LIST); }
            catch (ClassCastException e) { e.printStackTrace(); }
        }

        return masterTicketList;
    }

    private static ArrayList<LottoTicket> getDisplayTicketListFromBundle(Bundle savedState)
    {
        Log.d(TAG, "getDisplayTicketListFromBundle() called.");

        ArrayList<LottoTicket> ticketList = null;

        if (savedState != null && savedState.containsKey(KEY_DISPLAY_TICKET_LIST))
        {
            try { ticketList = savedState.getParcelableArrayList(KEY_DISPLAY_TICKET_LIST); }
            catch (ClassCastException e) { e.printStackTrace(); }
        }

        return ticketList;
    }

    private static TreeSet<Integer> getCostSetFromBundle(Bundle savedState)
    {
        Log.d(TAG, "getCostSetFromBundle() called!");

        // Unchecked cast, like the filter map: the stored value must be the TreeSet that
        // saveStateToBundle put.
        if (savedState != null && savedState.containsKey(KEY_COST_SET)) { return (TreeSet<Integer>) savedState.getSerializable(KEY_COST_SET); }
        else { return null; }
    }
}
