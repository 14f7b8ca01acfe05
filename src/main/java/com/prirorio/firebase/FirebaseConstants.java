/*
 * Holds the Firestore field keys, collection names and numeric limits used by the Firebase code,
 * and builds slash-separated collection paths from them. FirestoreTicketHandler reads game
 * documents with the GAME_ keys and prize documents with the PRIZE_ keys, and finds each game's
 * prizes through getPrizesCollectionPath.
 */
package com.prirorio.firebase;

/**
 * This is essentially a layer of abstraction that will hold all of the constants shared by firebase objects
 * and functions.
 */

public class FirebaseConstants {

    // Firebase Root Path
    public static final String FIREBASE_ROOT_PATH = "CT";
    /**
     * Metadata field keys, kept apart from the game and prize keys below.
     */
    public static final String DATA_DATABASE_VERSION = "databaseVersion";
    public static final String DATA_BUILD_TYPE = "buildType";
    public static final String DATA_REASON_FOR_FETCH = "reasonForFetch";
    public static final String DATA_UPLOAD_COMPLETE = "uploadComplete";
    public static final String DATA_FETCH_TIME = "fetchTime";
    public static final String DATA_IS_CLIENT_FETCHED = "isClientFetched";

    // Collection constants
    public static final String COLLECTION_GAMES = "Games";
    /**
     * Name of the prize subcollection nested under each game document; getPrizesCollectionPath
     * appends it after the game ID.
     */
    public static final String COLLECTION_PRIZES = "prizeList";

    // Game Data constants
    public static final String GAME_END_DATE = "gameEndDate";
    public static final String GAME_NUMBER = "gameNumber";
    /**
     * The stored key reads "gameLastDayToClaim", not "gameLastDateToClaim", so documents must use
     * that spelling.
     */
    public static final String GAME_LAST_DATE_TO_CLAIM = "gameLastDayToClaim";
    public static final String GAME_RELEASE_DATE = "gameReleaseDate";
    public static final String GAME_OVERALL_ODDS = "overallOdds";
    public static final String GAME_PRICE = "gamePrice";
    public static final String GAME_NUM_TICKETS_PRINTED = "numTicketsPrinted";
    public static final String GAME_IMAGE_URL = "imageUrl";
    public static final String GAME_NAME = "gameName";

    // Prize Data constants
    public static final String PRIZE_ODDS = "odds";
    public static final String PRIZE_ELIGIBLE_FOR_REDRAW = "eligibleForRedraw";
    public static final String PRIZE_NUM_REMAINING = "numRemaining";
    public static final String PRIZE_NUM_CLAIMED = "numClaimed";
    public static final String PRIZE_PERCENT_REMAINING = "percentRemaining";
    /**
     * Prize queries also sort on this key, highest amount first.
     */
    public static final String PRIZE_PRIZE_AMOUNT = "prizeAmount";
    /**
     * Read into the prize's original total, not into a field of the same name.
     */
    public static final String PRIZE_TOTAL_TOP_PRIZES = "totalTopPrizes";

    public static final int MAX_DATA_AGE_IN_DAYS = 1;
    public static final int MAX_RECENT_DATA_SIZE = 3;
    public static final int CURRENT_DATABASE_VERSION = 2;
    // Max number of documents to batch write at a time.
    public static final int BATCH_LIMIT = 500;
    public static final String REASON_FETCH_REGULAR = "Data too old. TODO: Add day difference metric the write here.";
    // Simple dividers.
    public static final String DIVIDER = "/";


    /**
     * For SID "X" this yields "CT/X/Games".
     */
    public static String getGamesCollectionPath(String SID) {
        return FIREBASE_ROOT_PATH + DIVIDER + SID + DIVIDER + COLLECTION_GAMES;
    }

    /**
     * For SID "X" and game ID "123" this yields "CT/X/Games/123/prizeList". The handler passes the
     * game document's own ID as gameID.
     */
    public static String getPrizesCollectionPath(String SID, String gameID) {
        return FIREBASE_ROOT_PATH + DIVIDER + SID + DIVIDER + COLLECTION_GAMES + DIVIDER + gameID + DIVIDER + COLLECTION_PRIZES;
    }
}
