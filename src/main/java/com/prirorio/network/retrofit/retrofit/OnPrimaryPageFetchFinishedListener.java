/*
 * Receives page HTML from RetrofitDocumentFetch, empty when nothing usable came back.
 */
package com.prirorio.network.retrofit.retrofit;

public interface OnPrimaryPageFetchFinishedListener {
    void onPrimaryPageFetchFinished(String htmlContent);
}
