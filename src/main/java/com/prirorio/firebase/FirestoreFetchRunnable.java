package com.prirorio.firebase;

import android.util.Log;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.network.services.LotteryTicketService;
import com.prirorio.network.services.OnLotteryScraperFinishedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runnable that encapsulates the logic for fetching ticket data from the Firebase Firestore.
 */

public class FirestoreFetchRunnable implements Runnable, FirebaseFetchFinishedListener {

    private final String TAG = "FirestoreFetchRunnable";

    /**
     * Static, so every instance shares one list and each run() replaces it.
     */
    private static ArrayList<LottoTicket> ticketList;
    private OnLotteryScraperFinishedListener onLotteryScraperFinishedListener;
    private AtomicInteger gameCount;
    private Date fetchTime;

    public FirestoreFetchRunnable(OnLotteryScraperFinishedListener onLotteryScraperFinishedListener) {
        this.onLotteryScraperFinishedListener = onLotteryScraperFinishedListener;
    }

    public void run() {
        // Reset the list and counter before the fetch starts so callbacks from this run never see
        // stale state.
        ticketList = new ArrayList<>();
        gameCount = new AtomicInteger(0);
        new FirestoreTicketListHandler().initFirebaseConnectionAndGetData(this);
    }

    // This function is called after individual game data has been fetched. If it is the last added game
    // to the list, call onFinished.
    @Override
    public void onTopPrizeFetchFinished(LottoTicket ticket, FirebaseFetchFinishedListener listener) {
        Log.d(TAG, "onTopPrizeFetchFinished() called. Game: " + ticket + "\n ticketList is null? " + (ticketList == null));
        // Decrement even when ticket is null so a failed game still counts as reported and the
        // final callback can fire.
        decrementGameCount();
        if (ticketList != null && ticket != null) {
            Log.d(TAG, "onTopPrizeFetchFinished() - adding new game to list.");
            ticketList.add(ticket);
        }

        // Once every pending game has reported back, deliver the final list.
        if (gameCount.get() <= 0) {
            Log.d(TAG, "gameCount <= 0. Call final listener.");
            listener.onFirebaseFetchFinished();
        }
    }

    // This function is meant to collect the final data and return it to the scraper finished listener.
    @Override
    public void onFirebaseFetchFinished() {
        // Assumes run() has already created ticketList; calling this earlier throws
        // NullPointerException.
        Log.d(TAG, "onFirebaseFetchFinished() called. LottoTicketList Size: " + ticketList.size());
        onLotteryScraperFinishedListener.onLotteryTicketFetchFinished(ticketList, getFetchTimeString(), LotteryTicketService.TicketFetchType.FIREBASE_FETCH);
    }

    @Override
    public void incrementGameCount() {
        gameCount.incrementAndGet();
    }

    @Override
    public void decrementGameCount() {
        gameCount.decrementAndGet();
    }

    @Override
    public void setFetchTime(Date fetchTime) {
        this.fetchTime = fetchTime;
    }

    /**
     * Example: a fetch time in March 2024 on the 5th formats as "03-05-2024"; no fetch time gives
     * "".
     */
    private String getFetchTimeString() {
        if (fetchTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
            return sdf.format(fetchTime);
        } else {
            return "";
        }
    }
}
