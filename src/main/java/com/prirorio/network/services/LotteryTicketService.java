package com.prirorio.network.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirorio.firebase.FirestoreManager;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;
import com.prirorio.main.activity_helper_classes.activity_setup.GlobalTestStatus;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;
import com.prirorio.main.activity_helper_classes.menu_helpers.CostSetCreator;
import com.prirorio.main.game_extended_info.GameInfoController;
import com.prirorio.mnm_android_commons.CollectionsUtil;
import com.prirorio.network.commons.DocumentThreadPoolManager;

import java.util.ArrayList;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs on the IntentService worker thread. It tries Firestore first and falls back to scraping
 * when Firestore returns no valid tickets.
 */
public class LotteryTicketService extends IntentService implements OnLotteryScraperFinishedListener {

    // static, immutable objects
    public static final String TAG = "LotteryTicketService";

    public enum TicketFetchType {
        FIREBASE_FETCH, SCRAPE_FETCH, MOCK_FETCH
    }

    /**
     * Required constructor with name param to superclass IntentService
     */
    public LotteryTicketService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() for LotteryTicketService started.");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        performFirebaseFetch();
    }

    /**
     * Non-scrape results that are empty after filtering trigger a scrape. Scrape results are
     * broadcast even when empty, which prevents an endless fallback loop.
     */
    @Override
    public void onLotteryTicketFetchFinished(ArrayList<LottoTicket> ticketList, String lastUpdated, TicketFetchType ticketFetchType) {
        Log.d(TAG, "onLotteryTicketFetchFinished() CALLED! Resulting Ticket List Length: " + ticketList.size() + " Update Time: " + lastUpdated);
        FinalizedTicketResult finalizedTicketResult = purifyTicketList(ticketList);
        ticketList = finalizedTicketResult.getFinalizedTicketList();
        boolean isValidCollection = CollectionsUtil.checkIsValidCollection(ticketList);
        boolean isScrapeFetch = ticketFetchType == TicketFetchType.SCRAPE_FETCH;

        // scrape fetch finished, or the fetch returned a valid collection
        if (isScrapeFetch || isValidCollection) {
            // Only scraped data is written back to Firestore, and it is skipped during tests and
            // when empty.
            if (isScrapeFetch  && isValidCollection && !GlobalTestStatus.isRunningTest()) {
                FirestoreManager fm = new FirestoreManager();
                fm.writeFetchedDataToFirebase(ticketList);
            }

            broadcastTicketListToActivity(finalizedTicketResult, lastUpdated);
        } else {
            // non-scrape fetch returned no valid tickets, calling scraper instead
            performScraperFetch();
        }
    }

    private void performFirebaseFetch() {
        new FirestoreManager().fetchTicketListFromFirebase(this);
    }

    /**
     * Blocks this worker thread for up to 10 seconds while the scraper runs. The scraper calls
     * back into onLotteryTicketFetchFinished on the pool thread.
     */
    private void performScraperFetch() {
        ExecutorService executor = DocumentThreadPoolManager.createAndroidThreadpool();
        executor.execute(new ScraperFetchRunnable(this));
        executor.shutdown();
        try {

            int timeoutLengthSeconds = 10;
            // Wait up to x seconds for the pool to finish its tasks
            // after shutdown() has been called
            executor.awaitTermination(timeoutLengthSeconds, TimeUnit.SECONDS);
            Log.d(TAG, "thread executor successfully shut down.");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The extra keys must match those the receiver reads from ServicesConfiguration.
     */
    private void broadcastTicketListToActivity(
            FinalizedTicketResult finalizedTicketResult,
            String lastUpdated
    ) {
        Intent intent = new Intent();
        // this is the name of the "event" to trigger, or we can say, this is the string identifier that should be caught
        // in the broadcast receiver.
        intent.setAction(ServicesConfiguration.BROADCAST_HTML_FINISHED);
        intent.putExtra(ServicesConfiguration.TAG_TICKET_LIST, finalizedTicketResult.getFinalizedTicketList());
        intent.putExtra(ServicesConfiguration.TAG_LAST_UPDATED, lastUpdated);
        intent.putExtra(ServicesConfiguration.TAG_COST_SET, finalizedTicketResult.getFinalCostSet());
        intent.putExtra(ServicesConfiguration.TAG_AVAILABLE_SORTS, finalizedTicketResult.getAvailableSortOptions());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Keeps only tickets that have a non-empty top prize list, a non-blank name, a price above 0
     * and at least one enabled prize datapoint. Each kept ticket's price goes into the cost set, so
     * duplicate prices collapse into one entry.
     */
    private FinalizedTicketResult purifyTicketList(ArrayList<LottoTicket> ticketList) {
        int minPrizeDatapoints = 1;

        ArrayList<LottoTicket> newTicketList = new ArrayList<>();
        // Get an empty cost set
        TreeSet<Integer> costSet = CostSetCreator.createEmptyCostSet();

        for (LottoTicket currentTicket : ticketList) {
            ArrayList<Prize> prizeList = currentTicket.getTopPrizeList();

            if (!CollectionsUtil.checkIsValidCollection(prizeList)) {
                Log.e(TAG, "REMOVING THIS TICKET B/C DOESN'T HAVE A VALID TOP PRIZE LIST: " + currentTicket);
                // don't do anything further with this current ticket. don't add it, don't modify the cost set. Continue to the next
                continue;
            }
            // get the number of prize datapoints that some prize has a value for
            int numberOfPrizeDatapoints = GameInfoController.getEnabledPrizeDatapointsSet(prizeList).size();

            if (isNameValid(currentTicket.getName()) && currentTicket.getPrice() > 0 && numberOfPrizeDatapoints >= minPrizeDatapoints) {
                // Game passed sanitization. Add it and its cost to the final lists
                newTicketList.add(currentTicket);
                costSet.add(currentTicket.getPrice());
            } else {
                Log.e(TAG, "REMOVING THIS TICKET B/C SOMETHING ISN'T VALID" + currentTicket);
            }
        }

        FinalizedTicketResult finalizedTicketResult = new FinalizedTicketResult();
        finalizedTicketResult.setFinalCostSet(costSet);
        finalizedTicketResult.setFinalizedTicketList(newTicketList);

        // instantiate the major POJO manager the menu helpers all interact with.
        AvailableSortOptions availableSortOptions = new AvailableSortOptions(newTicketList);
        finalizedTicketResult.setAvailableSortOptions(availableSortOptions);

        return finalizedTicketResult;
    }

    /**
     * Returns false for null, empty or whitespace-only names.
     */
    private boolean isNameValid(String ticketName) {
        return null != ticketName && ticketName.trim().length() > 0;
    }

}
