package com.prirorio.firebase;

import android.util.Log;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Handles the retrieval of ticket data from Firebase Firestore.
 */
public class FirestoreTicketListHandler {
    private final String TAG = "FirestoreTicketListHlr";

    /**
     * Entry point for the data retrieval process from Firestore
     * <p>
     *     Retrieves a list of the most recent ticket query results from Firebase.
     * </p>
     * <b>
     *     The list of most recent results is a collection of Firestore documents containing the metadata
     *     of a past query but not the list of ticket documents.
     * </b>
     *
     * <p>
     * Some validation is performed and based on the current age of the data we will
     * attempt to pull the list of tickets from Firebase or call for a scrape from the lottery site.
     * </p>
     */
    public void initFirebaseConnectionAndGetData(final FirebaseFetchFinishedListener fetchFinishedListener) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();

        // The filters mirror the fields written by buildMetaDataMap in FirestoreWriteHandler, so
        // an upload is only found once every batch has committed and uploadComplete has been set
        // to true. Equality filters combined with an orderBy on another field need a Firestore
        // composite index. Up to three documents are fetched, but only the newest is used.
        db.collection("CT")
                .whereEqualTo("uploadComplete", true)
                .whereEqualTo("buildType", "release")
                .whereEqualTo("databaseVersion", FirebaseConstants.CURRENT_DATABASE_VERSION)
                .orderBy("fetchTime", Query.Direction.DESCENDING)
                .limit(FirebaseConstants.MAX_RECENT_DATA_SIZE)
                .get()
                .addOnCompleteListener(createRecentDataOnComplete(fetchFinishedListener))
                .addOnCanceledListener(createOnCanceledListener(fetchFinishedListener))
                .addOnFailureListener(createOnFailureListener(fetchFinishedListener));
    }

    /**
     * Creates the callback OnCompleteListener that processes the Recent Data query results.
     * @return OnCompleteListener
     */
    private OnCompleteListener<QuerySnapshot> createRecentDataOnComplete(
            final FirebaseFetchFinishedListener finalFetchFinishedListener) {

        return new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> task) {
                if (task.isSuccessful()) {
                    Log.d(TAG, "onComplete - fetched recent data uploads from Firebase.");
                    QuerySnapshot recentDataQuerySnapshot = task.getResult();
                    // An empty result means no usable upload exists, so the Firebase fetch ends
                    // and the listener can fall back to a scrape.
                    if (recentDataQuerySnapshot != null && recentDataQuerySnapshot.size() > 0) {
                        processRecentData(recentDataQuerySnapshot.getDocuments(), finalFetchFinishedListener);
                    } else {
                        // No existing recent data found in Firebase. Need to perform a scrape of the lottery site.
                        Log.e(TAG, "No existing recent data to use in Firebase. Need to end FirebaseFetch and try ScrapeFetch");
                        finalFetchFinishedListener.onFirebaseFetchFinished();
                    }
                } else {
                    // Something went wrong processing the query for recent data in Firebase. Need to perform a scrape of the lottery site.
                    Log.e(TAG, "Error getting documents." + task.getException() + " Need to end FirebaseFetch and try ScrapeFetch");
                    finalFetchFinishedListener.onFirebaseFetchFinished();
                }
            }
        };
    }

    /**
     * Method to move forward with the second half of the Firestore retrieval process now that we have fetched
     * the recent lastFetchTime data.
     */
    private void processRecentData(List<DocumentSnapshot> recentDataDocuments, FirebaseFetchFinishedListener finalFetchFinishedListener) {

        FirestoreTicketHandler ticketDocumentHandler = new FirestoreTicketHandler();
        // We are only interested in a single documentSnapshot
        DocumentSnapshot recentDataDocument = recentDataDocuments.get(0);
        Log.d(TAG, "Recent Data Document ID: " + recentDataDocument.getId() + " => " + recentDataDocument.getData());
        // fetchTime is a server timestamp, so the age below is measured against the server's
        // clock, not the clock of whichever device uploaded it.
        Timestamp lastFetchTimestamp = recentDataDocument.getTimestamp("fetchTime");
        Date lastFetchTime = lastFetchTimestamp.toDate();
        // The fetch time is handed to the listener before the age check, so the listener has it
        // even when the data is rejected as stale.
        finalFetchFinishedListener.setFetchTime(lastFetchTime);
        int daysOld = determineDataAge(lastFetchTime);

        // Only 0 or 1 whole days are accepted, which is anything under 48 hours. A negative age
        // means fetchTime is ahead of this device's clock, and that data is rejected too.
        if (daysOld <= FirebaseConstants.MAX_DATA_AGE_IN_DAYS && daysOld >= 0) {
            String gamesCollectionPath = FirebaseConstants.getGamesCollectionPath(recentDataDocument.getId());
            CollectionReference gamesCollectionRef = FirebaseFirestore.getInstance().collection(gamesCollectionPath);
            String fetchDocumentID = recentDataDocument.getId();
            // Get the List of games/tickets that we will iterate through to retrieve the Prize sub-collection within each ticket
            gamesCollectionRef.get()
                    .addOnCompleteListener(createGamesListOnComplete(fetchDocumentID, ticketDocumentHandler, finalFetchFinishedListener));

        } else {
            finalFetchFinishedListener.onFirebaseFetchFinished();
        }
    }

    /**
     * Determine the age of the data in whole days based on a time object.
     */
    private int determineDataAge(Date dataTime) {
        // The Calendar round trip gives the same milliseconds as dataTime.getTime().
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dataTime);
        long currentDate = Calendar.getInstance().getTimeInMillis();
        long firebaseDate = calendar.getTimeInMillis();
        long diff = currentDate - firebaseDate;
        // toDays truncates toward zero. For example, 47 hours gives 1 and 49 hours gives 2, and
        // anything under 24 hours in the future gives 0.
        long dayCount = TimeUnit.MILLISECONDS.toDays(diff);
        Log.d(TAG, "# Days different between current date and fetchTime date: " + dayCount);
        return (int)dayCount;
    }

    /**
     * Processes the list of ticket documents to concrete LottoTicket objects for use in the app.
     *
     * @return OnCompleteListener
     */
    private OnCompleteListener createGamesListOnComplete(
            final String fetchDocumentID,
            final FirestoreTicketHandler ticketDocumentHandler,
            final FirebaseFetchFinishedListener finalFetchFinishedListener) {

        return new OnCompleteListener<QuerySnapshot>() {
            @Override
            public void onComplete(Task<QuerySnapshot> ticketListTask) {
                if (ticketListTask.isSuccessful() && ticketListTask.getResult() != null) {
                    Log.d(TAG, "onComplete - ticketList fetch task is successful");

                    for (QueryDocumentSnapshot ticketDocument : ticketListTask.getResult()) {
                        Log.d(TAG, "Ticket Document ID: " + ticketDocument.getId() + " => " + ticketDocument.getData());
                        // The game count is raised before each ticket is handed to the builder, so
                        // the listener's count includes every ticket in the collection.
                        finalFetchFinishedListener.incrementGameCount();
                        ticketDocumentHandler.buildLottoTicketFromDocument(fetchDocumentID, ticketDocument, finalFetchFinishedListener);
                    }
                    // With no games no ticket reports back, so the fetch ends here.
                    if (ticketListTask.getResult().size() == 0) {
                        finalFetchFinishedListener.onFirebaseFetchFinished();
                    }
                } else {
                    // Error occurred getting list of games/tickets for the found Firestore Document
                    finalFetchFinishedListener.onFirebaseFetchFinished();
                }
            }
        };
    }

    /**
     * If the Firestore query is canceled, the complete listener ends the fetch so the data can be
     * obtained another way.
     */
    private OnCanceledListener createOnCanceledListener(final FirebaseFetchFinishedListener finalFetchFinishedListener) {
        // A cancel also reaches the complete listener as an unsuccessful task, which ends the
        // fetch, so it is only logged here.
        return new OnCanceledListener() {
            @Override
            public void onCanceled() {
                Log.d(TAG, "onCanceled()");
            }
        };
    }

    private OnFailureListener createOnFailureListener(final FirebaseFetchFinishedListener finalFetchFinishedListener) {
        return new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // A failure also reaches the complete listener, which ends the fetch.
                Log.e(TAG, "onFailure: " + e.getMessage());
            }
        };
    }
}
