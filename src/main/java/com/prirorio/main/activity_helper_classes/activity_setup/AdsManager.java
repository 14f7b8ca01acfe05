package com.prirorio.main.activity_helper_classes.activity_setup;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.prirorio.lottery.R;
import com.prirorio.main.game_full_list.MainActivity;
import com.prirorio.mnm_android_commons.ViewManager;
import com.unity3d.ads.UnityAds;

/**
 * This class manages setup and display logic for the banner ads.
 */
public class AdsManager {

    private static final String TAG = "AdsManager";

    /**
     * Toggle this to show the AppLovin mediation debugger.
     */
    private static final boolean TOGGLE_DEBUG_SHOW_MEDIATION_DEBUGGER = false;
    /**
     * Toggle this to hide all ads.
     */
    private static final boolean TOGGLE_DEBUG_ADVIEW_HIDDEN = false;

    /**
     * Mediation provider name passed to the AppLovin sdk.
     */
    private static final String APPLOVIN_MEDIATION_PROVIDER = "max";

    //GLOBAL ADS FREQUENCY timings, how often ads display.
    public static final int INTERSTITIAL_ACTIONS_FREQUENCY = 8;

    /**
     * Initializes the Unity and AppLovin MAX sdks and starts loading the bottom banner ad
     * once AppLovin is initialized. Hides the banner if ads should not be shown.
     *
     * The bannerAdView must be a non-null object in every activity using this system.
     */
    public static void initializeAppLovinMaxBannerAd(MainActivity context) {
        Log.d(TAG, "initializeAppLovinMaxBannerAd() called");
        // Looked up before the build check so the else branch can hide the same view.
        final MaxAdView bannerAdView = context.findViewById(R.id.applovin_max_bottom_banner);
        if (shouldShowAdBasedOnBuild()) {
            /** Initialize Unity sdk */
            UnityAds.initialize(context, context.getResources().getString(R.string.unity_app_id));
            /** Initialize MAX sdk */
            AppLovinSdk.getInstance(context).setMediationProvider(APPLOVIN_MEDIATION_PROVIDER);
            // Visibility, auto refresh and loading wait for the callback so the banner is not
            // requested before the sdk is ready.
            AppLovinSdk.initializeSdk(context, configuration -> {
                // AppLovin SDK is initialized, start loading ads
                Log.d(TAG, "AppLovin SDK is initialized, start loading ads");
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.startAutoRefresh(); //enforce auto refresh for consistently filled spaces
                bannerAdView.loadAd();
            });
            // Runs right after initialization is requested, without waiting for the callback.
            showMediationDebuggerIfEnabled(context);
        } else {
            // Hides the banner so no empty ad space is left when ads are off.
            ViewManager.hideView(bannerAdView);
        }
    }

    private static void showMediationDebuggerIfEnabled(Context c) {
        if (TOGGLE_DEBUG_SHOW_MEDIATION_DEBUGGER) {
        }
    }

    /**
     * @return true always, ads are currently shown on every build
     */
    private static boolean shouldShowAdBasedOnBuild() {
        if ("release".equalsIgnoreCase(Build.VERSION.RELEASE)) {
        }
        return true;
    }
}
