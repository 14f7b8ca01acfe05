/*
 * Callback through which a reachability check hands back its true or false result.
 */
package com.prirorio.network.commons;

public interface OnInternetCheckResultListener {
    void onInternetCheckFinished(boolean hasInternet);
}
