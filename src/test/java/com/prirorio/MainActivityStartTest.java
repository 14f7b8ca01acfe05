/*
 * Starts the main activity against LotterySiteServer and checks the first screen. The screen must
 * have a support action bar and the card list, and the bottom banner view must be visible.
 */
package com.prirorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.prirorio.lottery.R;
import com.prirorio.main.game_full_list.MainActivity;

import lotterysite.LotterySiteServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void startShowsListWithActionBarAndBanner() throws Exception {
        LotterySiteServer.startForApp();
        AppDriver app = new AppDriver(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity activity = app.activity;
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.cardList));
        // The banner has to be VISIBLE, not just present in the layout.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.applovin_max_bottom_banner).getVisibility());
        app.close();
    }
}
