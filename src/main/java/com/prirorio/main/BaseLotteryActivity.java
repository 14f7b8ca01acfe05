package com.prirorio.main;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

public class BaseLotteryActivity extends AppCompatActivity {

    //std name convention to use the name of the class it appears in as the tag
    private static final String TAG = "BaseLotteryActivity";

    @Override
    public void attachBaseContext(Context newBase) {
        // The override must be applied before the base context is attached; calling it later in
        // the lifecycle throws, so it runs right after super returns.
        super.attachBaseContext(newBase);
        resetFontScaling(newBase);
    }

    /**
     * Keeps the app at a consistent scaled look even if the device's font scaling is set to a
     * larger or smaller than normal size.
     *
     * Copies the current configuration, resets its font scale and applies it as an override
     * configuration for this activity.
     *
     * @param context
     */
    private void resetFontScaling(Context context) {
        try {
            // Copies the configuration so the context's own configuration object is left
            // untouched.
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.fontScale = 1; //MNM Apps should all read the same regardless of the devices' font scaling settings
            applyOverrideConfiguration(configuration);
        }
        catch (Exception ex) {
            // Failure here is logged and ignored; the activity then keeps the device's font scale.
            ex.printStackTrace();
            Log.e(TAG, "An exception occurred while resetting the font scaling: " + ex.getMessage());
        }
    }
}
