/*
 * Keeps a shared SQLite helper that stores two counters, interstitial actions and app opens, in a
 * row of the user table. One static instance and one static database handle are shared;
 * getDatabase opens the handle lazily and close clears it so the next call reopens it. The getters
 * insert a zero row when the table is empty, and the increment and reset methods update every row
 * with plain SQL, so a getter must run once before an increment has a row to change.
 */
package com.prirorio.main.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    private final String TAG = "DBHelper";

    private static SQLiteDatabase db;
    private static DBHelper mInstance;

    /**
     * Wraps the application context so the singleton does not hold on to an activity; later calls
     * return the first instance and ignore their own context.
     */
    public static DBHelper getDbHelperInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    private DBHelper(Context context) {
        super(context, DBConfig.DATABASE_NAME, null, DBConfig.DATABASE_VERSION);
    }

    /**
     * Reopens with getWritableDatabase whenever the shared handle is missing or was closed, for
     * example after close() set it to null.
     */
    private SQLiteDatabase getDatabase() {
        if (db == null || !db.isOpen()) {
            Log.d(TAG, "db == null or closed. Making new writable DB.");
            db = getWritableDatabase();
            Log.d(TAG, "db: " + db);
        }
        return db;
    }

    /**
     * During onCreate and onUpgrade the framework passes the database it is opening; storing it
     * lets getDatabase hand that handle back instead of asking the helper to open again while it
     * is still opening.
     */
    private void updateWritableDatabase(SQLiteDatabase writableDatabase) {
        if (writableDatabase != null) {
            db = writableDatabase;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate() called in DBHelper. About to create tables if not exist");

        updateWritableDatabase(db);
        getDatabase().execSQL(DBConfig.EXEC_STATEMENT_CREATE_USER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "onUpgrade() called. oldVersion: " + oldVersion + ", newVersion: " + newVersion);
        updateWritableDatabase(db);
        // Any upgrade drops the table and rebuilds it empty, so both counters are lost and the
        // next getter inserts a fresh zero row.
        getDatabase().execSQL(DBConfig.EXEC_STATEMENT_DROP_OLD_USER_TABLE);
        getDatabase().execSQL(DBConfig.EXEC_STATEMENT_CREATE_USER_TABLE);
    }

    @Override
    public void close() {
        super.close();

        // Clearing the static handle forces getDatabase to open a new one on its next call.
        if (db != null) {
            db.close();
            db = null;
        }
    }

    public int getUserInterstitialActions() {
        Log.d(TAG, "getUserInterstitialActions() called.");

        Cursor cursor = null;

        try {
            // When the table holds several rows, only the first row's value is returned.
            cursor = getDatabase().rawQuery("SELECT " + DBConfig.USER_COLUMN_INTERSTITIAL_ACTIONS + " FROM " + DBConfig.TABLE_USER, null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(DBConfig.USER_COLUMN_INTERSTITIAL_ACTIONS));
            }
        } catch (Exception e) {
            Log.d(TAG, "There was an exception: " + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached when the table is empty or the query threw; a row with both counters at 0 is
        // inserted and 0 returned.
        Log.d(TAG, "getUserInterstitialActions() - # was empty");

        ContentValues initialValues = new ContentValues();
        initialValues.put(DBConfig.USER_COLUMN_INTERSTITIAL_ACTIONS, 0);
        initialValues.put(DBConfig.USER_COLUMN_APP_OPENS, 0);
        db.insert(DBConfig.TABLE_USER, null, initialValues);

        return 0;
    }

    public int getUserAppOpens() {
        Log.d(TAG, "getUserAppOpens() called.");

        Cursor cursor = null;

        try {
            cursor = getDatabase().rawQuery("SELECT " + DBConfig.USER_COLUMN_APP_OPENS + " FROM " + DBConfig.TABLE_USER, null);
            if (cursor.moveToFirst()) {
                return cursor.getInt(cursor.getColumnIndex(DBConfig.USER_COLUMN_APP_OPENS));
            }
        } catch (Exception e) {
            Log.d(TAG, "There was an exception: " + e.toString());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        Log.d(TAG, "getUserAppOpens() - # was empty");

        ContentValues init = new ContentValues();
        init.put(DBConfig.USER_COLUMN_INTERSTITIAL_ACTIONS, 0);
        init.put(DBConfig.USER_COLUMN_APP_OPENS, 0);
        db.insert(DBConfig.TABLE_USER, null, init);

        return 0;
    }

    public void incrementUserInterstitialActions() {
        Log.d(TAG, "incrementUserInterstitialActions() called.");

        // Runs as one SQL UPDATE so the addition happens inside the database; with no row present,
        // nothing changes.
        getDatabase().execSQL("UPDATE " + DBConfig.TABLE_USER + " SET " + DBConfig.USER_COLUMN_INTERSTITIAL_ACTIONS + " = " + DBConfig.USER_COLUMN_INTERSTITIAL_ACTIONS + " + 1");
    }

    public void incrementUserAppOpens() {
        Log.d(TAG, "incrementUserAppOpens() called.");

        getDatabase().execSQL("UPDATE " + DBConfig.TABLE_USER + " SET " + DBConfig.USER_COLUMN_APP_OPENS + " = " + DBConfig.USER_COLUMN_APP_OPENS + " + 1");
    }

    public void resetUserInterstitialActions() {
        Log.d(TAG, "resetUserInterstitialActions() called.");

        getDatabase().execSQL("UPDATE " + DBConfig.TABLE_USER + " SET " + DBConfig.USER_COLUMN_INTERSTITIAL_ACTIONS + " = " + 0);
    }
}
