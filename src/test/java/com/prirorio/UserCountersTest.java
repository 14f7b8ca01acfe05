/*
 * Checks the counters DBHelper keeps. After a launch from an empty database, one app open is
 * counted and each card tap adds one interstitial action, and the reset sets that count back to
 * zero.
 */
package com.prirorio;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.prirorio.main.database.DBHelper;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app-open and interstitial-action counters. */
@RunWith(RobolectricTestRunner.class)
public class UserCountersTest {

    @Test
    public void appOpensAndCardTapsAreCounted() throws Exception {
        // Start from an empty database, as on a first install.
        DBHelper counters = DBHelper.getDbHelperInstance(RuntimeEnvironment.getApplication());
        // The path is read through an open database. The helper is closed before the file is
        // deleted, so the launch starts from a new, empty database.
        String path = counters.getWritableDatabase().getPath();
        counters.close();
        SQLiteDatabase.deleteDatabase(new File(path));

        AppDriver app = AppDriver.launch();
        // The card is the view bound to the first row of the list.
        View card = AppDriver.boundRow(app.cardList(), 0);
        card.performClick();
        card.performClick();

        // The single launch counts as one app open.
        assertEquals(1, counters.getUserAppOpens());
        // Each of the two taps adds one action.
        assertEquals(2, counters.getUserInterstitialActions());
        counters.resetUserInterstitialActions();
        assertEquals(0, counters.getUserInterstitialActions());
        app.close();
    }
}
