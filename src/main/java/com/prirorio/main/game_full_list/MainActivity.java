/*
 * Runs the start screen that lists the games. onCreate gets the ViewModel, refills it from the
 * saved bundle, then builds a MainActivityController on it. Only a fresh start counts an app open.
 * The controller loads the lists and sets up the list. Menu taps open the sort/filter sheet or run
 * a MenuOverflowManager action. Results from the ticket service and from the sheet are written to
 * the ViewModel and then handed to the controller. Because the sort metric and direction live in
 * the ViewModel, a later filter change can sort again with the same order.
 */
package com.prirorio.main.game_full_list;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.R;
import com.prirorio.main.BaseLotteryActivity;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;
import com.prirorio.main.activity_helper_classes.menu_helpers.MenuOverflowManager;
import com.prirorio.main.activity_helper_classes.menu_helpers.SortFilterConstants;
import com.prirorio.main.database.DBHelper;
import com.prirorio.main.game_full_list.main_activity_helpers.MainActivityBundleHandler;
import com.prirorio.network.services.OnLotteryTicketServiceFinishedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * The start screen: the list of games, with the sort/filter sheet and the overflow menu.
 */
public class MainActivity extends BaseLotteryActivity
        implements OnLotteryTicketServiceFinishedListener, SortFilterChangeListener {

    /**
     * Holds list, sort and filter state. ViewModelProvider keeps it across configuration changes
     * of this activity.
     */
    private MainActivityViewModel viewModel;
    /**
     * Rebuilt on every onCreate around the current activity and view model.
     */
    private MainActivityController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        viewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        // Runs after the model is obtained, so saved values fill it even when the process was
        // recreated. The bundle is null on a fresh start.
        MainActivityBundleHandler.restoreStateFromBundle(viewModel, savedInstanceState);
        // Built after the restore, so the controller starts from restored state.
        controller = new MainActivityController(this, viewModel);

        // A null bundle means a fresh start, so a rotation or other recreation does not count as
        // another app open.
        if (savedInstanceState == null) {
            // Reading the counter first seeds the counters row that the increment updates.
            DBHelper dbHelper = DBHelper.getDbHelperInstance(this);
            dbHelper.getUserAppOpens();
            dbHelper.incrementUserAppOpens();
        }

        // A sheet the system recreated has lost its listener.
        SortFilterBottomSheetFragment sortFilterSheet = (SortFilterBottomSheetFragment) getSupportFragmentManager()
                .findFragmentByTag(SortFilterBottomSheetFragment.SORT_FILTER_TAG);
        if (sortFilterSheet != null) {
            sortFilterSheet.setSortFilterChangeListener(this);
        }

        // The lists from the intent are loaded before the list is set up.
        controller.loadPreInitializedLists(getIntent());
        controller.setUpTicketList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MainActivityBundleHandler.saveStateToBundle(viewModel, outState);
    }

    @Override
    protected void onDestroy() {
        // The receiver and progress dialog are released before super.onDestroy, while the
        // controller still holds them.
        controller.unRegisterBroadcastReceiver();
        controller.cancelProgressDialog();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return controller.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Each handled item returns true below. Anything else goes to the superclass.
        if (id == R.id.action_sort_filter) {
            showSortFilterSheet();
        } else if (id == R.id.action_share) {
            MenuOverflowManager.actionShare(this);
        } else if (id == R.id.action_report) {
            MenuOverflowManager.actionReport(this);
        } else if (id == R.id.action_review) {
            MenuOverflowManager.actionReview(this);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void showSortFilterSheet() {
        // Sort options are built from the master list the first time only and then cached in the
        // view model.
        AvailableSortOptions sortOptions = viewModel.getAvailableSortOptions();
        if (sortOptions == null) {
            sortOptions = new AvailableSortOptions(viewModel.getMasterTicketList());
            viewModel.setAvailableSortOptions(sortOptions);
        }
        // The sheet opens at the current metric, direction and filters. The tag is what onCreate
        // uses to find it after recreation.
        SortFilterBottomSheetFragment.newInstance(this, viewModel.getSortMetric(), viewModel.isSortAscending(),
                viewModel.getActiveFilters(), sortOptions)
                .show(getSupportFragmentManager(), SortFilterBottomSheetFragment.SORT_FILTER_TAG);
    }

    @Override
    public void onServiceFinished(ArrayList<LottoTicket> ticketList, String lastUpdated, TreeSet<Integer> costSet,
                                  AvailableSortOptions availableSortOptions) {
        controller.onServiceFinished(ticketList, lastUpdated, costSet, availableSortOptions);
    }

    @Override
    public void onSortChange(SortFilterConstants.SortMetric chosenSort, boolean isAscending) {
        // Stored before sorting so onFilterChange can sort again with the same choice.
        viewModel.setSortMetric(chosenSort);
        viewModel.setSortAscending(isAscending);
        controller.sortList(chosenSort, isAscending);
    }

    @Override
    public void onFilterChange(HashMap<Integer, Boolean> activeFilters) {
        viewModel.setActiveFilters(activeFilters);
        // Filtering comes first and the result is then sorted with the stored metric and
        // direction, so a filter change keeps the chosen order.
        controller.filterList();
        controller.sortList(viewModel.getSortMetric(), viewModel.isSortAscending());
    }
}
