/*
 * Final pipeline callback, called by LotteryTicketFetchReceiver with tickets, update text, price
 * set and sort options, missing ones replaced by defaults.
 */
package com.prirorio.network.services;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;

import java.util.ArrayList;
import java.util.TreeSet;

public interface OnLotteryTicketServiceFinishedListener {
    void onServiceFinished(ArrayList<LottoTicket> ticketList, String lastUpdated, TreeSet<Integer> costSet, AvailableSortOptions availableSortOptions);
}
