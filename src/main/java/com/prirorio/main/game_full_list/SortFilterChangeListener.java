/*
 * Callback contract through which the sort and filter sheet reports each user choice to its
 * parent.
 */
package com.prirorio.main.game_full_list;

import com.prirorio.main.activity_helper_classes.menu_helpers.SortFilterConstants;

import java.util.HashMap;

public interface SortFilterChangeListener
{
    void onSortChange(SortFilterConstants.SortMetric chosenSort, boolean isAscending);
    /**
     * Receives the sheet's own live filter map after every tap, where key 0 is the ALL filter.
     */
    void onFilterChange(HashMap<Integer, Boolean> activeFilters);
}
