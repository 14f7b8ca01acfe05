/*
 * Runs a new LotteryScraper on the executing thread and hands it the listener, so the scraped
 * tickets reach it; LotteryTicketService submits this to a thread pool.
 */
package com.prirorio.network.services;

import com.prirorio.lottery_scraper.LotteryScraper;

public class ScraperFetchRunnable implements Runnable {

    private OnLotteryScraperFinishedListener onLotteryScraperFinishedListener;

    public ScraperFetchRunnable(OnLotteryScraperFinishedListener onLotteryScraperFinishedListener) {
        this.onLotteryScraperFinishedListener = onLotteryScraperFinishedListener;
    }

    @Override
    public void run() {
        // A fresh scraper for each run, so no scraper state carries over between runs.
        LotteryScraper scraper = new LotteryScraper();
        scraper.fetchTickets(onLotteryScraperFinishedListener);
    }
}
