/*
 * Sets a sort and a filter on a launched MainActivity, then checks that the shown list and the
 * "Last updated" text are the same after a recreate. It checks the same again after a fresh
 * activity is built from a saved instance state bundle. That fresh activity must not start the
 * fetch service.
 */
package com.prirorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.prirorio.lottery.R;
import com.prirorio.main.activity_helper_classes.menu_helpers.SortFilterConstants.SortMetric;
import com.prirorio.main.game_full_list.MainActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list, its order, the filters and "Last updated" survive recreation without a new fetch. */
@RunWith(RobolectricTestRunner.class)
public class StateRecreationTest {

    @Test
    public void stateComesBackAfterRotationAndFromSavedBundle() throws Exception {
        AppDriver app = AppDriver.launch();
        // false sorts descending, which is why Winter Winnings comes before Gold Rush.
        app.activity.onSortChange(SortMetric.NAME, false);
        HashMap<Integer, Boolean> fiveDollarGames = new HashMap<>();
        // Every price in the map is switched off except 5, so only the $5 games stay.
        for (int price : new int[] {0, 1, 2, 5, 10, 20, 30}) fiveDollarGames.put(price, price == 5);
        app.activity.onFilterChange(fiveDollarGames);
        List<String> shown = Arrays.asList("Winter Winnings", "Gold Rush");
        assertEquals(shown, AppDriver.cardNames(app.cardList()));
        String lastUpdated = AppDriver.lastUpdated(app.activity);

        MainActivity rotated = app.controller.recreate().get();
        assertEquals(shown, AppDriver.cardNames(rotated.findViewById(R.id.cardList)));
        assertEquals(lastUpdated, AppDriver.lastUpdated(rotated));

        // The state is saved from the old controller before it is closed, then handed to setup in
        // a new activity.
        Bundle saved = new Bundle();
        app.controller.saveInstanceState(saved);
        app.close();
        AppDriver restoredApp = new AppDriver(Robolectric.buildActivity(MainActivity.class).setup(saved));
        MainActivity restored = restoredApp.activity;
        assertEquals(shown, AppDriver.cardNames(restored.findViewById(R.id.cardList)));
        assertEquals(lastUpdated, AppDriver.lastUpdated(restored));
        // No service is waiting, so the restored list came from the bundle, not from a new fetch.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());
        restoredApp.close();
    }
}
