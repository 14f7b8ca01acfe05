/*
 * Runnable that fetches one ticket's page through a shared RetrofitDocumentFetch, parses the HTML
 * with Jsoup, and gives the Document and its ticket to the listener. The Document is null when the
 * URL is rejected or the download came back empty, so listeners must handle null. Any exception,
 * including one thrown by the listener, is printed and swallowed, so the listener may then not be
 * called.
 */
package com.prirorio.network.secondary_fetch_tasks;

import android.util.Log;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.mnm_android_commons.StringUtils;
import com.prirorio.network.retrofit.retrofit.RetrofitDocumentFetch;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SecondaryFetchTask implements Runnable {

    private final static String TAG = "LotteryScraper";
    private String url;
    private LottoTicket ticket;
    private OnSecondaryFetchTaskFinished onFinishedListener;
    private RetrofitDocumentFetch downloader;

    /**
     * Calls ticket.getName() and completeOddsUrl.trim() right away, so a null ticket or URL fails
     * here rather than inside run().
     */
    public SecondaryFetchTask(
            RetrofitDocumentFetch downloader,
            OnSecondaryFetchTaskFinished onFinishedListener,
            String completeOddsUrl,
            LottoTicket ticket
    ) {
        Log.d(TAG, "New SecondaryFetchTask created for game: " + ticket.getName());
        // Trimmed once so that run() checks and fetches the cleaned value.
        this.url = completeOddsUrl.trim();
        this.ticket = ticket;
        this.downloader = downloader;
        this.onFinishedListener = onFinishedListener;
    }

    @Override
    public void run() {
        try {
            Document pageDoc = null;
            String html = null;

            if (!StringUtils.verifyString(url)) {
                Log.e(TAG, "Base or Endpoint URLs in Secondary Fetch Task were not formatted correctly! url: " + url);

            } else {
                // fetch the page document content for this particular ticket
                html = downloader.fetchPrimaryHtml(url);

                if (StringUtils.verifyString(html)) {
                    pageDoc = Jsoup.parse(html);
                }

            }

            // Reached on every path that does not throw, with pageDoc still null when the URL was
            // rejected or the HTML was empty.
            onFinishedListener.onSecondaryFetchTaskFinished(pageDoc, ticket);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
