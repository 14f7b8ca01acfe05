/*
 * Handles the ticket broadcast from LotteryTicketService. It unpacks the tickets, the last-update
 * text, the price set and the sort options from the extras under the ServicesConfiguration keys
 * the sender used. A missing list or price set becomes empty, and missing sort options are rebuilt
 * from the tickets. TempInsightsEngine then processes the tickets, and everything goes to the
 * listener given at construction.
 */
package com.prirorio.network.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.prirorio.lottery.LottoTicket;
import com.prirorio.main.activity_helper_classes.menu_helpers.AvailableSortOptions;
import com.prirorio.main.insights.TempInsightsEngine;
import com.prirorio.mnm_android_commons.StringUtils;

import java.util.ArrayList;
import java.util.TreeSet;

public class LotteryTicketFetchReceiver extends BroadcastReceiver {

    // private static data members
    private static final String TAG = "LotteryTicketService";

    private OnLotteryTicketServiceFinishedListener serviceFinishedListener;

    public LotteryTicketFetchReceiver(OnLotteryTicketServiceFinishedListener serviceFinishedListener) {
        this.serviceFinishedListener = serviceFinishedListener;
    }

    /**
     * All unpacking, insight processing and the listener callback happen within this single call.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(TAG, "onReceive() called from LotteryTicketFetchReceiver");

        // The intent must carry extras, because the bundle is used below without a null check.
        Bundle bundle = intent.getExtras();

        // The casts below assume the sender stored an ArrayList, a TreeSet and an
        // AvailableSortOptions under these keys; any other type throws ClassCastException.
        ArrayList<LottoTicket> ticketList = (ArrayList<LottoTicket>) bundle.get(ServicesConfiguration.TAG_TICKET_LIST);
        String lastUpdated = StringUtils.neverNull(bundle.getString(ServicesConfiguration.TAG_LAST_UPDATED));
        TreeSet<Integer> costSet = (TreeSet<Integer>) bundle.get(ServicesConfiguration.TAG_COST_SET);
        AvailableSortOptions availableSortOptions = (AvailableSortOptions) bundle.get(ServicesConfiguration.TAG_AVAILABLE_SORTS);

        if (ticketList == null) {
            ticketList = new ArrayList<>();
        }

        // A missing price set becomes empty and is not rebuilt from the tickets, unlike the sort
        // options below.
        if (costSet == null) {
            costSet = new TreeSet<>();
        }

        // build the sort options from the ticket list when none were sent
        if (availableSortOptions == null) {
            // Built from the list after defaulting, so with no list sent this uses an empty ticket
            // list.
            availableSortOptions = new AvailableSortOptions(ticketList);
        }

        Log.d(TAG, "Last Update Time: " + lastUpdated);
        Log.d(TAG, "size of resulting Cost Set: " + costSet.size());
        Log.d(TAG, "size of resulting Ticket List: " + ticketList.size());

        // generate insights for each ticket contained within the list
        TempInsightsEngine.processInsightsForList(ticketList);

        // callback for the parent
        serviceFinishedListener.onServiceFinished(ticketList, lastUpdated, costSet, availableSortOptions);
    }

}
