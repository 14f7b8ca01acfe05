/*
 * Downloads a page synchronously through Retrofit and returns its body text, or an empty string on
 * any failure it handles. Retrofit is built with the shared OkHttpManager client and
 * HtmlPageAdapter.FACTORY, so each response is read as an HtmlPage. initRetrofit builds the client
 * and service lazily and runs again before each fetch. fetchPrimaryHtml blocks its thread until
 * the response arrives.
 */
package com.prirorio.network.retrofit.retrofit;

import android.util.Log;

import com.prirorio.mnm_android_commons.StringUtils;
import com.prirorio.network.okhttp.OkHttpManager;
import com.prirorio.network.retrofit.html_page.HtmlPage;
import com.prirorio.network.retrofit.html_page.HtmlPageAdapter;
import com.prirorio.network.retrofit.html_page.HtmlPageService;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

@SuppressWarnings("ALL")
public class RetrofitDocumentFetch {

    // private data members
    private static final String TAG = "RetrofitDownloader";
    // properties
    private Retrofit retrofit;
    // REST implementation
    private HtmlPageService taskService;
    // This value is just a place holder address to bypass Retrofit's enforced URL endpoint
    // architecture. Since we use @Url in all our service requests,
    // we won't actually be using this to call anything.
    private String dummyUrl = "https://google.com";

    public RetrofitDocumentFetch () {
        initRetrofit();
    }

    /**
     * Only builds what is still null, so calling it before every fetch keeps the same Retrofit and
     * service instances.
     */
    private void initRetrofit () {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(dummyUrl)
                    .addConverterFactory(HtmlPageAdapter.FACTORY)
                    .client(OkHttpManager.getInstance())
                    .build();
        }
        if (taskService == null) {
            taskService = retrofit.create(HtmlPageService.class);
        }
    }

    public String fetchPrimaryHtml(String url) {

        Log.d(TAG, "fetchPrimaryHtml() called for URL: " + url);
        // setup the REST request, response and error callbacks
        initRetrofit();

        // Give an absolute URL, because Retrofit resolves a relative @Url against the placeholder
        // base address.
        Call<HtmlPage> htmlPageCall = taskService.getHtmlPageFromUrl(url);
        Log.d(TAG, "About to execute an individual page call: " + htmlPageCall.request().toString());

        try {
            Log.d(TAG, "Ticket URL just before executing the page call:" + htmlPageCall.request().url());
            Log.d(TAG, "PageCall about to execute: " + htmlPageCall.request().toString());
            // Runs the request on the calling thread; network failures throw IOException, while
            // HTTP error codes come back as a normal Response.
            Response<HtmlPage> response = htmlPageCall.execute();

            if (response != null) {
                // For non-success codes Retrofit leaves body() null, and validateInput turns that
                // into an empty string.
                return validateInput(response.code(), response.body());
            } else return "";

        } catch (IOException e) {
            Log.e(TAG, "Page call failed: " + e.getMessage());
            return "";
        }

    }

    private static String validateInput(int responseCode, HtmlPage htmlPageObj) {

        Log.d(TAG, "Individual Fetch Response: " + responseCode + " Content null?: " +
                (htmlPageObj == null || htmlPageObj.getContent() == null));

        // Only exactly 200 counts; for example a 203 with a body still yields an empty string.
        if (responseCode == 200 && htmlPageObj != null) {
                // HtmlPage.getContent never returns null, so this method's result is always a
                // non-null string.
                return htmlPageObj.getContent();
        } return "";
    }

    /**
     * Wraps fetchPrimaryHtml in a callback that runs synchronously on the caller's thread, once
     * each time fetchPrimaryHtml returns normally.
     */
    public void fetchPrimaryHtmlForUnitTest(
            String url,
            OnPrimaryPageFetchFinishedListener listener
    ) {
        Log.d(TAG, "fetchPrimaryHtml() called for URL: " + url);

        String content = fetchPrimaryHtml(url);

        // A rejected or empty result is reported to the listener as an empty string.
        if (StringUtils.verifyString(content)) {
            listener.onPrimaryPageFetchFinished(content);
        } else {
            listener.onPrimaryPageFetchFinished("");
        }
    }
}
