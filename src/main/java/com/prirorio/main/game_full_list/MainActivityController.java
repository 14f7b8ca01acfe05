/*
 * Drives the main ticket-list screen: it sets up the action bar, banner ad and the retry and
 * report buttons, then loads tickets either from intent extras, from the view model, or through a
 * started LotteryTicketService. Service results arrive through a local broadcast receiver and
 * reach onServiceFinished, which stores them in the view model and re-sorts. The adapter is built
 * on the view model's display list object, and the view model's setters copy into that same
 * object, so sorting or filtering it in place and calling notifyDataSetChanged is enough to
 * refresh the screen. setUpTicketList must run before sortList can create an adapter, because
 * sortList needs the RecyclerView it looks up.
 */
package com.prirorio.main.game_full_list;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.R;
import com.prirorio.main.activity_helper_classes.activity_setup.AdsManager;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;
import com.prirorio.main.activity_helper_classes.menu_helpers.SortFilterConstants;
import com.prirorio.main.email.EmailCommunicationManager;
import com.prirorio.main.game_full_list.main_activity_helpers.MainActivityBundleHandler;
import com.prirorio.main.game_full_list.ticket_recycler_view.LottoTicketRecyclerViewAdapter;
import com.prirorio.mnm_android_commons.CollectionsUtil;
import com.prirorio.mnm_android_commons.ExecutionTimer;
import com.prirorio.mnm_android_commons.ViewManager;
import com.prirorio.network.commons.NetworkStatusCheckManager;
import com.prirorio.network.services.LotteryTicketFetchReceiver;
import com.prirorio.network.services.LotteryTicketService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * This should handle all the functions that the view performs
 */
public class MainActivityController {
    private final String TAG = "MainActivityController";

    /**
     * Created on each registration and kept so unRegisterBroadcastReceiver can remove that same
     * instance.
     */
    private LotteryTicketFetchReceiver responseReceiver;
    /**
     * Replaced by a new, non-cancelable dialog on each fetch; only the cancel calls in this class
     * close it.
     */
    private ProgressDialog mProgressDialog;
    private MainActivityViewModel viewModel;
    private RecyclerView recyclerView;
    /**
     * Null until setUpTicketList or sortList first binds the shared display list.
     */
    private LottoTicketRecyclerViewAdapter ticketAdapter;
    private MainActivity context;

    public MainActivityController(MainActivity mainActivity, MainActivityViewModel viewModel) {
        this.viewModel = viewModel;
        this.context = mainActivity;

        // Runs findViewById lookups and attaches listeners, so the activity's layout must already
        // be set when the controller is built.
        init();
    }
    /**
     * Init method
     */
    public void init(){
        setUpActionBar();
        AdsManager.initializeAppLovinMaxBannerAd(context);
        setUpEmptyListReportButton();
        setUpRetryButtons();
    }

    /**
     * Receives the service result. An invalid list shows the empty-list panel and clears the
     * label; otherwise the label reads, for example, "Last updated: " followed by the given value.
     */
    public void onServiceFinished(ArrayList<LottoTicket> ticketList, String lastUpdated, TreeSet<Integer> costSet, AvailableSortOptions availableSortOptions){
        // Closes the timing started in fetchLottoTickets.
        ExecutionTimer.endTimer("serviceFetch");
        Log.d(TAG, "onServiceFinished() called in MainActivity. Is valid ticket list? " + CollectionsUtil.checkIsValidCollection(ticketList));

        RelativeLayout emptyListView = context.findViewById(R.id.emptyListLabel);
        if(!CollectionsUtil.checkIsValidCollection(ticketList)) {
            // The setters ignore a list that fails checkIsValidCollection, so the view model keeps
            // whatever tickets it already had; this empty list only feeds the local code below.
            ticketList = new ArrayList<>();
            ViewManager.showView(emptyListView);
            lastUpdated = "";
            viewModel.setLastUpdated(lastUpdated);
        }else {
            lastUpdated = "Last updated: " + lastUpdated;
            ViewManager.hideView(emptyListView);
            viewModel.setLastUpdated(lastUpdated);
        }

        TextView lastUpdatedLabel = context.findViewById(R.id.lastUpdated);
        ViewManager.setText(lastUpdatedLabel, lastUpdated);

        // Master and display both take the full result, so any earlier filtering is dropped until
        // filterList runs again.
        viewModel.setMasterTicketList(ticketList);
        viewModel.setDisplayTicketList(ticketList);
        viewModel.setAvailableSortOptions(availableSortOptions);
        viewModel.setCostSet(costSet);
        // Adds each new price to the filter map as false and keeps choices already made for known
        // prices.
        viewModel.mergeCostSetWithActiveFilters(costSet);
        // Sorting with the stored metric and direction keeps the user's last ordering across a
        // refresh.
        sortList(viewModel.getSortMetric(), viewModel.isSortAscending()); // Re-sort

        if(mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    /**
     * Restores lists passed in an intent so the screen can show data without starting the service.
     */
    public void loadPreInitializedLists(Intent intent){
        // If we have pre-initialized lists then load them into the view model (without network or db calls)
        if(intent != null && viewModel != null){
            if(intent.hasExtra("displayTicketList")){
                ArrayList<LottoTicket> displayTicketList = intent.getParcelableArrayListExtra("displayTicketList");
                // Passed through even if absent or empty; the setter leaves the current list
                // unchanged in that case.
                viewModel.setDisplayTicketList(displayTicketList);
            }

            if(intent.hasExtra("masterTicketList")){
                ArrayList<LottoTicket> masterTicketList = intent.getParcelableArrayListExtra("masterTicketList");
                if(CollectionsUtil.checkIsValidCollection(masterTicketList)) {
                    viewModel.setMasterTicketList(masterTicketList);
                    // The cost set is rebuilt only from a valid master list, so the price filters
                    // match the restored tickets.
                    TreeSet<Integer> costSet = MainActivityBundleHandler.buildCostSet(masterTicketList);
                    viewModel.setCostSet(costSet);
                }
            }
        }
    }

    public void cancelProgressDialog(){
        if(mProgressDialog != null){
            mProgressDialog.cancel();
        }
    }

    /**
     * With no network it only shows the warning panel; nothing is fetched and no dialog appears.
     */
    public void fetchLottoTickets() {
        NetworkStatusCheckManager networkStatusCheckManager = new NetworkStatusCheckManager();
        RelativeLayout noNetworkWarningContainer = context.findViewById(R.id.noNetworkContainer);

        boolean hasNetwork = networkStatusCheckManager.checkForNetwork(context);

        if (hasNetwork) {
            ViewManager.hideView(noNetworkWarningContainer);
            // The dialog is shown before the service starts so the user cannot act while the fetch
            // is running.
            showProgressDialog();

            // Start timing the fetch
            ExecutionTimer.startTimer();

            //Register BroadcastReceiver to receive event from our service
            registerBroadcastReceiver();

            // Start the service
            Intent intent = new Intent(context, LotteryTicketService.class);
            // Results return by local broadcast to the receiver registered above, not as a return
            // value.
            context.startService(intent);

        } else {
            ViewManager.showView(noNetworkWarningContainer);
        }
    }

    /**
     * Unregistering failures are only logged, so the service is stopped even when the receiver was
     * never registered.
     */
    public void unRegisterBroadcastReceiver(){
        Log.d(TAG, "unRegisterBroadcastReceiver()");
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(responseReceiver);
            viewModel.setReceiverRegistered(false);

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
        }
        context.stopService(new Intent(context, LotteryTicketService.class));
    }

    public void registerBroadcastReceiver(){
        Log.d(TAG, "registerBroadcastReceiver() called.");
        // The flag lives in the view model so that repeated fetches, such as retry button presses,
        // do not register a second receiver.
        if(!viewModel.getIsReceiverRegistered()) {
            Log.d(TAG, "registerBroadcastReceiver() - response receiver was not already registered. Registering one now.");
            IntentFilter intentFilter = new IntentFilter();
            // Only broadcasts with this action reach the receiver.
            intentFilter.addAction("com.html.broadcast.HTML_FINISHED");
            responseReceiver = new LotteryTicketFetchReceiver(context);

            LocalBroadcastManager.getInstance(context).registerReceiver(responseReceiver, intentFilter);
            viewModel.setReceiverRegistered(true);
        }
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        context.getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Returns false when no dialog has been created yet.
     */
    public boolean isProgressDialogShowing(){
        boolean progressShowing = false;
        if(mProgressDialog != null){
            progressShowing = mProgressDialog.isShowing();
        }
        return progressShowing;
    }

    private void showProgressDialog(){
        Resources resources = context.getResources();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setTitle(resources.getString(R.string.progress_dialog_title));
        mProgressDialog.setMessage(resources.getString(R.string.progress_dialog_message));
        mProgressDialog.setIndeterminate(false);
        // Non-cancelable, so the back button cannot close it; it waits for onServiceFinished,
        // cancelProgressDialog or setUpTicketList.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }
    /**
     * Used to filter the list based on the filter button presses.
     */
    public void filterList(){
        // Rebuilds the display list in place from the master list; it does not notify the adapter
        // or re-sort, so the caller must do that afterwards.
        Log.d(TAG, "filterList() called!");
        ArrayList<LottoTicket> masterTicketList = viewModel.getMasterTicketList();
        ArrayList<LottoTicket> displayTicketList = viewModel.getDisplayTicketList();
        HashMap<Integer, Boolean> activeFilters = viewModel.getActiveFilters();

        // Clearing the shared list object rather than replacing it keeps the adapter bound to the
        // same data.
        displayTicketList.clear();

        // If active filters contains 0, we are filtering by all items.
        if(activeFilters.get(0)){
            // Key 0 in the filter map means all prices, so every ticket is copied and the
            // per-price entries are skipped.
            displayTicketList.addAll(masterTicketList);
        }else { // Regular case

            // Use filter params to filter the ticket list
            for (LottoTicket ticket : masterTicketList) {
                // A ticket is kept when its price maps to true; for example, with {0: false, 5:
                // true}, only tickets priced 5 are shown.
                if (activeFilters.get(ticket.getPrice())) {
                    displayTicketList.add(ticket);
                }
            }
        }
    }

    public void setUpTicketList(){
        // The RecyclerView and its layout manager are configured only once; later calls reuse
        // them.
        if(recyclerView == null) { // Initialize
            recyclerView = context.findViewById(R.id.cardList);

            recyclerView.setHasFixedSize(true);
            recyclerView.setItemViewCacheSize(30);
            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


            // We use linear layout
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
        }

        if(mProgressDialog != null){
            mProgressDialog.cancel();
        }
        // If we are able to load stored data load it. Otherwise, fetch the tickets.
        if(!CollectionsUtil.checkIsValidCollection(viewModel.getDisplayTicketList())
                || !CollectionsUtil.checkIsValidCollection(viewModel.getMasterTicketList())) {
            // These calls only make sure both lists exist, because the setters ignore an empty
            // argument and keep any previous contents.
            viewModel.setDisplayTicketList(new ArrayList<>());
            viewModel.setMasterTicketList(new ArrayList<>());

            // Binds the adapter to the view model's display list so that later in-place updates
            // show up on screen.
            ticketAdapter = new LottoTicketRecyclerViewAdapter(context, viewModel.getDisplayTicketList());
            recyclerView.setAdapter(ticketAdapter);

            fetchLottoTickets();
        }else{
            if(mProgressDialog != null){
                mProgressDialog.cancel();
            }
            TextView lastUpdatedLabel = context.findViewById(R.id.lastUpdated);
            // Restores the stored label text, which may be empty if the last fetch returned no
            // tickets.
            ViewManager.setText(lastUpdatedLabel, viewModel.getLastUpdated());
            sortList(viewModel.getSortMetric(), viewModel.isSortAscending());
        }
    }

    /**
     * Sorts the display list in place with the comparator for the given metric and direction, then
     * either creates the adapter or notifies the existing one.
     */
    public void sortList(SortFilterConstants.SortMetric sortMetric, boolean sortAscending){
        Comparator comp = LottoTicket.getComparator(sortMetric, sortAscending);
        ArrayList<LottoTicket> list = viewModel.getDisplayTicketList();
        Collections.sort(list, comp);

        // The first call binds the sorted list; later calls rely on the adapter already holding
        // this same list object.
        if(ticketAdapter == null) {
            ticketAdapter = new LottoTicketRecyclerViewAdapter(context, list);
            recyclerView.setAdapter(ticketAdapter);
        }else{
            ticketAdapter.notifyDataSetChanged();
        }
    }

    public void setUpRetryButtons(){
        // Retry button for empty list
        Button emptyListRetryButton = context.findViewById(R.id.emptyListRetryButton);
        // Both retry buttons run the same fetch, which checks the network again before starting
        // anything.
        emptyListRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchLottoTickets();
            }
        });

        // Retry button for no network
        Button noNetworkRetryButton = context.findViewById(R.id.noNetworkRetryButton);
        noNetworkRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchLottoTickets();
            }
        });
    }

    public void setUpActionBar(){
        ActionBar actionBar = context.getSupportActionBar();
        if(actionBar != null){
            // Colors the bar with the app's primary color; this is skipped when the activity has
            // no support action bar.
            actionBar.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.colorPrimary)));
        }
    }

    public void setUpEmptyListReportButton(){
        Button reportEmptyListButton = context.findViewById(R.id.emptyListReportButton);

        // Asks for confirmation before sending a report that the ticket list is empty.
        reportEmptyListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Resources resources = context.getResources();
                AlertDialog dialog = new AlertDialog.Builder(context).create();

                dialog.setTitle(resources.getString(R.string.problem_dialog_title));
                dialog.setMessage(resources.getString(R.string.problem_dialog_message));

                // The positive button hands off to the email helper with this activity as context.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, resources.getString(R.string.problem_button_positive),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // User pressed YES button
                                EmailCommunicationManager.sendEmptyTicketListEmail(context);
                            }
                        });

                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, resources.getString(R.string.problem_button_negative),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative button only closes the dialog; nothing is sent.
                                dialog.cancel();
                            }
                        });
                // Showing Alert Message
                dialog.show();

            }
        });
    }
}
