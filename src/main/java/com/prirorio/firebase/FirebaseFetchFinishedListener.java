package com.prirorio.firebase;

import com.prirorio.lottery.LottoTicket;

import java.util.Date;

/**
 * Callback contract between the Firestore readers and the runnable that collects finished tickets.
 */
public interface FirebaseFetchFinishedListener {
    /**
     * The listener argument is the one to notify once the pending game count reaches zero.
     */
    void onTopPrizeFetchFinished(LottoTicket ticket, FirebaseFetchFinishedListener listener);

    void onFirebaseFetchFinished();

    // Keeps track of the number of games still pending.
    void incrementGameCount();

    void decrementGameCount();

    /**
     * Passed in so the finished list can report when its data was fetched.
     */
    void setFetchTime(Date fetchTime);
}
