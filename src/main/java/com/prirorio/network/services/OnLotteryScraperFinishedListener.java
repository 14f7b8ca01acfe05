/*
 * Callback for a fetch's tickets, last-update text and which kind of fetch produced them.
 */
package com.prirorio.network.services;

import com.prirorio.lottery.LottoTicket;

import java.util.ArrayList;

public interface OnLotteryScraperFinishedListener {
    void onLotteryTicketFetchFinished(ArrayList<LottoTicket> finalTicketList, String lastUpdated, LotteryTicketService.TicketFetchType ticketFetchType);
}
