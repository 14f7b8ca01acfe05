package com.prirorio.firebase;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;
import com.prirorio.lottery.LottoTicket;
import com.prirorio.lottery.Prize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handles the insert of fetched lotto ticket data to Firebase Firestore.
 */
public class FirestoreWriteHandler {
    /**
     * The batch counter is shared by the commit callbacks of a single write call.
     */
    private final String TAG = "FirestoreWriteHandler";
    private AtomicInteger batchesToComplete;

    /**
     * Entry point for persisting the scraped data to Firestore in our database.
     */
    public void writeTicketListToFirebase(ArrayList<LottoTicket> ticketList) {
        Log.d(TAG, "writeTicketListToFirebase() called.");
        final String metaDocumentId;
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // Firestore allows at most 500 writes per batch, so the upload is split across several
        // batches.
        ArrayList<WriteBatch> batchList = new ArrayList<>();
        WriteBatch batch = db.batch();
        batchList.add(batch);
        int batchDocumentCount = 0;
        // The counter starts at 1 for the first batch and is raised once for each extra batch.
        // Every successful commit lowers it.
        batchesToComplete = new AtomicInteger(1);
        // Add the first metaDocument to start this batch
        DocumentReference metaDocReference = db.collection("CT").document();
        metaDocumentId = metaDocReference.getId();
        String gamesCollectionPath = FirebaseConstants.getGamesCollectionPath(metaDocumentId);
        batch.set(metaDocReference, buildMetaDataMap());
        batchDocumentCount++;

        for (LottoTicket ticket : ticketList) {
            // Add to new batch if the one added previous games prizes hit the batch limit
            if ((batchDocumentCount + 1 + ticket.getTopPrizeList().size()) >= FirebaseConstants.BATCH_LIMIT) {
                batch = db.batch();
                batchList.add(batch);
                batchesToComplete.incrementAndGet();
                // The new batch starts its count at 1, as if it held a meta document, so one slot
                // is left unused.
                batchDocumentCount = 1;
            }
            // All documents within this games collection will use the same path string, only the documentId is needed to add new tickets
            DocumentReference ticketReference = db.collection(gamesCollectionPath).document();
            batch.set(ticketReference, buildGameMap(ticket));
            batchDocumentCount++;
            String ticketID = ticketReference.getId();
            String prizesCollectionPath = FirebaseConstants.getPrizesCollectionPath(metaDocumentId, ticketID);
            for (Prize prize : ticket.getTopPrizeList()) {
                DocumentReference prizeReference = db.collection(prizesCollectionPath).document();
                batch.set(prizeReference, buildPrizeMap(prize));
                batchDocumentCount++;
            }
        }
        // Commit the list of batches
        for (WriteBatch batchToCommit : batchList) {
            batchToCommit.commit()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                // Only the commit that brings the counter to zero marks the upload
                                // complete. If any batch fails, uploadComplete stays false, and
                                // readers filtering on it never see the partial upload.
                                if (batchesToComplete.decrementAndGet() == 0) {
                                    // We have successfully completed all of the batch writes
                                    Log.d(TAG, "All writes completed successfully. Setting uploadComplete to TRUE");
                                    // Update the meta document to signify this upload was successful
                                    db.collection("CT")
                                            .document(metaDocumentId)
                                            .update("uploadComplete", true);
                                }
                            } else {
                                Log.d(TAG, "write task was NOT successful." + task.getException());
                            }
                        }
                    });

        }
    }

    /**
     * Builds a FireStore Readable Map of properties for a single Prize object
     *
     * @return Map
     */
    private Map<String, Object> buildPrizeMap(Prize prize) {
        Map<String, Object> prizeMap = new HashMap<>();
        prizeMap.put("eligibleForRedraw", prize.isEligibleForRedraw());
        prizeMap.put("numClaimed", prize.getNumClaimed());
        prizeMap.put("numRemaining", prize.getNumRemaining());
        prizeMap.put("odds", prize.getOdds());
        prizeMap.put("percentRemaining", prize.getPercentRemaining());
        prizeMap.put("prizeAmount", prize.getPrizeAmount());
        prizeMap.put("totalTopPrizes", prize.getOriginalTotal());

        return prizeMap;
    }

    /**
     * Builds a FireStore Readable Map of properties for a single LottoTicket object
     *
     * @return Map
     */
    private Map<String, Object> buildGameMap(LottoTicket ticket) {
        Map<String, Object> ticketMap = new HashMap<>();
        ticketMap.put("gameEndDate", ticket.getEndDate());
        ticketMap.put("gameLastDayToClaim", ticket.getLastDayToClaim());
        ticketMap.put("gameName", ticket.getName());
        ticketMap.put("gameNumber", ticket.getNumber());
        ticketMap.put("gamePrice", ticket.getPrice());
        ticketMap.put("gameReleaseDate", ticket.getReleaseDate());
        ticketMap.put("imageUrl", ticket.getImageUrl());
        ticketMap.put("overallOdds", ticket.getOverallOdds());

        return ticketMap;
    }

    /**
     * Builds a FireStore Readable Map of properties for a single MetaData object
     * <p>
     * All properties are written at the time of the upload regardless of underlaying data changes
     *
     * @return Map
     */
    private Map<String, Object> buildMetaDataMap() {
        Map<String, Object> metaDataMap = new HashMap<>();
        // buildType and databaseVersion must match the filters in FirestoreTicketListHandler, or
        // the upload will never be read back.
        metaDataMap.put("buildType", "release");
        metaDataMap.put("databaseVersion", FirebaseConstants.CURRENT_DATABASE_VERSION);
        // The server timestamp gives fetchTime a single ordering across all clients.
        metaDataMap.put("fetchTime", FieldValue.serverTimestamp());
        metaDataMap.put("isClientFetched", true);
        metaDataMap.put("reasonForFetch", "Data too old. TODO: Add day difference metric the write here.");
        // This starts as false and is set to true only after every batch has committed.
        metaDataMap.put("uploadComplete", false);

        return metaDataMap;
    }
}
