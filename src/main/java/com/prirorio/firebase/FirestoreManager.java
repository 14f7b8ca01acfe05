/*
 * Fronts Firestore reads and writes. Writes go to FirestoreWriteHandler. Fetches run a
 * FirestoreFetchRunnable on a thread pool, and the results reach the caller only through the given
 * listener.
 */
package com.prirorio.firebase;

import android.util.Log;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.network.commons.DocumentThreadPoolManager;
import com.prirorio.network.services.OnLotteryScraperFinishedListener;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class FirestoreManager {
    private final String TAG = "FirestoreManager";

    public void writeFetchedDataToFirebase(ArrayList<LottoTicket> lottoTicketArrayList) {
        Log.d(TAG, "writeFetchedDataToFirebase() called.");
        new FirestoreWriteHandler().writeTicketListToFirebase(lottoTicketArrayList);
    }

    public void fetchTicketListFromFirebase(OnLotteryScraperFinishedListener onLotteryScraperFinishedListener) {
        // A new pool is made for each fetch. Calling shutdown right after execute lets the queued
        // runnable finish while refusing further tasks.
        ExecutorService executor = DocumentThreadPoolManager.createAndroidThreadpool();
        Runnable dataFetcher = new FirestoreFetchRunnable(onLotteryScraperFinishedListener);
        executor.execute(dataFetcher);
        executor.shutdown();
        try {
            // Blocks the calling thread for up to 10 seconds. The boolean result is not checked,
            // so the log line below runs whether or not the pool ended in time.
            executor.awaitTermination(10, TimeUnit.SECONDS);
            Log.d(TAG, "thread executor successfully shut down.");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

}
