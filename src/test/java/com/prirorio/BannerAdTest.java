/*
 * Checks that the bottom banner starts hidden after create and, once queued main-thread work has
 * run, is visible with its text.
 */
package com.prirorio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.prirorio.lottery.R;
import com.prirorio.main.game_full_list.MainActivity;

import lotterysite.LotterySiteServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The banner ad is set up at start and shows once the ad SDK is ready. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @Test
    public void bannerShowsOnceSdkIsInitialized() throws Exception {
        LotterySiteServer.startForApp();
        // Only create() is called, so the banner can be checked before the main looper runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        TextView banner = activity.findViewById(R.id.applovin_max_bottom_banner);
        assertEquals(View.GONE, banner.getVisibility());

        // Idling the main looper runs the queued work that makes the banner visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad placeholder", banner.getText().toString());
        controller.destroy();
    }
}
