/*
 * Answers whether the device can reach the internet, blocking the caller for up to
 * TIMEOUT_CONNECTIVITY_CHECK milliseconds. It first asks ConnectivityManager for an active
 * network, and returns false at once when no network is connected or connecting. Otherwise it runs
 * an InternetAvailabilityCheck on its own single-thread executor and passes itself as the
 * listener. The task reports through onInternetCheckFinished, which writes isConnected, and the
 * waiting thread then returns that field.
 */
package com.prirorio.network.commons;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class NetworkStatusCheckManager implements OnInternetCheckResultListener {

    private static final String TAG = "NetworkStatusCheckMgr";
    /**
     * Per instance, so a timed-out check that finishes late cannot overwrite a newer check's result.
     */
    private boolean isConnected;
    /**
     * Milliseconds; used as the awaitTermination limit.
     */
    public static final int TIMEOUT_CONNECTIVITY_CHECK = 2500;


    public boolean checkForNetwork(Activity activity) {
        ConnectivityManager connMgr = (ConnectivityManager) activity
            .getSystemService(Context.CONNECTIVITY_SERVICE);

        final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            Log.d(TAG,
                "networkInfo != null and the status is connected or connecting. Check for status.");
            return checkForInternetWithTimeout();
        }

        Log.d(TAG, "Network not connected. No internet available.");
        return false;
    }

    @Override
    public void onInternetCheckFinished(boolean hasInternet) {
        // Runs on the executor's worker thread, called from the task's doInBackground.
        isConnected = hasInternet;
    }

    private boolean checkForInternetWithTimeout() {
        try {
            // Reset first so that a check that has not reported by the end of the wait yields
            // false, not an earlier call's answer.
            isConnected = false;

            InternetAvailabilityCheck internetAvailTask =  new InternetAvailabilityCheck();
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            internetAvailTask.executeOnExecutor(executorService, this);

            // disable future task submission and allow the current task to finish
            // its execution
            executorService.shutdown();

            try {
                // wait up to TIMEOUT_CONNECTIVITY_CHECK milliseconds for the check to finish
                if (!executorService
                    .awaitTermination(TIMEOUT_CONNECTIVITY_CHECK, TimeUnit.MILLISECONDS)) {
                    // interrupt the check if it is still running after the timeout
                    executorService.shutdownNow();
                }
            } catch (InterruptedException e) {
                // If the waiting thread is interrupted, the check is cancelled and whatever
                // isConnected holds at that point is returned.
                executorService.shutdownNow();
            }

            Log.d(TAG, "InternetAvailabilityCheck() task finished. Result: " + isConnected);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "There was a problem checking for a network connection: " +
                e.getMessage());
        }
        return isConnected;
    }
}
