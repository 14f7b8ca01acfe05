/*
 * Turns Firestore snapshots into LottoTicket and Prize objects. buildLottoTicketFromDocument first
 * maps a game document's fields at once. It then starts an asynchronous query on that game's prize
 * subcollection, sorted by prize amount from high to low. When that query completes, the prize
 * list is attached to the ticket and the listener's onTopPrizeFetchFinished is called. Missing
 * numeric fields become -1, missing strings become "", and missing timestamps leave the ticket's
 * date unset.
 */
package com.prirorio.firebase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;

import java.util.ArrayList;

public class FirestoreTicketHandler {

    private final String TAG = "FirestoreTicketHandler";

    /**
     * Method for initiating the Firestore data collection for a specific ticket object.
     *
     * @param SID                               The state that should be fetched for the ticket (i.e. CT)
     * @param document                          Document snapshot that should contain (some or all) of ticket data.
     * @param finalFirebaseFetchFinishedListener This is an interface delegate pattern that is used to trigger
     *                                          the LotteryTicket fetch finished callbacks once all data has been collected.
     */
    public void buildLottoTicketFromDocument(String SID, QueryDocumentSnapshot document, FirebaseFetchFinishedListener
            finalFirebaseFetchFinishedListener) {
        // Built before the query starts and declared final so the anonymous callback can capture
        // it and fill in the prizes later.
        final LottoTicket ticket = createLottoTicketFromDocument(document);

        String docPath = FirebaseConstants.getPrizesCollectionPath(SID, document.getId());
        // get() returns at once; the ticket is not reported until the callback below runs on
        // completion.
        FirebaseFirestore.getInstance()
                .collection(docPath)
                .orderBy(FirebaseConstants.PRIZE_PRIZE_AMOUNT, Query.Direction.DESCENDING)
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        ArrayList<Prize> prizes = createPrizeListFromCompletedPrizeQuery(task);
                        ticket.setTopPrizeList(prizes);
                        // The listener passes itself as the second argument, so the receiver can
                        // call onFirebaseFetchFinished on it once no games are pending.
                        finalFirebaseFetchFinishedListener.onTopPrizeFetchFinished(ticket,
                                finalFirebaseFetchFinishedListener);
                    }

                });
    }

    /**
     * A null document yields a Prize with only its default values.
     */
    private Prize createPrizeFromDocument(QueryDocumentSnapshot document) {
        Prize prize = new Prize();
        if (document != null) {
            // The boolean and the three double fields are read directly rather than through the
            // helpers below, so they get no -1 fallback.
            prize.setEligibleForRedraw(document.getBoolean(FirebaseConstants.PRIZE_ELIGIBLE_FOR_REDRAW));
            prize.setNumClaimed(getIntFromDocument(document, FirebaseConstants.PRIZE_NUM_CLAIMED));
            prize.setNumRemaining(getIntFromDocument(document, FirebaseConstants.PRIZE_NUM_REMAINING));
            prize.setOriginalTotal(getIntFromDocument(document, FirebaseConstants.PRIZE_TOTAL_TOP_PRIZES));
            prize.setOdds(document.getDouble(FirebaseConstants.PRIZE_ODDS));
            prize.setPercentRemaining(document.getDouble(FirebaseConstants.PRIZE_PERCENT_REMAINING));
            prize.setPrizeAmount(document.getDouble(FirebaseConstants.PRIZE_PRIZE_AMOUNT));
        }
        return prize;
    }

    private LottoTicket createLottoTicketFromDocument(QueryDocumentSnapshot document) {
        LottoTicket ticket = new LottoTicket();
        if (document != null) {
            // The same local is reused for the three timestamps. Each one is converted to a
            // java.util.Date only when present.
            Timestamp time = document.getTimestamp(FirebaseConstants.GAME_END_DATE);
            if (time != null) {
                ticket.setEndDate(time.toDate());
            }

            time = document.getTimestamp(FirebaseConstants.GAME_RELEASE_DATE);
            if (time != null) {
                ticket.setReleaseDate(time.toDate());
            }

            time = document.getTimestamp(FirebaseConstants.GAME_LAST_DATE_TO_CLAIM);
            if (time != null) {
                ticket.setLastDayToClaim(time.toDate());
            }

            ticket.setName(getStringFromDocument(document, FirebaseConstants.GAME_NAME));
            ticket.setImageUrl(getStringFromDocument(document, FirebaseConstants.GAME_IMAGE_URL));
            // Numeric game fields go through the helpers, so an absent number or price becomes -1.
            ticket.setNumber(getIntFromDocument(document, FirebaseConstants.GAME_NUMBER));
            ticket.setPrice(getIntFromDocument(document, FirebaseConstants.GAME_PRICE));
            ticket.setOverallOdds(getDoubleFromDocument(document, FirebaseConstants.GAME_OVERALL_ODDS));
        }
        return ticket;
    }

    private ArrayList<Prize> createPrizeListFromCompletedPrizeQuery(Task<QuerySnapshot> task) {
        ArrayList<Prize> prizes = new ArrayList<>();
        // A failed task or a null result yields an empty list. Otherwise prizes keep the query's
        // order, highest amount first.
        if (task != null && task.isSuccessful() && task.getResult() != null) {
            for (QueryDocumentSnapshot prize : task.getResult()) {
                prizes.add(createPrizeFromDocument(prize));
            }
        }
        return prizes;
    }

    /**
     * Reads the value as a Long and narrows it to int. For example, an absent field gives -1 and a
     * stored 42 gives 42. A value outside the int range wraps when narrowed.
     */
    private int getIntFromDocument(QueryDocumentSnapshot document, String fieldKey) {
        Long value = document.getLong(fieldKey);
        return value == null ? -1 : value.intValue();
    }

    private double getDoubleFromDocument(QueryDocumentSnapshot document, String fieldKey) {
        // -1 marks a missing field or a stored null.
        Double value = document.getDouble(fieldKey);
        return value == null ? -1 : value;
    }

    /**
     * An absent or non-string field yields "" instead of null.
     */
    private String getStringFromDocument(QueryDocumentSnapshot document, String fieldKey) {
        String value = document.getString(fieldKey);
        return value == null ? "" : value;
    }
}
