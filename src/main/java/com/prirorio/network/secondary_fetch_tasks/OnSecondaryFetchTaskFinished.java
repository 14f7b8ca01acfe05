/*
 * Receives a ticket and its parsed page; a null Document means failure.
 */
package com.prirorio.network.secondary_fetch_tasks;

import com.prirorio.lottery.LottoTicket;

import org.jsoup.nodes.Document;

public interface OnSecondaryFetchTaskFinished {
    void onSecondaryFetchTaskFinished(Document document, LottoTicket ticket);
}
