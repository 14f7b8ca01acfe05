/*
 * Tests the Firestore cache round trip and which uploads the app will read. Every step first marks
 * existing uploads incomplete so it starts without a usable cache. A scrape must write exactly one
 * complete upload with eight games. A second launch must then read that upload. A cached read
 * shows the last-updated date with dashes, while a scrape shows it with slashes. The second test
 * writes single uploads that differ in age, completeness and whether they hold a game. Only a
 * complete upload younger than two days that holds a game is read.
 */
package com.prirorio;

import static org.junit.Assert.assertEquals;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scrape is written to Firestore, and a fresh complete upload is read back instead of scraping. */
@RunWith(RobolectricTestRunner.class)
public class FirestoreCacheTest {

    private final FirebaseFirestore firestore = FirebaseFirestore.getInstance();

    @Test
    public void scrapeIsWrittenAndNextFetchIsServedFromIt() throws Exception {
        // Without this an upload from an earlier run could be read and no scrape would happen.
        AppDriver.hideFirestoreUploads();
        AppDriver scraped = AppDriver.launch();
        // Card 7 is the last of the eight. Its text is kept to compare with the cached launch.
        String lastCard = scraped.cardText(7);
        scraped.close();

        // Older uploads were marked incomplete, so the only complete one is the upload this scrape
        // just wrote.
        QuerySnapshot uploads = firestore.collection("CT").whereEqualTo("uploadComplete", true).get().getResult();
        assertEquals(1, uploads.size());
        String uploadId = uploads.getDocuments().get(0).getId();
        QuerySnapshot games = firestore.collection("CT/" + uploadId + "/Games").get().getResult();
        // Eight game documents, one per card of the scraped list.
        assertEquals(8, games.size());
        String gameId = games.getDocuments().get(0).getId();
        // The table's top prize, then the four tiers of the game's page.
        assertEquals(5, firestore.collection("CT/" + uploadId + "/Games/" + gameId + "/prizeList").get().getResult().size());

        // This launch finds the fresh complete upload and reads it instead of scraping.
        AppDriver cached = AppDriver.launch();
        assertEquals("Last updated: " + new SimpleDateFormat("MM-dd-yyyy").format(new Date()), AppDriver.lastUpdated(cached.activity));
        assertEquals(8, cached.cardList().getAdapter().getItemCount());
        // Identical text shows the last game's values survived the write and the read back.
        assertEquals(lastCard, cached.cardText(7));
        cached.close();
    }

    @Test
    public void onlyCompleteUploadsUnderTwoDaysOldAreRead() throws Exception {
        AppDriver.hideFirestoreUploads();
        // 47 hours is just under the two-day limit, while the 49 hours below is just over it.
        Date almostTwoDaysAgo = new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(47));
        writeUpload(almostTwoDaysAgo, true, true);
        AppDriver cached = AppDriver.launch();
        assertEquals("Last updated: " + new SimpleDateFormat("MM-dd-yyyy").format(almostTwoDaysAgo), AppDriver.lastUpdated(cached.activity));
        // Built from the upload written below: price 3, number 999, a $5,000 top prize with 2 of 4
        // left at 50.00%, and overall odds 4.0 shown as 1 in 4.
        assertEquals("Cached Game $3 #999 Top prize $5,000 Left 2 / 4 (50.00%) Odds 1 in 4 0 8", cached.cardText(0));
        cached.close();

        AppDriver.hideFirestoreUploads();
        writeUpload(new Date(System.currentTimeMillis() - TimeUnit.HOURS.toMillis(49)), true, true);
        assertScrapes();

        AppDriver.hideFirestoreUploads();
        // A fresh upload still marked incomplete is ignored.
        writeUpload(new Date(), false, true);
        assertScrapes();

        // A fresh complete upload without games ends the Firestore fetch, which falls back to a scrape.
        AppDriver.hideFirestoreUploads();
        writeUpload(new Date(), true, false);
        assertScrapes();
    }

    /**
     * Today's date with slashes and all eight cards mean the launch scraped instead of reading the
     * cache.
     */
    private void assertScrapes() throws Exception {
        AppDriver app = AppDriver.launch();
        assertEquals("Last updated: " + new SimpleDateFormat("MM/dd/yyyy").format(new Date()), AppDriver.lastUpdated(app.activity));
        assertEquals(8, app.cardList().getAdapter().getItemCount());
        app.close();
    }

    /** An upload of one game or of none, in the layout FirestoreWriteHandler writes. */
    private void writeUpload(Date fetchTime, boolean complete, boolean withGame) {
        // One batch, so the upload document, game and prize are committed together.
        WriteBatch batch = firestore.batch();
        DocumentReference upload = firestore.collection("CT").document();
        Map<String, Object> meta = new HashMap<>();
        meta.put("buildType", "release");
        meta.put("databaseVersion", 2);
        meta.put("fetchTime", fetchTime);
        meta.put("uploadComplete", complete);
        batch.set(upload, meta);
        // The upload document alone is committed, leaving its Games collection empty.
        if (!withGame) {
            batch.commit();
            return;
        }

        DocumentReference game = firestore.collection("CT/" + upload.getId() + "/Games").document();
        Map<String, Object> gameFields = new HashMap<>();
        gameFields.put("gameName", "CACHED GAME");
        gameFields.put("gameNumber", 999);
        gameFields.put("gamePrice", 3);
        gameFields.put("overallOdds", 4.0);
        batch.set(game, gameFields);

        Map<String, Object> prize = new HashMap<>();
        prize.put("eligibleForRedraw", false);
        prize.put("prizeAmount", 5000.0);
        prize.put("numRemaining", 2);
        prize.put("totalTopPrizes", 4);
        prize.put("percentRemaining", 50.0);
        // -1 marks the prize odds as unknown.
        prize.put("odds", -1.0);
        batch.set(firestore.collection("CT/" + upload.getId() + "/Games/" + game.getId() + "/prizeList").document(), prize);
        batch.commit();
    }
}
