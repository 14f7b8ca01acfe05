package com.prirorio.network.commons;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;

public class InternetAvailabilityCheck extends AsyncTask<OnInternetCheckResultListener, Void, Boolean> {

    // The system property lottery.status.host can name another host to check.
    private static final String HOST_FOR_STATUS = System.getProperty("lottery.status.host", "https://amazon.com");

    private static final String TAG = "InternetAvailCheck";

    @Override
    protected Boolean doInBackground(OnInternetCheckResultListener... internetResultListener) {
        Log.d(TAG, "InternetAvailabilityCheck AsyncTask started on " +
                "alternate thread. Checking connection to: " + HOST_FOR_STATUS);
        // Only the first listener passed to execute is used; calling with none throws
        // ArrayIndexOutOfBoundsException.
        OnInternetCheckResultListener internetAvailListener = internetResultListener[0];
        // The HEAD request runs first; the reachability probe runs only when it fails, so a full
        // failure can take about 5 seconds on top of DNS lookups.
        boolean canReachRemoteHost = ( checkIsReachable() || checkIsReachableLegacy() );
        // The listener is called on the background thread, before onPostExecute runs on the main
        // thread.
        internetAvailListener.onInternetCheckFinished(canReachRemoteHost);
        return canReachRemoteHost;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        Log.d(TAG, "onPostExecute() called. Result: " + aBoolean);
        super.onPostExecute(aBoolean);
    }

    private boolean checkIsReachableLegacy() {
        try {
            // This is where we verify we can reach the status host
            String connectionURL = HOST_FOR_STATUS.replaceFirst("^https", "http");
            InetAddress address = InetAddress.getByName(new URL(connectionURL).getHost());
            // Waits up to 2500 ms for a reply; any lookup or probe exception counts as
            // unreachable.
            if(address.isReachable(2500)){
                Log.d(TAG, "Internet is actively reachable. Able to proceed.");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "There was a problem checking for a network connection: " +
                    e.getMessage());
        }

        return false;
    }

    /**
     * @return true if the app is able to make a call to the host chosen at {HOST_FOR_STATUS}
     * status code within 200 - 600 are valid
     * status codes outside of that range, is a sign that the request wasn't able to be initiated.
     */
    private boolean checkIsReachable() {
        // Stays 0 when the connection throws, which falls outside the accepted range and yields
        // false.
        int responseCode = 0;
        HttpURLConnection urlConnection = null;
        try {
            String connectionURL = HOST_FOR_STATUS.replaceFirst("^https", "http");
            urlConnection = (HttpURLConnection) new URL(connectionURL).openConnection();
            urlConnection.setConnectTimeout(2500);
            urlConnection.setReadTimeout(2500);
            urlConnection.setRequestMethod("HEAD");
            responseCode = urlConnection.getResponseCode();
            Log.d(TAG, "responseCode from HOST_FOR_STATUS:" + responseCode);
        } catch (Exception ioe) {
            // The host could not be reached
            Log.e(TAG, "IOException raised when checking for internet access - " + ioe.getMessage());
            ioe.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Any answer from the host, redirects and errors included, counts as reachable; 200 up to
        // 600 inclusive.
        return ( (200 <= responseCode) && (responseCode <= 600) );
    }
}
